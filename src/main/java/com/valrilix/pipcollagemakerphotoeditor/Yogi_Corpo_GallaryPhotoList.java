package com.valrilix.pipcollagemakerphotoeditor;

import android.net.Uri;

/**
 * One row of the album list: the bucket, its cover image and how many images it holds.
 */
public class Yogi_Corpo_GallaryPhotoList {
	public String bucketId;
	public String bucketName;
	public int count;
	public int imgId;
	public Uri imgUri;
	public int folderSize;

	public Yogi_Corpo_GallaryPhotoList(String bucketId, String bucketName, int count, int imgId, Uri imgUri, int folderSize) {
		this.bucketId = bucketId;
		this.bucketName = bucketName;
		this.count = count;
		this.imgId = imgId;
		this.imgUri = imgUri;
		this.folderSize = folderSize;
	}

	public Uri getFile_imgUri() {
		return imgUri;
	}

	public String getFile_bucketName() {
		return bucketName;
	}

	public int get_Folder_Size() {
		return folderSize;
	}
}
