/*
 * The matrix maps bitmap coordinates to view coordinates and is the sticker's only placement
 * state. onDraw sets it once, on the first draw after the view has a size. Moves post
 * translations, scales and turns onto it, and corners and contains read it back to find the
 * handles and hits. A touch down chooses a mode, which the following moves use until up or cancel.
 * lastX and lastY carry the previous touch point between events.
 */
package com.valrilix.sticker1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the collage: a bitmap that can be moved, resized, turned and deleted. The
 * view covers the collage; touches that miss the sticker and its handles pass to the views below.
 * In edit mode it shows a border, a delete handle at the top-left corner and a resize-and-turn
 * handle at the bottom-right corner.
 */
public class StickerView extends View {

    /**
     * onDeleteClick fires on a down over the delete handle; onEdit and then onTop fire when a
     * sticker not in edit mode is touched inside its bitmap.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * NONE ignores moves, DRAG translates, and RESIZE scales and turns about the centre.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;
    /** A new sticker takes at most this share of the view's width and height. */
    private static final float START_FIT = 0.8f;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Stays false until onDraw has fitted the bitmap, so the first fit waits for a laid-out view.
     */
    private boolean placed;
    private boolean isInEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY;
    private final float handleRadius;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The handle radius is 12 dp in pixels; the handles are drawn and hit-tested with it.
        handleRadius = 12 * density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.rgb(0xc5, 0x46, 0x57));
        resizePaint.setColor(Color.rgb(0x41, 0x82, 0xb6));
    }

    public void SetStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Resetting the matrix and placed drops any earlier move, size or turn, so a new bitmap is
        // fitted afresh on the next draw.
        matrix.reset();
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        if (!placed && getWidth() > 0) {
            // Start centred, scaled down to fit if the bitmap is larger than the view allows.
            float scale = Math.min(1f, START_FIT * Math.min((float) getWidth() / bitmap.getWidth(),
                    (float) getHeight() / bitmap.getHeight()));
            // Example: a 2000×500 bitmap in a 1000×800 view gives min(0.5, 1.6) × 0.8 = 0.4, so
            // 800×200 at (100, 300). A 100×100 bitmap keeps scale 1 and is never enlarged.
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                    (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (isInEdit) {
            float[] c = corners();
            // Each side joins a corner to the next one; the % 8 wraps the last side from
            // bottom-left back to top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], linePaint);
            }
            // The handles sit on mapped corners, so they follow the sticker as it moves and turns.
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            float arm = handleRadius / 2;
            canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, linePaint);
            canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, linePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
            canvas.drawLine(c[4] - arm, c[5] - arm, c[4] + arm, c[5] + arm, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap, returning false lets touches reach the views below.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The handles are tested before the body, so a down on a handle overlapping the
                // bitmap counts as a handle. Delete only calls the listener; mode NONE makes the
                // rest of the gesture do nothing here.
                if (isInEdit && near(x, y, c[0], c[1])) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                } else if (isInEdit && near(x, y, c[4], c[5])) {
                    mode = RESIZE;
                } else if (contains(x, y)) {
                    mode = DRAG;
                    // A down inside a sticker not in edit mode starts a drag and tells the
                    // listener. The handles work only after setInEdit(true).
                    if (!isInEdit && operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Refusing the down means this view gets no more events of that gesture, so it
                    // goes to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves are the difference from the previous event, posted in view
                    // coordinates.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Scale and turn about the centre so the handle follows the finger.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    // Example: centre (500, 500), last point (600, 500), new point (500, 700). The
                    // distances are 100 and 200, so the scale is 2, and the turn is 90°, clockwise
                    // on screen because y grows downward.
                    float before = (float) Math.hypot(lastX - centre[0], lastY - centre[1]);
                    float after = (float) Math.hypot(x - centre[0], y - centre[1]);
                    // This guard skips the step when either point is on the centre, where the
                    // ratio or the angle has no value.
                    if (before > 0 && after > 0) {
                        matrix.postScale(after / before, after / before, centre[0], centre[1]);
                        double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
                        matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // The last point is stored on every handled event, including down, so the first move is
        // measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    /** The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // Indices 0–1 are the top-left corner, used for delete, and 4–5 the bottom-right corner,
        // used for resize.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    private boolean near(float x, float y, float handleX, float handleY) {
        // A hit counts within 1.5 handle radii (18 dp), slightly beyond the drawn circle.
        return Math.hypot(x - handleX, y - handleY) <= handleRadius * 1.5f;
    }

    private boolean contains(float x, float y) {
        // The touch is mapped back into bitmap coordinates, so the test works for a scaled or
        // turned sticker. A matrix that cannot be inverted, such as one scaled to zero, counts as
        // a miss.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }
}
