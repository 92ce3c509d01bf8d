package com.valrilix.pipcollagemakerphotoeditor;

/**
 * How the picker shows images. It has a single mode: every image of the chosen album.
 */
public class Yogi_Corpo_PreferenceManager {

	public static final int IMAGE_MODE_ALL = 0;

	public static int getImageMode() {
		return IMAGE_MODE_ALL;
	}
}
