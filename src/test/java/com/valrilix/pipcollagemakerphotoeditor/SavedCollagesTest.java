/*
 * Robolectric tests of what follows a save: the display screen that shows the saved collage with
 * share, rate, more and back buttons, and the grid of saved collages reached from the main screen.
 * setUp clears the shared static state and the save folder before opening a one-photo editor
 * through the real chooser, picker and crop screens. Because of that clearing, every file found in
 * Screens.SAVED during a test was written by that test.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedCollagesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Activity editor;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.clearSaved();
        // On a device /sdcard is the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        // One red 160x160 photo and layout 0 lead to the one-grid editor, and the temporary folder
        // serves as its album.
        editor = Screens.openEditor(FakeMediaProvider.install(), folder.getRoot(), 0, Screens.solid(Color.RED, 160, 160));
    }

    @Test
    public void showsTheSavedCollageToShareRateOrLeave() throws Exception {
        editor.findViewById(R.id.save).performClick();
        // The folder was emptied in setUp, so this save's file is the only entry, and the share
        // intent below must point at it.
        File saved = Screens.SAVED.listFiles()[0];
        Yogi_Corpo_DisplayImage display = Screens.next(editor, Yogi_Corpo_DisplayImage.class);
        ImageView shown = (ImageView) display.findViewById(R.id.saveimage);
        // The shown bitmap must be as wide as the editor's collage frame.
        assertEquals(editor.findViewById(R.id.mainframelayout).getWidth(),
                ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        display.findViewById(R.id.btnshare).performClick();
        // getNextStartedActivity takes each intent off Robolectric's queue, so the rate and more
        // checks below each see only their own click's intent.
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        display.findViewById(R.id.btnrate).performClick();
        Intent rate = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.valrilix.pipcollagemakerphotoeditor", rate.getDataString());
        display.findViewById(R.id.btnmore).performClick();
        Intent more = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(display.getString(R.string.more), more.getDataString());

        display.findViewById(R.id.btnbac).performClick();
        // Back must start the saved-collages grid.
        Screens.next(display, Yogi_Corpo_GridViewPhoto.class);
    }

    @Test
    public void listsTheSavedCollagesNewestFirst() throws Exception {
        editor.findViewById(R.id.save).performClick();
        // The main looper's clock moves on a second between the two saves; after sorting, the test
        // treats names[1] as the newer file and names[0] as the older.
        Screens.idleFor(1000);
        editor.findViewById(R.id.save).performClick();
        String[] names = Screens.SAVED.list();
        Arrays.sort(names);

        Yogi_Corpo_MainActivity main = Robolectric.buildActivity(Yogi_Corpo_MainActivity.class).setup().get();
        main.findViewById(R.id.btnmycollage).performClick();
        Yogi_Corpo_GridViewPhoto grid = Screens.next(main, Yogi_Corpo_GridViewPhoto.class);
        GridView cells = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(2, cells.getAdapter().getCount());
        // Item 0 at the top of the grid is the later save.
        assertEquals(new File(Screens.SAVED, names[1]).getPath(), cells.getAdapter().getItem(0));

        // Position 1 is the older collage, and its path goes to the display screen in the filepath
        // extra.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(Yogi_Corpo_DisplayImage.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(Screens.SAVED, names[0]).getPath(), open.getStringExtra("filepath"));

        // Back from the grid must return to the main screen.
        grid.findViewById(R.id.btnback).performClick();
        Screens.next(grid, Yogi_Corpo_MainActivity.class);
    }
}
