package cydeza.mp3.mp3cutter;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
