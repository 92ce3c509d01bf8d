/*
 * Robolectric tests of the main screen's two routes: Start to the layout chooser and on to the
 * photo picker, and My Collages to the saved-collages grid. setUp clears the shared static state
 * and installs a fake media provider with one small red photo in a Camera album, so the picker has
 * something to list.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        FakeMediaProvider media = FakeMediaProvider.install();
        media.addPhoto(new File(folder.getRoot(), "Camera"), Screens.solid(Color.RED, 40, 30), 0);
    }

    @Test
    public void startOpensTheChooserWhoseLayoutOpensThePicker() throws Exception {
        Yogi_Corpo_MainActivity main = Robolectric.buildActivity(Yogi_Corpo_MainActivity.class).setup().get();
        main.findViewById(R.id.btnstart).performClick();
        Yogi_Corpo_CollageTamplet chooser = Screens.next(main, Yogi_Corpo_CollageTamplet.class);

        // A title and a row of layouts for each photo count, as long as that count's array.
        LinearLayout list = (LinearLayout) chooser.findViewById(R.id.tampletlist);
        // There are ten children, a title and a scrolling row for each of the five photo counts,
        // so count n has its title at 2n-2 and its row at 2n-1.
        assertEquals(10, list.getChildCount());
        // These are the layout counts for one to five photos, indexed by photos - 1.
        int[] layouts = {12, 12, 5, 2, 1};
        for (int photos = 1; photos <= 5; photos++) {
            assertEquals(photos + "-Photo Layouts", ((TextView) list.getChildAt(2 * photos - 2)).getText().toString());
            HorizontalScrollView row = (HorizontalScrollView) list.getChildAt(2 * photos - 1);
            assertEquals(layouts[photos - 1], ((ViewGroup) row.getChildAt(0)).getChildCount());
        }

        // Child 3 is the two-photo row, and its third layout, at index 2, is the one tapped.
        ViewGroup twoPhotos = (ViewGroup) ((ViewGroup) list.getChildAt(3)).getChildAt(0);
        twoPhotos.getChildAt(2).findViewById(R.id.lookup_img).performClick();
        // Before the picker starts, the tap has already stored the photo count 2 and position 2 in
        // static fields.
        assertEquals(2, Yogi_Corpo_UtilPip.collagetype);
        assertEquals(2, Yogi_Corpo_UtilPip.f_position);
        Yogi_Corpo_GallaryPhotoListActivity picker = Screens.next(chooser, Yogi_Corpo_GallaryPhotoListActivity.class);
        final TextView total = (TextView) picker.findViewById(R.id.textViewTotal);
        // The label stays empty until the picker sets it, so the test waits; it then reads " / 2",
        // the two photos this layout takes.
        Screens.waitFor(() -> total.getText().length() > 0);
        assertEquals(" / 2", total.getText().toString());
    }

    @Test
    public void myCollagesOpensTheSavedCollages() {
        Yogi_Corpo_MainActivity main = Robolectric.buildActivity(Yogi_Corpo_MainActivity.class).setup().get();
        // My Collages must start the saved-collages grid even when nothing has been saved.
        main.findViewById(R.id.btnmycollage).performClick();
        Screens.next(main, Yogi_Corpo_GridViewPhoto.class);
    }
}
