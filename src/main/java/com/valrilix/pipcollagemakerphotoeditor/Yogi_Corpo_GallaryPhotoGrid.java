/*
 * Wraps a single image URI so the photo grid adapter can bind it.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.net.Uri;

public class Yogi_Corpo_GallaryPhotoGrid {
	public Uri imgUri;
	public Yogi_Corpo_GallaryPhotoGrid(Uri file){
		this.imgUri =file;
	}
	public Uri getFile_imgUri() {
		return imgUri;
	}
}
