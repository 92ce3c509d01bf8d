/*
 * Robolectric tests of the collage editor: a full session for layouts of one to five photos,
 * two-finger turn and zoom, the masked cell, the blur helper and the colour effects. editAndSave
 * drives one session from start to end. It opens an editor with solid-colour photos, samples each
 * cell at the fractions in CELLS using the ids in MASKS, drags, changes frame and background,
 * applies an effect, adds clip art, and saves, checking a failed save and then a successful one.
 * Every pixel check goes through pixel(), which draws the view, so the tests check what is
 * rendered, not view fields.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Photo i of a session is a solid COLORS[i], so a sampled pixel tells which photo drew it.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
    /** The centre of each photo cell of the first layout for 1 to 5 photos, as fractions of the collage. */
    static final float[][][] CELLS = {
            {{.5f, .5f}},
            {{.27f, .5f}, {.73f, .5f}},
            {{.19f, .5f}, {.5f, .5f}, {.81f, .5f}},
            {{.27f, .27f}, {.73f, .27f}, {.27f, .73f}, {.73f, .73f}},
            {{.27f, .21f}, {.73f, .21f}, {.5f, .5f}, {.27f, .79f}, {.73f, .79f}}};
    /** Where the first cell of those layouts starts and ends across. */
    static final float[][] FIRST_CELL_ACROSS = {{.15f, .85f}, {.06f, .48f}, {.04f, .34f}, {.06f, .48f}, {.06f, .48f}};
    /**
     * Ids of the masked cells of each layout, indexed like CELLS: MASKS[n-1][i] is cell i of the
     * n-photo layout.
     */
    static final int[][] MASKS = {
            {R.id.one_maskedframelayout1},
            {R.id.two_maskedframelayout1, R.id.two_maskedframelayout2},
            {R.id.three_maskedframelayout1, R.id.three_maskedframelayout2, R.id.three_maskedframelayout3},
            {R.id.four_maskedframelayout1, R.id.four_maskedframelayout2, R.id.four_maskedframelayout3,
                    R.id.four_maskedframelayout4},
            {R.id.five_maskedframelayout1, R.id.five_maskedframelayout2, R.id.five_maskedframelayout3,
                    R.id.five_maskedframelayout4, R.id.five_maskedframelayout5}};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    FakeMediaProvider media;

    @Before
    public void setUp() {
        Screens.reset();
        media = FakeMediaProvider.install();
    }

    @Test
    public void editsAndSavesACollageOfOnePhoto() throws Exception {
        editAndSave(1);
    }

    @Test
    public void editsAndSavesACollageOfTwoPhotos() throws Exception {
        editAndSave(2);
    }

    @Test
    public void editsAndSavesACollageOfThreePhotos() throws Exception {
        editAndSave(3);
    }

    @Test
    public void editsAndSavesACollageOfFourPhotos() throws Exception {
        editAndSave(4);
    }

    @Test
    public void editsAndSavesACollageOfFivePhotos() throws Exception {
        editAndSave(5);
    }

    /** The pixel at a point given as fractions of view, as view draws it. */
    static int pixel(View view, float x, float y) {
        // Fractions are truncated to whole pixels; for example, 0.5 of a 159-wide view samples
        // column 79.
        return Screens.draw(view).getPixel((int) (x * view.getWidth()), (int) (y * view.getHeight()));
    }

    /**
     * Each photo is 160x160 in its own colour, and the editor is opened on layout 0 with them.
     */
    void editAndSave(int photos) throws Exception {
        Bitmap[] pictures = new Bitmap[photos];
        for (int i = 0; i < photos; i++) {
            pictures[i] = Screens.solid(COLORS[i], 160, 160);
        }
        Activity editor = Screens.openEditor(media, folder.getRoot(), 0, pictures);
        // Opening the editor shows a custom toast whose text sits in R.id.texttoast.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals("Use fingers to adjust image", toast.getText().toString());

        // Each photo shows in its own cell and nowhere else; the background is the last one, blurred.
        float[][] cells = CELLS[photos - 1];
        // Sampling the next cell's centre inside cell i checks that the mask hides photo i there.
        // With one photo, (i+1)%1 is 0, the same cell, so its own colour is expected.
        for (int i = 0; i < photos; i++) {
            View cell = editor.findViewById(MASKS[photos - 1][i]);
            assertEquals(COLORS[i], pixel(cell, cells[i][0], cells[i][1]));
            float[] other = cells[(i + 1) % photos];
            assertEquals(photos == 1 ? COLORS[0] : Color.TRANSPARENT, pixel(cell, other[0], other[1]));
        }
        ImageView background = (ImageView) editor.findViewById(R.id.squareImageview);
        // The point at 0.02, 0.02 is near the corner and outside every cell, so it shows the
        // background, expected in the last photo's colour.
        assertEquals(COLORS[photos - 1], pixel(background, .02f, .02f));

        // A drag where no cell is moves nothing; a drag across the first cell moves its photo.
        View collage = editor.findViewById(R.id.mainframelayout);
        View first = editor.findViewById(MASKS[photos - 1][0]);
        // This drag starts in the corner, outside every cell, so the first photo must stay where
        // it was.
        Screens.drag(editor, collage, .02f, .02f, .4f, .02f);
        assertEquals(COLORS[0], pixel(first, cells[0][0], cells[0][1]));
        float[] across = FIRST_CELL_ACROSS[photos - 1];
        // The drag runs along the first cell's centre row from just inside its left edge to just
        // inside its right; for two photos that is 0.08 to 0.46 of the width. The photo moves far
        // enough that the cell's centre turns transparent, while the other cells keep their
        // photos.
        Screens.drag(editor, collage, across[0] + .02f, cells[0][1], across[1] - .02f, cells[0][1]);
        assertEquals(Color.TRANSPARENT, pixel(first, cells[0][0], cells[0][1]));
        for (int i = 1; i < photos; i++) {
            assertEquals(COLORS[i], pixel(editor.findViewById(MASKS[photos - 1][i]), cells[i][0], cells[i][1]));
        }

        // Kept to show that the frame chosen next changes what the collage draws.
        Bitmap before = Screens.draw(collage);
        // Each gallery image takes its index as its id.
        ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.Pipframe_gallery)).getChildAt(photos == 5 ? 0 : 1))
                .getChildAt(0).performClick();
        // The background strip must open, and its first item should make bg_2 the background;
        // bg_2's top-left pixel is compared with the background's corner.
        editor.findViewById(R.id.ChangeBackground_btn).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.BackgroundGallery).getVisibility());
        ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.BackgroundGallery)).getChildAt(0)).getChildAt(0).performClick();
        int backgroundColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.bg_2).getPixel(0, 0);
        assertEquals(backgroundColor, pixel(background, .02f, .02f));
        assertFalse(before.sameAs(Screens.draw(collage)));

        // A second tap builds the strip again, not a second set.
        editor.findViewById(R.id.Sticker_btn).performClick();
        // Tapped twice, the strip must still hold 18 items, one per effect index 0 to 17.
        editor.findViewById(R.id.Sticker_btn).performClick();
        ViewGroup filters = (ViewGroup) editor.findViewById(R.id.filter_layout);
        assertEquals(18, filters.getChildCount());
        // Each thumbnail shows the first photo with its effect: 0 as it is, 1 grey.
        Screens.idle();
        // Every thumbnail must be opaque; only indices 0 and 1 are checked further.
        for (int i = 0; i < 18; i++) {
            int shown = pixel(((ViewGroup) filters.getChildAt(i)).getChildAt(1), .5f, .5f);
            assertEquals(255, Color.alpha(shown));
            assertTrue(i != 0 || shown == COLORS[0]);
            assertTrue(i != 1 || Color.red(shown) == Color.green(shown) && Color.green(shown) == Color.blue(shown));
        }
        ((ViewGroup) filters.getChildAt(1)).getChildAt(1).performClick();
        // Effect 1, chosen from the strip, must turn the background grey: equal red, green and
        // blue, and no longer bg_2's colour.
        int grey = pixel(background, .02f, .02f);
        assertNotEquals(backgroundColor, grey);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        // A picture added as clip art shows once, in the clip art's own image; its scale handle,
        // turned a quarter with the clip art, makes it shorter when dragged across.
        editor.getClass().getMethod("AddBitmapOnFramelayout", Context.class, Bitmap.class)
                .invoke(editor, editor, Screens.solid(Color.CYAN, 50, 50));
        // AddBitmapOnFramelayout is found with getMethod, so it must be public. The new clip art
        // is expected as the collage's last child.
        Screens.idle();
        ViewGroup main = (ViewGroup) collage;
        View clipArt = main.getChildAt(main.getChildCount() - 1);
        // No earlier child may be clip art, so the picture was added only once.
        for (int i = 0; i < main.getChildCount() - 1; i++) {
            assertFalse(main.getChildAt(i) instanceof Yogi_Corpo_ClipArt);
        }
        assertEquals(Color.CYAN, pixel(clipArt, .5f, .5f));
        // With the clip art turned 90 degrees, a 40-pixel drag of the handle from x 100 to 140
        // should act along its height. The width stays, and the height loses 80, twice the drag.
        // Layout params are compared with the current size because no layout pass runs in between.
        clipArt.setRotation(90);
        View handle = clipArt.findViewById(R.id.imgbtnscaleclipart);
        long time = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 140, 100, 0));
        assertEquals(clipArt.getWidth(), clipArt.getLayoutParams().width);
        assertEquals(clipArt.getHeight() - 80, clipArt.getLayoutParams().height);
        // saveFrameLayout is reached by reflection as well, and the bitmap it returns must not be
        // recycled.
        Bitmap frame = (Bitmap) editor.getClass().getMethod("saveFrameLayout", FrameLayout.class, String.class)
                .invoke(editor, collage, new File(folder.getRoot(), "frame.png").getPath());
        assertFalse(frame.isRecycled());

        // With no folder to write to, nothing is shown as saved.
        Screens.clearSaved();
        // A plain file now sits where the save folder goes. The finally block removes it even if
        // the click throws, so the later save can create the folder.
        Screens.SAVED.delete();
        Screens.SAVED.createNewFile();
        try {
            editor.findViewById(R.id.save).performClick();
        } finally {
            Screens.SAVED.delete();
        }
        // With the save failing, the toast must say so and no screen may open.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        // With the file gone, saving writes one JPEG the size of the collage and opens the display
        // screen with that file's path in the filepath extra.
        editor.findViewById(R.id.save).performClick();
        File saved = Screens.SAVED.listFiles()[0];
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(collage.getWidth(), jpeg.getWidth());
        assertEquals(collage.getHeight(), jpeg.getHeight());
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(Yogi_Corpo_DisplayImage.class.getName(), shown.getComponent().getClassName());
        assertEquals(saved.getPath(), shown.getStringExtra("filepath"));
    }

    @Test
    public void twoFingersTurnAndZoomThePhoto() throws Exception {
        // Top half red, bottom half blue, in the round layout that reaches past the photo.
        Bitmap photo = Screens.solid(Color.BLUE, 160, 160);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 160, 80, red);
        // Layout 11 is the round one; at 0.07 across and mid height the cell is transparent.
        Activity editor = Screens.openEditor(media, folder.getRoot(), 11, photo);
        View cell = editor.findViewById(R.id.one_maskedframelayout1);
        assertEquals(Color.RED, pixel(cell, .5f, .3f));
        assertEquals(Color.BLUE, pixel(cell, .5f, .7f));
        assertEquals(Color.TRANSPARENT, pixel(cell, .07f, .5f));

        // The fingers swap places: half a turn. Then they spread to twice as far apart.
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        // y is the cell's vertical centre in window coordinates; it is taken from the width, so
        // the cell is treated as square.
        float w = cell.getWidth(), y = at[1] + w / 2;
        View window = editor.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The first finger is at 37.5% of the cell's width and the second at 62.5%, both on the
        // centre line. Events go to the decor view so they pass down the whole hierarchy.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + .375f * w, y, 0));
        // Pointer index 1 in the action bits marks the second finger going down.
        window.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                at[0] + .375f * w, at[0] + .625f * w, y));
        // Swapping the x positions turns the line between the fingers by 180 degrees at the same
        // distance, so red and blue change places.
        window.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, at[0] + .625f * w, at[0] + .375f * w, y));
        Screens.idle();
        assertEquals(Color.BLUE, pixel(cell, .5f, .3f));
        assertEquals(Color.RED, pixel(cell, .5f, .7f));

        // The fingers at 25% and 75% are 0.5w apart, twice the earlier 0.25w. The larger photo now
        // covers the point at 0.07 that was blank before, and the half turn remains.
        window.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, at[0] + .75f * w, at[0] + .25f * w, y));
        Screens.idle();
        assertNotEquals(Color.TRANSPARENT, pixel(cell, .07f, .5f));
        assertEquals(Color.BLUE, pixel(cell, .5f, .3f));
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, both at height y, with equal down and event
     * times, pressure and size of 1, and a touchscreen source.
     */
    static MotionEvent twoFingers(long time, int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[0].id = 0;
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y;
        coords[1].x = x1;
        coords[1].y = y;
        return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void maskIsReadAtTheLayoutsOwnSize() {
        // f1mask is opaque from 15% to 85% of its width and height.
        Yogi_Corpo_MaskFrameLayout cell = new Yogi_Corpo_MaskFrameLayout(RuntimeEnvironment.getApplication(), null);
        cell.setmDrawableMask(RuntimeEnvironment.getApplication().getResources().getDrawable(R.drawable.f1mask));
        View photo = new View(RuntimeEnvironment.getApplication());
        photo.setBackgroundColor(Color.GREEN);
        cell.addView(photo, new FrameLayout.LayoutParams(400, 400));
        // The cell is measured and laid out at 400x400, so the mask is expected at that size.
        cell.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 400, 400);

        Bitmap mask = cell.getMaskBitmap();
        assertEquals(400, mask.getWidth());
        assertEquals(400, mask.getHeight());
        // The opaque band is 15% to 85% of 400, so 60 to 340: x 330 lies inside, x 350 lies
        // outside, and y 50 lies above it.
        assertEquals(255, Color.alpha(mask.getPixel(330, 200)));
        assertEquals(0, Color.alpha(mask.getPixel(350, 200)));
        assertEquals(0, Color.alpha(mask.getPixel(200, 50)));
        // The green child shows only where the mask is opaque.
        Bitmap shown = Screens.draw(cell);
        assertEquals(Color.GREEN, shown.getPixel(330, 200));
        assertEquals(Color.TRANSPARENT, shown.getPixel(350, 200));
    }

    @Test
    public void blurSoftensEdgesAtASmallerSize() {
        // The 200x100 photo has a black left half and a white right half.
        Bitmap photo = Screens.solid(Color.WHITE, 200, 100);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(photo).drawRect(0, 0, 100, 100, black);
        Bitmap blurred = Yogi_Corpo_BlurBuilder.blur(RuntimeEnvironment.getApplication(), photo);
        // The result is 80x40, 0.4 of each side. Columns 2 and 77 are far enough from the seam to
        // stay pure; column 40, at the seam, must get a red value between 60 and 200.
        assertEquals(80, blurred.getWidth());
        assertEquals(40, blurred.getHeight());
        assertEquals(Color.BLACK, blurred.getPixel(2, 20));
        assertEquals(Color.WHITE, blurred.getPixel(77, 20));
        int edge = Color.red(blurred.getPixel(40, 20));
        assertTrue("edge " + edge, edge > 60 && edge < 200);
        // A null input gives null.
        assertEquals(null, Yogi_Corpo_BlurBuilder.blur(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void everyEffectChangesTheImageAndOriginalTakesItOff() {
        // The activity is built but not created, and MyFilter is called directly on a loose 10x10
        // ImageView.
        Yogi_Corpo_EditorActivity_1Grid editor = Robolectric.buildActivity(Yogi_Corpo_EditorActivity_1Grid.class).get();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Screens.solid(Color.rgb(200, 120, 60), 10, 10));
        view.layout(0, 0, 10, 10);
        Set<Integer> seen = new HashSet<>();
        for (int effect = 1; effect < 18; effect++) {
            editor.MyFilter(effect, view);
            seen.add(Screens.draw(view).getPixel(5, 5));
        }
        // Effects 1 to 17 must give 17 different centre colours, none of them the starting colour;
        // effect 0 must bring the original back.
        assertEquals(17, seen.size());
        assertFalse(seen.contains(Color.rgb(200, 120, 60)));
        editor.MyFilter(0, view);
        assertEquals(Color.rgb(200, 120, 60), Screens.draw(view).getPixel(5, 5));
    }
}
