/*
 * Plain data holder for one gallery image, its bucket and a count.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.net.Uri;

public class Yogi_Corpo_GallaryPhoto {
	public int imgId;
	public String bucketName;
	public Uri imgUri;
	public String bucketId;
	public int count;
}
