/*
 * A sticker view that can be dragged, resized, rotated and deleted. The constructor inflates
 * yogi_corpo_layout_clipart into the frame itself, puts the bitmap in its image view, sizes the
 * frame and attaches four listeners. DragTouch moves the frame by changing its FrameLayout
 * margins, ScaleTouch grows or shrinks it about its centre, RotateTouch sets the view rotation,
 * and DeleteClick removes it from its parent. The handlers share downX/downY, startLeft/startTop,
 * width/height, centerX/centerY and param, so each gesture's ACTION_DOWN must run before its
 * moves. The parent must be a FrameLayout, since several methods cast getParent() to one.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

public class Yogi_Corpo_ClipArt extends FrameLayout {

    /**
     * Margins and size captured at the start of a scale gesture; every move is computed from them
     * rather than from the previous move.
     */
    int startLeft, startTop, height, width;
    /**
     * Meaning depends on the handler: DragTouch stores the finger-to-margin offset, ScaleTouch the
     * raw touch point, RotateTouch the vector from the centre with y flipped.
     */
    int downX, downY;
    /**
     * Centre of the frame in parent coordinates, captured at the start of a rotate gesture.
     */
    int centerX, centerY;
    float startRotation;
    FrameLayout parentFrame;
    /**
     * frozen stops moving, scaling, rotating and deleting; click, set through
     * setNativeAdVisibility, makes DragTouch ignore touches entirely.
     */
    boolean frozen = false, click;
    float scale = 1;
    public LayoutInflater inflater;
    FrameLayout container;
    /**
     * Shared layout params. ScaleTouch and RotateTouch re-read them on each event, but DragTouch
     * uses whatever object was last assigned here.
     */
    FrameLayout.LayoutParams param;
    ImageView img, rotateHandle;
    Context context;
    ImageButton deleteButton, rotateButton, scaleButton;
    /**
     * Added to the frame's id on each setImageId call so that successive calls give different ids.
     */
    int imageIdCounter;

    /**
     * Only stores the context; no layout is inflated, so the image and buttons stay unset. Only
     * the four-argument constructor builds the UI.
     */
    public Yogi_Corpo_ClipArt(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * width and height only choose the frame size; they do not describe the bitmap.
     */
    public Yogi_Corpo_ClipArt(final Context context, Bitmap bitmap, final int width, final int height) {
        super(context);
        this.context = context;
        container = this;
        downX = 0;
        downY = 0;
        centerX = 0;
        centerY = 0;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.yogi_corpo_layout_clipart, this, true);

        deleteButton = (ImageButton) findViewById(R.id.imgbtndelclipart);
        rotateButton = (ImageButton) findViewById(R.id.imgbtnrotateclipart);
        scaleButton = (ImageButton) findViewById(R.id.imgbtnscaleclipart);
        // Looks up the same id as rotateButton, so both fields refer to one view.
        rotateHandle = (ImageView) findViewById(R.id.imgbtnrotateclipart);

        // Both values must be below the threshold to get the small frame: 720x1280 gives 250x250,
        // while 1080x1920 gives 350x350 because 1080 < 1080 is false.
        if (width < 1080 && height < 1920) {
            param = new FrameLayout.LayoutParams(
                    250,
                    250);
        } else {
            param = new FrameLayout.LayoutParams(
                    350,
                    350);
        }
        container.setLayoutParams(param);

        img = (ImageView) findViewById(R.id.imgclipart);
        img.setImageBitmap(bitmap);
        // Tag 0 means no tint; setColor replaces it with the chosen colour.
        img.setTag(0);

        // Dragging is handled by the frame itself; scaling, rotating and deleting are handled by
        // their own buttons.
        container.setOnTouchListener(new DragTouch(this));
        scaleButton.setOnTouchListener(new ScaleTouch(this));
        rotateButton.setOnTouchListener(new RotateTouch(this));
        deleteButton.setOnClickListener(new DeleteClick(this));
    }

    public void hideButtons() {
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        rotateHandle.setVisibility(INVISIBLE);
    }

    public void showButtons() {
        deleteButton.setVisibility(VISIBLE);
        rotateButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);
        rotateHandle.setVisibility(VISIBLE);
    }

    public ImageView getImageView() {
        return img;
    }

    /**
     * View.getAlpha needs API 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public float getOpacity() {
        return img.getAlpha();
    }

    /**
     * Each RGB output row averages the three channels with 0.33 weights into grey, then adds the
     * matching channel of color as an offset; alpha passes through. Example: a red pixel (255,0,0)
     * tinted with blue (0,0,255) gives grey ≈ 84, so the output is (84,84,255), since 339 is
     * clamped.
     */
    public void setColor(int color) {
        img.getDrawable().setColorFilter(null);
        img.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.33f, 0.33f, 0.33f, 0, Color.red(color),
                0.33f, 0.33f, 0.33f, 0, Color.green(color),
                0.33f, 0.33f, 0.33f, 0, Color.blue(color),
                0, 0, 0, 1, 0
        }));
        img.setTag(color);
        // Fires any long-click listener set on the frame, so the owner hears about tint changes;
        // ScaleTouch does the same after each accepted resize.
        container.performLongClick();
    }

    public void setFreeze(boolean status) {
        frozen = status;
    }

    /**
     * Example: with a frame id of 100, the first call gives the image id 100 and the next gives
     * 101.
     */
    public void setImageId() {
        img.setId(container.getId() + imageIdCounter);
        imageIdCounter++;
    }

    /**
     * Must run after the view is attached and the parent is measured. Margins are random in [0,
     * parentSize − 400): a 1080x1500 parent gives top in [0,1100) and left in [0,680).
     */
    public void setLocation() {
        parentFrame = (FrameLayout) this.getParent();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container
                .getLayoutParams();

        lp.topMargin = (int) (Math.random() * (parentFrame.getHeight() - 400));
        lp.leftMargin = (int) (Math.random() * (parentFrame.getWidth() - 400));
        container.setLayoutParams(lp);
    }

    /**
     * When true, DragTouch returns without showing buttons or moving; scale, rotate and delete are
     * unaffected.
     */
    public void setNativeAdVisibility(boolean status) {
        click = status;
    }

    // Scale handle: resizes the clipart symmetrically around its center, relative to its rotation.
    class ScaleTouch implements OnTouchListener {

        Yogi_Corpo_ClipArt clipart;

        ScaleTouch(Yogi_Corpo_ClipArt clipart) {
            this.clipart = clipart;
        }

        @SuppressLint("NewApi")
        public boolean onTouch(View v, MotionEvent event) {

            // Returns true while frozen, so the event is consumed and nothing changes.
            if (frozen) {
                return frozen;
            }

            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            param = (FrameLayout.LayoutParams) container
                    .getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    container.invalidate();
                    downX = rawX;
                    downY = rawY;
                    width = container.getWidth();
                    height = container.getHeight();
                    final int location[] = {0, 0};
                    container.getLocationOnScreen(location);
                    startLeft = param.leftMargin;
                    startTop = param.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Angle of the drag vector in screen space, shifted into 0..360.
                    float angle = (float) Math.toDegrees(Math.atan2(rawY - downY, rawX - downX));
                    if (angle < 0) {
                        angle += 360;
                    }
                    rawX -= downX;
                    rawY -= downY;
                    // project the drag distance onto the clipart's rotated axes
                    double length = Math.sqrt(rawX * rawX + rawY * rawY);
                    // Example: with a rotation of 90 and a downward drag of 100, the angle is 90 −
                    // 90 = 0, so rawX becomes 100 and rawY 0, and the sticker's own width grows
                    // instead of its height.
                    rawX = (int) (length * Math.cos(Math.toRadians(angle - container.getRotation())));
                    rawY = (int) (length * Math.sin(Math.toRadians(angle - container.getRotation())));

                    // Doubled because the margin shifts back by the same amount, which keeps the
                    // centre fixed. Example: width 250 and dx 30 give 310 with the left margin at
                    // startLeft − 30, so the centre stays at startLeft + 125.
                    final float newWidth = width + (rawX) * 2;
                    final float newHeight = height + (rawY) * 2;
                    parentFrame = (FrameLayout) clipart.getParent();
                    // The whole move is rejected if either new dimension exceeds the parent.
                    if (newWidth <= parentFrame.getWidth() && newHeight <= parentFrame.getHeight()) {

                        // Each axis is applied only above 150 px, so one side can stop shrinking
                        // while the other still changes.
                        if (newWidth > 150) {
                            param.width = (int) newWidth;
                            param.leftMargin = startLeft - (rawX);
                        }
                        if (newHeight > 150) {
                            param.height = (int) newHeight;
                            param.topMargin = startTop - (rawY);
                        }

                        container.setLayoutParams(param);
                        container.performLongClick();
                    }
                    break;
            }
            return true;
        }

    }

    // Rotate handle: rotates the clipart by the angle swept around its center.
    class RotateTouch implements OnTouchListener {

        Yogi_Corpo_ClipArt clipart;

        RotateTouch(Yogi_Corpo_ClipArt clipart) {
            this.clipart = clipart;
        }

        @SuppressLint("NewApi")
        public boolean onTouch(View v, MotionEvent event) {

            if (frozen) {
                return frozen;
            }

            // Touch points are converted to parent coordinates so they are comparable with the
            // margins.
            param = (FrameLayout.LayoutParams) container
                    .getLayoutParams();

            parentFrame = (FrameLayout) clipart.getParent();

            int[] location = new int[2];
            parentFrame.getLocationOnScreen(location);

            int rawX = (int) event.getRawX() - location[0];
            int rawY = (int) event.getRawY() - location[1];

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    container.invalidate();
                    // startRotation keeps the rotation at touch-down, and moves add to it.
                    startRotation = container.getRotation();
                    // Centre of the unrotated layout box; View rotation pivots at the view centre
                    // by default, so this is the rotation centre.
                    centerX = param.leftMargin + clipart.getWidth() / 2;
                    centerY = param.topMargin + clipart.getHeight() / 2;
                    downX = rawX - centerX;
                    // y is flipped so that atan2 gives counter-clockwise maths angles.
                    downY = centerY - rawY;
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int xc = centerX;

                    // a is the current finger angle and b the angle at touch-down; b − a is the
                    // clockwise sweep, which matches setRotation's positive direction. Example:
                    // down to the right of the centre (b = 0) and moved directly below (a = −90)
                    // gives +90.
                    double a = Math.toDegrees(Math.atan2(centerY - rawY, rawX - xc));
                    double b = Math.toDegrees(Math.atan2(downY, downX));
                    int angle = (int) (b - a);

                    // The angle is truncated to whole degrees and shifted into 0..360; the % 360
                    // below keeps the sum under 360.
                    if (angle < 0) {
                        angle += 360;
                    }
                    container.setRotation((angle + startRotation) % 360);
                    break;
            }
            return true;
        }

    }

    // Delete button: removes the clipart from its parent.
    class DeleteClick implements OnClickListener {

        Yogi_Corpo_ClipArt clipart;

        DeleteClick(Yogi_Corpo_ClipArt clipart) {
            this.clipart = clipart;
        }

        public void onClick(View v) {

            // The parent's click fires before removal, so its listener runs while the sticker is
            // still attached.
            if (!frozen) {
                parentFrame = (FrameLayout) (clipart.getParent());
                parentFrame.performClick();
                parentFrame.removeView(container);
            }

        }

    }

    // Drag handler: moves the clipart within its parent.
    class DragTouch implements OnTouchListener {

        Yogi_Corpo_ClipArt clipart;

        DragTouch(Yogi_Corpo_ClipArt clipart) {
            this.clipart = clipart;
        }

        /**
         * Only ACTION_DOWN events are passed to this detector; its listener returns false for
         * double taps.
         */
        final GestureDetector gestureDetector = new GestureDetector(context,
                new IgnoreDoubleTapListener());

        public boolean onTouch(View v, MotionEvent event) {

            if (!clipart.click) {
                // Runs on every event while click is false, even when frozen.
                showButtons();
                if (!frozen) {

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            container.invalidate();
                            gestureDetector.onTouchEvent(event);
                            // bringToFront draws this sticker above its siblings, and performClick
                            // notifies the frame's click listener.
                            container.bringToFront();
                            container.performClick();
                            // The offset between the finger and the current margins; later margins
                            // are raw − offset, so the grabbed point stays under the finger.
                            downX = (int) (event.getRawX() - param.leftMargin);
                            downY = (int) (event.getRawY() - param.topMargin);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int rawX = (int) event.getRawX();
                            int rawY = (int) event.getRawY();
                            parentFrame = (FrameLayout) (clipart.getParent());

                            // Each axis is accepted only if at least a third of the frame stays
                            // inside the parent. Example: width 300 in a 1080 parent allows a left
                            // margin in (−200, 980); an out-of-range value leaves that margin
                            // unchanged.
                            if ((rawX - downX) > -(container.getWidth() * 2 / 3)
                                    && (rawX - downX) < (parentFrame.getWidth() - (container
                                    .getWidth() / 3)))
                                param.leftMargin = rawX - downX;

                            if ((rawY - downY) > -(container.getHeight() * 2 / 3)
                                    && (rawY - downY) < (parentFrame.getHeight() - (container
                                    .getHeight() / 3)))
                                param.topMargin = rawY - downY;

                            param.rightMargin = -9999999;
                            param.bottomMargin = -9999999;

                            container.setLayoutParams(param);

                            break;

                        default:
                            break;
                    }
                }

            }

            // Always true, so the frame keeps receiving the move events that follow a down.
            return true;
        }

        class IgnoreDoubleTapListener extends
                GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }
        }

    }

}
