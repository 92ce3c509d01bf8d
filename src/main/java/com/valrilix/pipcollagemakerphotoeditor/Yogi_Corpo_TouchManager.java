package com.valrilix.pipcollagemakerphotoeditor;

import android.view.MotionEvent;

/**
 * Follows up to maxNumberOfTouchPoints fingers between touch events: where each is now and where
 * it was at the event before. A finger that goes down or up starts every finger afresh, so a
 * change in the number of fingers never reads as a move.
 */
public class Yogi_Corpo_TouchManager {

	private final int maxNumberOfTouchPoints;
	private Yogi_Corpo_Vector2D[] points;
	private Yogi_Corpo_Vector2D[] previousPoints;

	public Yogi_Corpo_TouchManager(int maxNumberOfTouchPoints) {
		this.maxNumberOfTouchPoints = maxNumberOfTouchPoints;
		points = new Yogi_Corpo_Vector2D[maxNumberOfTouchPoints];
		previousPoints = new Yogi_Corpo_Vector2D[maxNumberOfTouchPoints];
	}

	public void update(MotionEvent event) {
		int action = event.getActionMasked();
		boolean allUp = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;

		Yogi_Corpo_Vector2D[] current = new Yogi_Corpo_Vector2D[maxNumberOfTouchPoints];
		int count = 0;
		for (int i = 0; !allUp && i < event.getPointerCount() && count < maxNumberOfTouchPoints; i++) {
			if (i != lifted) {
				current[count++] = new Yogi_Corpo_Vector2D(event.getX(i), event.getY(i));
			}
		}
		for (int i = 0; i < maxNumberOfTouchPoints; i++) {
			boolean moved = action == MotionEvent.ACTION_MOVE && points[i] != null;
			previousPoints[i] = moved ? points[i] : current[i];
		}
		points = current;
	}

	public int getPressCount() {
		int count = 0;
		for (Yogi_Corpo_Vector2D point : points) {
			if (point != null) {
				count++;
			}
		}
		return count;
	}

	public Yogi_Corpo_Vector2D getPoint(int index) {
		return points[index] != null ? points[index] : new Yogi_Corpo_Vector2D(0, 0);
	}

	public Yogi_Corpo_Vector2D getPreviousPoint(int index) {
		return previousPoints[index] != null ? previousPoints[index] : getPoint(index);
	}

	/**
	 * How far finger index moved since the event before; (0, 0) if it is not down.
	 */
	public Yogi_Corpo_Vector2D moveDelta(int index) {
		return Yogi_Corpo_Vector2D.subtract(getPoint(index), getPreviousPoint(index));
	}

	/**
	 * From finger indexA to finger indexB, now.
	 */
	public Yogi_Corpo_Vector2D getVector(int indexA, int indexB) {
		return Yogi_Corpo_Vector2D.subtract(getPoint(indexB), getPoint(indexA));
	}

	/**
	 * From finger indexA to finger indexB, at the event before.
	 */
	public Yogi_Corpo_Vector2D getPreviousVector(int indexA, int indexB) {
		return Yogi_Corpo_Vector2D.subtract(getPreviousPoint(indexB), getPreviousPoint(indexA));
	}
}
