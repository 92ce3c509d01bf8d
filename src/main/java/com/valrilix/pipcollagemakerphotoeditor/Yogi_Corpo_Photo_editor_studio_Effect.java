/*
 * Each effect is built from three helpers: a saturation, a per-channel scale with an offset, and a
 * contrast. They are chained with postConcat, so the later matrix acts on the earlier one's
 * output. apply wraps the result in a ColorMatrixColorFilter. Because setColorFilter replaces the
 * view's filter, effects never stack. They change only how the view draws, not the bitmap it
 * holds.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The filter strip's effects. Each one sets a colour matrix on the given ImageView, replacing
 * the effect it had; original takes the effect off.
 */
public class Yogi_Corpo_Photo_editor_studio_Effect {

	public static void original(ImageView view) {
		view.clearColorFilter();
	}

	public static void grey(ImageView view) {
		apply(view, saturation(0f));
	}

	public static void sepia(ImageView view) {
		// The tint acts after the grey: a grey pixel of 200 ends as red 200, green 190, blue 164.
		ColorMatrix matrix = saturation(0f);
		matrix.postConcat(scale(1f, 0.95f, 0.82f, 0f));
		apply(view, matrix);
	}

	public static void bloom(ImageView view) {
		// A channel of 100 becomes 100 × 1.25 + 20 = 145; results above 255 are clamped by the
		// colour filter.
		apply(view, scale(1.25f, 1.25f, 1.25f, 20f));
	}

	public static void akkao(ImageView view) {
		// Contrast runs first: a red of 200 becomes 200 × 1.4 − 51.2 = 228.8, and the warm tint
		// then raises it to about 252.
		ColorMatrix matrix = contrast(1.4f);
		matrix.postConcat(scale(1.1f, 1f, 0.9f, 0f));
		apply(view, matrix);
	}

	public static void old(ImageView view) {
		ColorMatrix matrix = saturation(0.3f);
		matrix.postConcat(scale(1.05f, 0.9f, 0.7f, 15f));
		apply(view, matrix);
	}

	public static void moon(ImageView view) {
		ColorMatrix matrix = saturation(0f);
		// The contrast is applied to the grey image, so moon stays nearly grey, with a slight blue
		// cast from the last scale.
		matrix.postConcat(contrast(1.3f));
		matrix.postConcat(scale(0.9f, 0.95f, 1.1f, 0f));
		apply(view, matrix);
	}

	public static void night(ImageView view) {
		apply(view, scale(0.5f, 0.6f, 0.9f, 0f));
	}

	public static void gold(ImageView view) {
		apply(view, scale(1.2f, 1.05f, 0.6f, 10f));
	}

	public static void blue(ImageView view) {
		apply(view, scale(0.7f, 0.85f, 1.3f, 0f));
	}

	public static void charm(ImageView view) {
		apply(view, scale(1.15f, 0.9f, 1f, 10f));
	}

	public static void happy(ImageView view) {
		ColorMatrix matrix = saturation(1.7f);
		matrix.postConcat(scale(1.05f, 1.05f, 1.05f, 10f));
		apply(view, matrix);
	}

	public static void candy(ImageView view) {
		ColorMatrix matrix = saturation(1.5f);
		matrix.postConcat(scale(1.2f, 0.85f, 1.15f, 0f));
		apply(view, matrix);
	}

	public static void smoky(ImageView view) {
		ColorMatrix matrix = saturation(0.4f);
		// The offset of 40 lifts black to 40 on every channel, which gives the washed-out look.
		matrix.postConcat(scale(0.85f, 0.85f, 0.85f, 40f));
		apply(view, matrix);
	}

	public static void green(ImageView view) {
		apply(view, scale(0.8f, 1.25f, 0.8f, 0f));
	}

	public static void toon(ImageView view) {
		ColorMatrix matrix = saturation(2f);
		matrix.postConcat(contrast(1.6f));
		apply(view, matrix);
	}

	public static void moonrise(ImageView view) {
		ColorMatrix matrix = saturation(0.6f);
		matrix.postConcat(scale(1.05f, 0.85f, 1.2f, 5f));
		apply(view, matrix);
	}

	public static void midnight(ImageView view) {
		ColorMatrix matrix = contrast(1.2f);
		// After a mild contrast, the channels are cut to at most 70% for blue and less for red and
		// green, so the image darkens overall.
		matrix.postConcat(scale(0.35f, 0.4f, 0.7f, 0f));
		apply(view, matrix);
	}

	private static void apply(ImageView view, ColorMatrix matrix) {
		view.setColorFilter(new ColorMatrixColorFilter(matrix));
	}

	private static ColorMatrix saturation(float saturation) {
		// 0 gives grey by luminance, 1 leaves colours unchanged, and values above 1 strengthen
		// them.
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(saturation);
		return matrix;
	}

	/**
	 * Multiplies red, green and blue by their factors, then adds offset (0-255) to each.
	 */
	private static ColorMatrix scale(float red, float green, float blue, float offset) {
		// Each of the first three rows produces one output channel from its own input channel plus
		// the fifth-column constant; the last row leaves alpha as it was.
		return new ColorMatrix(new float[]{
				red, 0, 0, 0, offset,
				0, green, 0, 0, offset,
				0, 0, blue, 0, offset,
				0, 0, 0, 1, 0});
	}

	/**
	 * Spreads each channel away from the middle grey 128 by the given factor.
	 */
	private static ColorMatrix contrast(float contrast) {
		// The offset keeps 128 fixed: with 1.5 the offset is −64, so 128 stays 128, 200 becomes
		// 236 and 50 becomes 11. A factor below 1 pulls channels toward grey.
		return scale(contrast, contrast, contrast, 128f * (1 - contrast));
	}
}
