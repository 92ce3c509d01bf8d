/*
 * Robolectric tests, drawn with native graphics, of how a photo's orientation tag is applied when
 * it is loaded. One test walks from the picker through the crop screen to the editors; the other
 * calls the loading helper directly. Each test calls Screens.reset() and then installs a new
 * FakeMediaProvider, whose table starts empty, so the media store holds only the photos that test
 * adds. Photos are written into a Camera folder under a per-test temporary directory.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    FakeMediaProvider media;

    @Before
    public void setUp() {
        // Runs before the provider is installed, so each test starts from the reset state with
        // only its own photos.
        Screens.reset();
        media = FakeMediaProvider.install();
    }

    /** A photo whose left half is red and right half blue, as the camera stored it. */
    Uri addSidewaysPhoto(int width, int height, int orientation) throws Exception {
        // The photo starts all blue and gets its left half painted red, so after a turn the test
        // can tell which edge went where. The orientation is only recorded in the media row; the
        // pixels are written unturned.
        Bitmap photo = Screens.solid(Color.BLUE, width, height);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, width / 2f, height, red);
        return media.addPhoto(new File(folder.getRoot(), "Camera"), photo, orientation);
    }

    @Test
    public void cropsTheUprightPhotoAndOpensTheChosenEditor() throws Exception {
        // A 40x20 photo tagged 90 should reach the crop screen as 20 wide and 40 high.
        addSidewaysPhoto(40, 20, 90);
        Yogi_Corpo_GallaryPhotoListActivity picker = Screens.openPicker(1, 0);
        Screens.pick(picker, 0);
        picker.findViewById(R.id.imageViewNext).performClick();
        Yogi_Corpo_CropImage crop = Screens.next(picker, Yogi_Corpo_CropImage.class);

        // Turned a quarter clockwise: what was the left edge is now the top.
        assertEquals(20, crop.bitmap.getWidth());
        assertEquals(40, crop.bitmap.getHeight());
        // After a clockwise quarter turn the red left half becomes the top: (10,5) lies in the top
        // 20 rows and (10,35) in the bottom 20.
        assertEquals(Color.RED, crop.bitmap.getPixel(10, 5));
        assertEquals(Color.BLUE, crop.bitmap.getPixel(10, 35));

        // The first tap leaves the cropped bitmap in Yogi_Corpo_UtilPip.bmp and opens the
        // one-photo editor. Setting collagetype to 5 before a second tap should open the
        // five-photo editor instead, so the editor chosen follows that static field.
        crop.findViewById(R.id.btnnext1).performClick();
        assertNotNull(Yogi_Corpo_UtilPip.bmp);
        Screens.next(crop, Yogi_Corpo_EditorActivity_1Grid.class);
        Yogi_Corpo_UtilPip.collagetype = 5;
        crop.findViewById(R.id.btnnext1).performClick();
        assertEquals(Yogi_Corpo_EditorActivity_5Grid.class.getName(),
                org.robolectric.Shadows.shadowOf(crop).getNextStartedActivity().getComponent().getClassName());

        // Back from crop is expected to return to the layout chooser.
        crop.findViewById(R.id.btnback).performClick();
        Screens.next(crop, Yogi_Corpo_CollageTamplet.class);
    }

    @Test
    public void loadsPhotosUprightAndNoLargerThanAsked() throws Exception {
        // A 400x200 photo tagged 270 is loaded with a limit of 100. Upright it is 200x400, and
        // scaling the longer side to 100 gives 50x100. A counter-clockwise turn moves the red left
        // half to the bottom, so (25,10) is blue and (25,90) is red.
        Bitmap turned = Yogi_Corpo_AdjustBitmap.getCorrectlyOrientedImage(RuntimeEnvironment.getApplication(),
                addSidewaysPhoto(400, 200, 270), 100);
        assertEquals(50, turned.getWidth());
        assertEquals(100, turned.getHeight());
        assertEquals(Color.BLUE, turned.getPixel(25, 10));
        assertEquals(Color.RED, turned.getPixel(25, 90));

        // With tag 0 and a limit of 1000, larger than the 300x100 photo, it comes back at its own
        // size and is not scaled up.
        Bitmap level = Yogi_Corpo_AdjustBitmap.getCorrectlyOrientedImage(RuntimeEnvironment.getApplication(),
                addSidewaysPhoto(300, 100, 0), 1000);
        assertEquals(300, level.getWidth());
        assertEquals(100, level.getHeight());
        assertEquals(Color.RED, level.getPixel(10, 50));
    }
}
