package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: moving from screen to screen as the app starts them, and letting the app's
 * background work and delayed steps run.
 */
class Screens {

    /** Clears the app's process-wide state, as a fresh process would have it. */
    static void reset() {
        Yogi_Corpo_Extend.Final_Selected_Image.clear();
        Yogi_Corpo_Utils.imageUri.clear();
        Yogi_Corpo_UtilPip.bmp = null;
        Yogi_Corpo_UtilPip.bmpsticker = null;
    }

    /** Where the editors save, as a device names its external storage. */
    static final File SAVED = new File("/sdcard/PIP Collage");

    /** Removes earlier saved collages. */
    static void clearSaved() {
        File[] old = SAVED.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds, giving background tasks time to finish. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.call());
    }

    /** The activity that from started last, built and shown as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the picker from the layout chooser, by the layout at position in the row for photos. */
    static Yogi_Corpo_GallaryPhotoListActivity openPicker(int photos, int position) throws Exception {
        Yogi_Corpo_CollageTamplet chooser = Robolectric.buildActivity(Yogi_Corpo_CollageTamplet.class).setup().get();
        ViewGroup list = (ViewGroup) chooser.findViewById(R.id.tampletlist);
        ViewGroup row = (ViewGroup) ((ViewGroup) list.getChildAt(2 * photos - 1)).getChildAt(0);
        row.getChildAt(position).findViewById(R.id.lookup_img).performClick();
        final Yogi_Corpo_GallaryPhotoListActivity picker = next(chooser, Yogi_Corpo_GallaryPhotoListActivity.class);
        waitFor(() -> ((GridView) picker.findViewById(R.id.gridView)).getChildCount() > 0);
        return picker;
    }

    /** Taps the photo at index in the picker's grid, and lets its thumbnail fly to the strip. */
    static void pick(Yogi_Corpo_GallaryPhotoListActivity picker, int index) {
        ((GridView) picker.findViewById(R.id.gridView)).getChildAt(index).performClick();
        idleFor(1500);
    }

    /** The editor for photos.length photos, reached as a user does: chooser, picker, crop. */
    static Activity openEditor(FakeMediaProvider media, File album, int layout, Bitmap... photos) throws Exception {
        for (Bitmap photo : photos) {
            media.addPhoto(album, photo, 0);
        }
        Yogi_Corpo_GallaryPhotoListActivity picker = openPicker(photos.length, layout);
        // The grid shows the newest photo first; pick them in the order given.
        for (int i = photos.length - 1; i >= 0; i--) {
            pick(picker, i);
        }
        picker.findViewById(R.id.imageViewNext).performClick();
        Yogi_Corpo_CropImage crop = next(picker, Yogi_Corpo_CropImage.class);
        crop.findViewById(R.id.btnnext1).performClick();
        Activity editor = next(crop, EDITORS[photos.length - 1]);
        final ImageView background = (ImageView) editor.findViewById(R.id.squareImageview);
        waitFor(() -> background.getDrawable() != null);
        return editor;
    }

    static final Class<? extends Activity>[] EDITORS = new Class[]{Yogi_Corpo_EditorActivity_1Grid.class,
            Yogi_Corpo_EditorActivity_2Grid.class, Yogi_Corpo_EditorActivity_3Grid.class,
            Yogi_Corpo_EditorActivity_4Grid.class, Yogi_Corpo_EditorActivity_5Grid.class};

    /** A one-finger drag over view, from and to points given as fractions of its size. */
    static void drag(Activity activity, View view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x0 = at[0] + fromX * view.getWidth(), y0 = at[1] + fromY * view.getHeight();
        float x1 = at[0] + toX * view.getWidth(), y1 = at[1] + toY * view.getHeight();
        View window = activity.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** What view shows, drawn into a bitmap. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
