/*
 * Clips ImageView's normal drawing to a rounded rectangle the size of the view. The 8 dp radius is
 * converted to pixels on each draw.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a rounded rectangle.
 */
public class Yogi_Corpo_roundcorner extends ImageView {

	private static final float RADIUS_DP = 8;
	private final Path clip = new Path();

	public Yogi_Corpo_roundcorner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// Saving and restoring keeps the clip to this image's drawing, so later drawing on the
		// same canvas is not clipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
