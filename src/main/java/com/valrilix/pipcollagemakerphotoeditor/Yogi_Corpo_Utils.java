package com.valrilix.pipcollagemakerphotoeditor;

import android.content.res.Resources;

import java.util.ArrayList;

/**
 * Screen helpers, and the albums the picker read from the media store, in album-list order.
 */
public class Yogi_Corpo_Utils {

	public static ArrayList<Yogi_Corpo_SelectBucketImage> imageUri = new ArrayList<Yogi_Corpo_SelectBucketImage>();

	public static int dpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
