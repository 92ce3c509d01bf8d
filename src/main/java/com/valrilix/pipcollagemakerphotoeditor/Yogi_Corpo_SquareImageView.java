/*
 * Lets ImageView measure normally, then forces the height to equal the measured width, whatever
 * height the parent offered.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as tall as it is wide: the collage's background.
 */
public class Yogi_Corpo_SquareImageView extends ImageView {

	public Yogi_Corpo_SquareImageView(Context context) {
		super(context);
	}

	public Yogi_Corpo_SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Overriding the measured size after super.onMeasure replaces the height ImageView chose.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
