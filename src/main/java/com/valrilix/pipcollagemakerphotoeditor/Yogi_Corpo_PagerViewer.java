package com.valrilix.pipcollagemakerphotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The picker's strip of picked photos. fullScrollOnLayout scrolls to an end once the strip has
 * been laid out again, so a thumbnail added just before is already measured.
 */
public class Yogi_Corpo_PagerViewer extends HorizontalScrollView {

	private int scrollDirection = 0;

	public Yogi_Corpo_PagerViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void fullScrollOnLayout(int direction) {
		scrollDirection = direction;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (scrollDirection != 0) {
			fullScroll(scrollDirection);
			scrollDirection = 0;
		}
	}
}
