/*
 * Static rules for the file list: folders and paths ending in .mp3, in any letter case, are kept,
 * and lengths print as minutes and seconds.
 */
package com.viewpagerindicator.sample;

import java.io.File;
import java.util.Locale;

/** The file rules of the explorer: which files it lists and how it prints a length. */
public class MediaFile {

	/** An .mp3 file, the type the app cuts. */
	public static boolean isAudioFileType(String path) {
		return path.toLowerCase(Locale.ROOT).endsWith(".mp3");
	}

	/** What stays in the list: a folder, or an audio file. */
	public static boolean isContentAudio(File file) {
		return file.isDirectory() || isAudioFileType(file.getPath());
	}

	/** Milliseconds as mm:ss. */
	public static String formatDuration(int milliseconds) {
		// Integer division truncates: 999 ms gives 00:00, and 3661000 ms gives 61:01, since
		// minutes never roll into hours.
		int seconds = milliseconds / 1000;
		return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
