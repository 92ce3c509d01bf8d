/*
 * Robolectric tests of text stickers. One test goes from the editor's text button through the text
 * screen, where typing, font, colour, size and bold are set on a preview, then back to the editor,
 * where the sticker is drawn, dragged, saved into the collage file and removed by its corner
 * handle. The other test drives a lone StickerView to check where it is drawn and how its select,
 * resize and delete handles answer touches. Positions are checked from pixels with find, which
 * scans a drawn bitmap for a colour, rather than from view state.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrilix.sticker1.StickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    /**
     * This is the colour at position 4 of the text screen's colour list, and the test also looks
     * for it in drawn bitmaps to locate the words.
     */
    static final int PINK = Color.parseColor("#f37f80");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Where pixels close to color lie in bitmap, or an empty Rect when there are none. */
    static Rect find(Bitmap bitmap, int color) {
        // Each pixel is tested, and the bounding box grows over every pixel whose summed red,
        // green and blue distance from color is under 40; alpha is not compared.
        Rect found = null;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                // For example, pure blue (0, 0, 255) against PINK (243, 127, 128) gives 243 + 127
                // + 127 = 497, far above 40, so it is not matched.
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    // The first match seeds the box and union extends it over each later one, so
                    // the box also covers any unmatched pixels lying between matches; a single
                    // match at (3, 2) gives Rect(3, 2, 4, 3).
                    if (found == null) {
                        found = new Rect(x, y, x + 1, y + 1);
                    }
                    found.union(new Rect(x, y, x + 1, y + 1));
                }
            }
        }
        // With no match the result is an empty Rect, which callers check with isEmpty.
        return found == null ? new Rect() : found;
    }

    /**
     * Each event takes the current time as both its down time and its event time, and is
     * dispatched straight to view in view's own coordinates.
     */
    static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void writesATextStickerThatIsMovedSavedAndDeleted() throws Exception {
        // The editor has one green photo, so pink found in its drawing comes from the text alone.
        Activity editor = Screens.openEditor(FakeMediaProvider.install(), folder.getRoot(), 0,
                Screens.solid(Color.GREEN, 160, 160));
        ViewGroup collage = (ViewGroup) editor.findViewById(R.id.mainframelayout);
        editor.findViewById(R.id.Text_btn).performClick();
        // The text screen is started for a result; the test builds it from that same intent and
        // later passes the result back with receiveResult.
        Intent opened = shadowOf(editor).getNextStartedActivityForResult().intent;
        Yogi_Corpo_Text text = Robolectric.buildActivity(Yogi_Corpo_Text.class, opened).setup().get();
        Screens.idle();

        TextView preview = (TextView) text.findViewById(R.id.textname);
        EditText typed = (EditText) text.findViewById(R.id.editText);
        // Typing goes to the focused field; Robolectric keeps the activity's focus apart.
        typed.requestFocus();
        shadowOf(text).setCurrentFocus(typed);
        typed.setText("Hello");
        // Typing alone leaves the preview empty, and only textok copies the typed text into it.
        assertEquals("", preview.getText().toString());
        text.findViewById(R.id.textok).performClick();
        assertEquals("Hello", preview.getText().toString());

        RecyclerView fonts = (RecyclerView) text.findViewById(R.id.recyclerstyle);
        // There is one font cell for each entry in the fonts asset folder.
        assertEquals(text.getAssets().list("fonts").length, fonts.getAdapter().getItemCount());
        Typeface before = preview.getTypeface();
        fonts.getChildAt(0).performClick();
        assertNotEquals(before, preview.getTypeface());
        RecyclerView colours = (RecyclerView) text.findViewById(R.id.recyclercolor);
        assertEquals(19, colours.getAdapter().getItemCount());
        colours.getChildAt(4).performClick();
        assertEquals(PINK, preview.getCurrentTextColor());
        ((SeekBar) text.findViewById(R.id.seek)).setProgress(60);
        // The seek bar's progress is taken as sp, so 60 becomes 60 times scaledDensity in pixels.
        assertEquals(60 * text.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01);
        text.findViewById(R.id.textBold).performClick();
        assertTrue(preview.getTypeface().isBold());
        // Normal takes the bold off again.
        text.findViewById(R.id.txtNormal).performClick();
        assertFalse(preview.getTypeface().isBold());
        text.findViewById(R.id.textBold).performClick();
        assertTrue(preview.getTypeface().isBold());

        text.findViewById(R.id.btnok).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The text screen's result reaches the editor only through this call, after which the
        // editor adds the sticker.
        shadowOf(editor).receiveResult(opened, Activity.RESULT_OK, new Intent());
        Screens.idle();
        // The last child is the new sticker, and it is kept so the delete check below can look it
        // up.
        StickerView sticker = (StickerView) collage.getChildAt(collage.getChildCount() - 1);
        Rect words = find(Screens.draw(collage), PINK);
        assertFalse(words.isEmpty());

        // Dragged 40 px to the right by a finger on the words.
        touch(collage, MotionEvent.ACTION_DOWN, words.centerX(), words.centerY());
        touch(collage, MotionEvent.ACTION_MOVE, words.centerX() + 40, words.centerY());
        touch(collage, MotionEvent.ACTION_UP, words.centerX() + 40, words.centerY());
        Rect moved = find(Screens.draw(collage), PINK);
        // A 40 px drag moves the pink box's left edge by 40, with 1 px of tolerance.
        assertEquals(words.left + 40, moved.left, 1);

        Screens.clearSaved();
        editor.findViewById(R.id.save).performClick();
        // Clearing just before the save leaves this collage as the only file, and pink in the
        // decoded file shows the text is part of the saved image.
        Bitmap saved = BitmapFactory.decodeFile(Screens.SAVED.listFiles()[0].getPath());
        assertFalse(find(saved, PINK).isEmpty());

        // The delete handle sits on the sticker's top-left corner: 80% of the collage's width,
        // centred, then moved with the words.
        Bitmap words0 = Yogi_Corpo_UtilPip.bmpsticker;
        // For example, with a collage 400 px wide and a sticker bitmap 200 px wide, scale is 1.6
        // and left is (400 - 320) / 2 + 40 = 80.
        float scale = .8f * collage.getWidth() / words0.getWidth();
        float left = (collage.getWidth() - words0.getWidth() * scale) / 2 + 40;
        float top = (collage.getHeight() - words0.getHeight() * scale) / 2;
        // Saving took the sticker out of edit mode: a tap on it brings the handles back.
        touch(collage, MotionEvent.ACTION_DOWN, moved.centerX(), moved.centerY());
        touch(collage, MotionEvent.ACTION_UP, moved.centerX(), moved.centerY());
        touch(collage, MotionEvent.ACTION_DOWN, left, top);
        // A down on the handle alone takes the sticker out of the collage.
        assertEquals(-1, collage.indexOfChild(sticker));

        // Cancel adds nothing.
        int children = collage.getChildCount();
        editor.findViewById(R.id.Text_btn).performClick();
        opened = shadowOf(editor).getNextStartedActivityForResult().intent;
        text = Robolectric.buildActivity(Yogi_Corpo_Text.class, opened).setup().get();
        text.findViewById(R.id.btncancle).performClick();
        // Cancel returns result code 1 rather than RESULT_OK, and once that result is passed on,
        // the collage's child count stays the same.
        assertEquals(1, shadowOf(text).getResultCode());
        shadowOf(editor).receiveResult(opened, shadowOf(text).getResultCode(), new Intent());
        assertEquals(children, collage.getChildCount());
    }

    @Test
    public void stickerHandlesDeleteResizeAndSelect() {
        final List<String> calls = new ArrayList<>();
        // A bare StickerView with a 100x50 blue bitmap, whose listener logs each callback by name,
        // so order and count can be asserted.
        StickerView sticker = new StickerView(RuntimeEnvironment.getApplication());
        sticker.SetStickerBitmap(Screens.solid(Color.BLUE, 100, 50));
        sticker.setOperationListener(new StickerView.OperationListener() {
            public void onDeleteClick() {
                calls.add("delete");
            }

            public void onEdit(StickerView view) {
                calls.add("edit");
            }

            public void onTop(StickerView view) {
                calls.add("top");
            }
        });
        // Layout sets the 400x400 size directly without a parent, and the drawn position below
        // follows from that size.
        sticker.layout(0, 0, 400, 400);
        // Centred at full size: from (150, 175) to (250, 225).
        assertEquals(new Rect(150, 175, 250, 225), find(Screens.draw(sticker), Color.BLUE));

        // Off the sticker the touch is left to the views below; on it, a sticker not in edit asks to be.
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        assertTrue(calls.isEmpty());
        // The same down is dispatched again to read its return value; false means the touch falls
        // through to the views below.
        assertFalse(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        touch(sticker, MotionEvent.ACTION_DOWN, 200, 200);
        touch(sticker, MotionEvent.ACTION_UP, 200, 200);
        // A tap on the body of a sticker not in edit mode reports edit and then top, in that
        // order.
        assertEquals("[edit, top]", calls.toString());

        // The handles work only in edit mode: before it, the corner only selects the sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, 250, 225);
        touch(sticker, MotionEvent.ACTION_UP, 250, 225);
        // (250, 225) is the bottom-right corner; outside edit mode the tap selects again and the
        // size is unchanged.
        assertEquals(new Rect(150, 175, 250, 225), find(Screens.draw(sticker), Color.BLUE));
        assertEquals("[edit, top, edit, top]", calls.toString());
        sticker.setInEdit(true);
        touch(sticker, MotionEvent.ACTION_DOWN, 250, 225);
        touch(sticker, MotionEvent.ACTION_MOVE, 300, 250);
        touch(sticker, MotionEvent.ACTION_UP, 300, 250);
        sticker.setInEdit(false);
        // Dragging the corner from (250, 225) to (300, 250) in edit mode resizes the sticker; edit
        // mode is switched off before the drawing that is measured.
        Rect bigger = find(Screens.draw(sticker), Color.BLUE);
        // The width doubles from 100 to 200 around the same centre x of 200, so the sticker grows
        // on both sides; the tolerance allows for rounding.
        assertEquals(200, bigger.width(), 2);
        assertEquals(200, bigger.centerX(), 1);
        // The resize fires no callback, so the log still holds four entries.
        assertEquals(4, calls.size());

        sticker.setInEdit(true);
        // In edit mode the grown sticker's top-left corner, near x = 100, is the delete handle.
        touch(sticker, MotionEvent.ACTION_DOWN, bigger.left, bigger.top);
        assertEquals("delete", calls.get(4));
    }
}
