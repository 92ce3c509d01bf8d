package com.valrilix.pipcollagemakerphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes the blurred copy of a photo that fills the collage's background. The photo is scaled
 * down first, then blurred in Java with three box-blur passes each way, which come close to a
 * Gaussian blur.
 */
public class Yogi_Corpo_BlurBuilder {

	private static final float BITMAP_SCALE = 0.4f;
	private static final int BLUR_RADIUS = 8;
	private static final int PASSES = 3;

	/**
	 * A new blurred bitmap at 40% of the photo's size, or null when there is no photo.
	 */
	public static Bitmap blur(Context context, Bitmap image) {
		if (image == null) {
			return null;
		}
		int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
		int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
		Bitmap output = Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true);

		int[] pixels = new int[width * height];
		int[] buffer = new int[width * height];
		output.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int pass = 0; pass < PASSES; pass++) {
			boxBlur(pixels, buffer, width, height, 1, width);
			boxBlur(buffer, pixels, height, width, width, 1);
		}
		output.setPixels(pixels, 0, width, 0, 0, width, height);
		return output;
	}

	/**
	 * Averages each pixel with its BLUR_RADIUS neighbours on either side along one direction,
	 * clamping at the edges. Pixel (line, i) sits at line * lineStep + i * step.
	 */
	private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
		int window = 2 * BLUR_RADIUS + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			for (int k = -BLUR_RADIUS; k <= BLUR_RADIUS; k++) {
				int p = in[base + clamp(k, length) * step];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				out[base + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
				int add = in[base + clamp(i + BLUR_RADIUS + 1, length) * step];
				int remove = in[base + clamp(i - BLUR_RADIUS, length) * step];
				a += (add >>> 24) - (remove >>> 24);
				r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
				g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
				b += (add & 0xff) - (remove & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}
}
