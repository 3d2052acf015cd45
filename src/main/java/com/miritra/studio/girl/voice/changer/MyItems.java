/*
 * Holds one list row as two drawable resource ids and a title; all three are set once in the
 * constructor and only read through the getters.
 */
package com.miritra.studio.girl.voice.changer;

/**
 * One voice preset row: the play/pause image, the preset's name and its icon.
 */
public class MyItems {

	private int imageId;
	private String title;
	private int imageId2;

	public MyItems(int imageId, String title, int imageId2) {
		this.imageId = imageId;
		this.title = title;
		this.imageId2 = imageId2;
	}

	public int getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}

	public int getImageId2() {
		return imageId2;
	}
}
