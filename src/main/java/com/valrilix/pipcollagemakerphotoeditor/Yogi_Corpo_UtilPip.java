/*
 * Holds static fields shared across screens for the whole process. Yogi_Corpo_Text writes its
 * rendered text bitmap to bmpsticker just before finishing with RESULT_OK.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.graphics.Bitmap;

import java.io.File;

public class Yogi_Corpo_UtilPip {

	public static Bitmap bmp;
	public static Bitmap bmpsticker;
	public static int collagetype=1;
	public static int PhotoIndex;
	public static File imgfile;
	public static int f_position=0;
	public static int PhotoCount;
	public static String Count;
}
