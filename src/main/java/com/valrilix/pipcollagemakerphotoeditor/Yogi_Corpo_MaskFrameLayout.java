package com.valrilix.pipcollagemakerphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A photo cell: its children are drawn only where the mask drawable is opaque. The mask is
 * stretched over the whole layout, so getMaskBitmap() can be read at a child's touch point.
 */
public class Yogi_Corpo_MaskFrameLayout extends FrameLayout {

	private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Drawable mDrawableMask;
	private Bitmap maskBitmap;

	public Yogi_Corpo_MaskFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public void setmDrawableMask(Drawable drawableMask) {
		mDrawableMask = drawableMask;
		maskBitmap = null;
		invalidate();
	}

	/**
	 * The mask at this layout's size, or null before a mask is set or the layout has a size.
	 */
	public Bitmap getMaskBitmap() {
		if (mDrawableMask == null || getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		if (maskBitmap == null || maskBitmap.getWidth() != getWidth() || maskBitmap.getHeight() != getHeight()) {
			maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			mDrawableMask.setBounds(0, 0, getWidth(), getHeight());
			mDrawableMask.draw(new Canvas(maskBitmap));
		}
		return maskBitmap;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		Bitmap mask = getMaskBitmap();
		if (mask == null) {
			super.dispatchDraw(canvas);
			return;
		}
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.dispatchDraw(canvas);
		canvas.drawBitmap(mask, 0, 0, maskPaint);
		canvas.restoreToCount(layer);
	}
}
