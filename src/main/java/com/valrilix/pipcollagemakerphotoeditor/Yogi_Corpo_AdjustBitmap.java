package com.valrilix.pipcollagemakerphotoeditor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a photo from the content resolver, no larger than needed and the right way up.
 */
public class Yogi_Corpo_AdjustBitmap {

	/**
	 * The photo at photoUri scaled down so that its longer side is at most maxSize, then turned
	 * by the orientation the media store records for it.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri photoUri, int maxSize) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		decode(context, photoUri, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			throw new IOException("Not an image: " + photoUri);
		}

		// Halve while the result stays at least maxSize, then scale the rest of the way exactly.
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (longer / (options.inSampleSize * 2) >= maxSize) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = decode(context, photoUri, options);
		if (bitmap == null) {
			throw new IOException("Cannot decode " + photoUri);
		}

		Matrix matrix = new Matrix();
		float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		matrix.postScale(scale, scale);
		matrix.postRotate(getOrientation(context, photoUri));
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static Bitmap decode(Context context, Uri photoUri, BitmapFactory.Options options) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(photoUri);
		if (in == null) {
			throw new IOException("Cannot open " + photoUri);
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * Degrees clockwise, as the media store's ORIENTATION column holds them; 0 when it has none.
	 */
	private static int getOrientation(Context context, Uri photoUri) {
		Cursor cursor = context.getContentResolver().query(photoUri,
				new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
		if (cursor == null) {
			return 0;
		}
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
