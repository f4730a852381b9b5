/*
 * Immutable value for one list entry: each of the four fields is set once in the constructor and
 * only read back through its getter, so a row view can be rebound to any instance without shared
 * mutable state.
 */
package com.TorreZo.digitaltrips;

/** One trip in MainActivity's list: its picture, sound and texts. */
public class RowItem {
	private final String description;
	private final int image;
	private final int musicFile;
	private final String title;

	public RowItem(String description, int image, int musicFile, String title) {
		this.description = description;
		this.image = image;
		this.musicFile = musicFile;
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public int getImage() {
		return image;
	}

	public int getMusicFile() {
		return musicFile;
	}

	public String getTitle() {
		return title;
	}
}
