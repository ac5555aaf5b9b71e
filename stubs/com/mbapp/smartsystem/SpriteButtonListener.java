// Stand-in for the promotion service: told whether the gift button shows, and its count.
package com.mbapp.smartsystem;

public interface SpriteButtonListener {
	void onChange(boolean show, int num);
}
