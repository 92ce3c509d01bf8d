/*
 * Robolectric tests of the photo picker: album listing, picking into the selection strip, the
 * limit each layout sets, removing picks, and what survives leaving and returning. setUp fills the
 * provider with three photos in Camera, two in Trips, and one Trips row whose file is deleted; it
 * keeps the Uris newest first in camera and trips for comparison with the grid. Picks are checked
 * in three places that must agree: the count text, the thumbnail strip llHsList, and the static
 * list Yogi_Corpo_Extend.Final_Selected_Image.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The photos of the albums Camera and Trips, newest first as the picker lists them. */
    List<Uri> camera = new ArrayList<>(), trips = new ArrayList<>();

    FakeMediaProvider media;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        media = FakeMediaProvider.install();
        // add(0, ...) puts each new Uri first, so index 0 is the newest.
        for (int i = 0; i < 3; i++) {
            camera.add(0, media.addPhoto(new File(folder.getRoot(), "Camera"), Screens.solid(Color.RED, 40, 30), 0));
        }
        for (int i = 0; i < 2; i++) {
            trips.add(0, media.addPhoto(new File(folder.getRoot(), "Trips"), Screens.solid(Color.BLUE, 30, 40), 0));
        }
        // A row whose file is gone is left out.
        media.fileOf(media.addPhoto(new File(folder.getRoot(), "Trips"), Screens.solid(Color.GREEN, 30, 40), 0)).delete();
    }

    @Test
    public void picksTwoPhotosFromTheSecondAlbumAndGoesOnToCrop() throws Exception {
        Yogi_Corpo_GallaryPhotoListActivity picker = Screens.openPicker(2, 0);
        ListView albums = (ListView) picker.findViewById(R.id.listview);
        // Albums are listed by name, and the counts leave out the missing file, so Trips shows
        // (2).
        assertEquals("Camera", ((TextView) albums.getChildAt(0).findViewById(R.id.title_list)).getText().toString());
        assertEquals("(3)", ((TextView) albums.getChildAt(0).findViewById(R.id.title_list_size)).getText().toString());
        assertEquals("Trips", ((TextView) albums.getChildAt(1).findViewById(R.id.title_list)).getText().toString());
        assertEquals("(2)", ((TextView) albums.getChildAt(1).findViewById(R.id.title_list_size)).getText().toString());

        // Opening Trips fills the grid; waitFor keeps checking until it holds both photos with the
        // newest first.
        albums.getChildAt(1).performClick();
        Screens.idleFor(1000);
        final GridView grid = (GridView) picker.findViewById(R.id.gridView);
        Screens.waitFor(() -> grid.getAdapter().getCount() == 2
                && trips.get(0).equals(((Yogi_Corpo_GallaryPhotoGrid) grid.getAdapter().getItem(0)).getFile_imgUri()));

        Screens.pick(picker, 0);
        Screens.pick(picker, 1);
        // Two picks give a count of 2 and two thumbnails in the strip.
        assertEquals("2", ((TextView) picker.findViewById(R.id.textViewselected)).getText().toString());
        assertEquals(2, ((LinearLayout) picker.findViewById(R.id.llHsList)).getChildCount());

        picker.findViewById(R.id.imageViewNext).performClick();
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(Yogi_Corpo_CropImage.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives the id of the second photo picked, trips.get(1), in the
        // from_selectPhoto extra.
        assertEquals(trips.get(1).getLastPathSegment(), crop.getStringExtra("from_selectPhoto"));
    }

    @Test
    public void picksNoMoreThanTheLayoutHolds() throws Exception {
        Yogi_Corpo_GallaryPhotoListActivity picker = Screens.openPicker(2, 0);
        Screens.pick(picker, 0);
        Screens.pick(picker, 1);
        // A third pick in a two-photo layout is refused with a toast, and both the list and the
        // strip stay at two.
        Screens.pick(picker, 2);
        assertEquals("Minimum Two Image Select", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Yogi_Corpo_Extend.Final_Selected_Image.size());
        assertEquals(2, ((LinearLayout) picker.findViewById(R.id.llHsList)).getChildCount());
    }

    @Test
    public void nextOpensCropOnlyWithAsManyPhotosAsTheLayoutHolds() throws Exception {
        // 1- and 2-photo layouts with none picked, then a 3-photo layout with 1 picked.
        for (int photos = 1; photos <= 3; photos++) {
            Yogi_Corpo_GallaryPhotoListActivity picker = Screens.openPicker(photos, 0);
            if (photos == 3) {
                Screens.pick(picker, 0);
            }
            // Toasts are reset before each tap, so exactly one toast, Select Image, is counted,
            // and no screen opens.
            ShadowToast.reset();
            picker.findViewById(R.id.imageViewNext).performClick();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("Select Image", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(picker).getNextStartedActivity());
        }

        // With all three photos picked, Next shows no toast and opens the crop screen.
        Yogi_Corpo_GallaryPhotoListActivity picker = Screens.openPicker(3, 0);
        for (int i = 0; i < 3; i++) {
            Screens.pick(picker, i);
        }
        ShadowToast.reset();
        picker.findViewById(R.id.imageViewNext).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(Yogi_Corpo_CropImage.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterVisitListsTheAlbumsAsTheyAreNow() throws Exception {
        File garden = new File(folder.getRoot(), "Garden"), beach = new File(folder.getRoot(), "Beach");
        List<Uri> gardenPhotos = new ArrayList<>();
        // Two Garden photos exist at the first visit. A third Garden photo and a new Beach album,
        // added after leaving, must show on the second visit.
        for (int i = 0; i < 2; i++) {
            gardenPhotos.add(0, media.addPhoto(garden, Screens.solid(Color.GREEN, 30, 30), 0));
        }
        Screens.openPicker(2, 0).onBackPressed();

        gardenPhotos.add(0, media.addPhoto(garden, Screens.solid(Color.GREEN, 30, 30), 0));
        Uri beachPhoto = media.addPhoto(beach, Screens.solid(Color.YELLOW, 30, 30), 0);
        Yogi_Corpo_GallaryPhotoListActivity picker = Screens.openPicker(2, 0);
        ListView albums = (ListView) picker.findViewById(R.id.listview);
        // Rows are expected sorted by name, each with its count and its photos newest first.
        String[] names = {"Beach", "Camera", "Garden", "Trips"}, sizes = {"(1)", "(3)", "(3)", "(2)"};
        List<List<Uri>> photos = Arrays.asList(Arrays.asList(beachPhoto), camera, gardenPhotos, trips);
        for (int i = 0; i < names.length; i++) {
            View row = albums.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.title_list)).getText().toString());
            assertEquals(sizes[i], ((TextView) row.findViewById(R.id.title_list_size)).getText().toString());
            assertEquals(photos.get(i), open(picker, row));
        }
    }

    /** Taps an album's row and returns the photos that its grid then shows. */
    static List<Uri> open(Yogi_Corpo_GallaryPhotoListActivity picker, View row) {
        // Idles for a fixed 1000 instead of polling, then reads the adapter's Uris in grid order.
        row.performClick();
        Screens.idleFor(1000);
        GridView grid = (GridView) picker.findViewById(R.id.gridView);
        List<Uri> shown = new ArrayList<>();
        for (int j = 0; j < grid.getAdapter().getCount(); j++) {
            shown.add(((Yogi_Corpo_GallaryPhotoGrid) grid.getAdapter().getItem(j)).getFile_imgUri());
        }
        return shown;
    }

    @Test
    public void eachAlbumShowsOnlyItsOwnPhotos() throws Exception {
        // An album that sorts first but whose only photo is gone, and a second folder named Camera
        // whose photos came in between those of the first.
        media.fileOf(media.addPhoto(new File(folder.getRoot(), "Archive"), Screens.solid(Color.GRAY, 30, 30), 0)).delete();
        File oldCamera = new File(folder.getRoot(), "old/Camera");
        List<Uri> old = new ArrayList<>();
        old.add(0, media.addPhoto(oldCamera, Screens.solid(Color.CYAN, 30, 30), 0));
        camera.add(0, media.addPhoto(new File(folder.getRoot(), "Camera"), Screens.solid(Color.RED, 40, 30), 0));
        old.add(0, media.addPhoto(oldCamera, Screens.solid(Color.CYAN, 30, 30), 0));

        Yogi_Corpo_GallaryPhotoListActivity picker = Screens.openPicker(2, 0);
        ListView albums = (ListView) picker.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        List<List<Uri>> shown = new ArrayList<>();
        // Each row's count text must match the number of photos its grid shows.
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            View row = albums.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.title_list)).getText().toString());
            shown.add(open(picker, row));
            assertEquals("(" + shown.get(i).size() + ")", ((TextView) row.findViewById(R.id.title_list_size)).getText().toString());
        }
        // Both Camera folders are listed separately. Which one comes first is not checked, so the
        // photo lists are compared as a set.
        assertEquals(Arrays.asList("Camera", "Camera", "Trips"), names);
        assertEquals(new HashSet<>(Arrays.asList(camera, old, trips)), new HashSet<>(shown));
    }

    @Test
    public void aReturnToThePickerCountsThePhotosStillPicked() throws Exception {
        Yogi_Corpo_GallaryPhotoListActivity picker = Screens.openPicker(3, 0);
        TextView selected = (TextView) picker.findViewById(R.id.textViewselected);
        Screens.pick(picker, 0);
        // The user leaves the app and comes back to it.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // The full pause, stop, restart, start and resume sequence is driven by hand on the same
        // activity.
        system.callActivityOnPause(picker);
        system.callActivityOnStop(picker);
        system.callActivityOnRestart(picker);
        system.callActivityOnStart(picker);
        system.callActivityOnResume(picker);
        final ListView albums = (ListView) picker.findViewById(R.id.listview);
        // Resuming lists the albums again. The test waits for both rows and idles further before
        // it reads the count, which must still be 1.
        Screens.waitFor(() -> albums.getChildCount() == 2);
        Screens.idleFor(1500);
        assertEquals("1", selected.getText().toString());

        // Another album, one more photo.
        open(picker, albums.getChildAt(1));
        Screens.pick(picker, 0);
        assertEquals("2", selected.getText().toString());
        ((LinearLayout) picker.findViewById(R.id.llHsList)).getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals("1", selected.getText().toString());
        assertEquals(1, Yogi_Corpo_Extend.Final_Selected_Image.size());
    }

    @Test
    public void deleteTakesOneThumbnailOutAndClearTakesAll() throws Exception {
        Yogi_Corpo_GallaryPhotoListActivity picker = Screens.openPicker(3, 0);
        Screens.pick(picker, 0);
        Screens.pick(picker, 1);
        LinearLayout strip = (LinearLayout) picker.findViewById(R.id.llHsList);
        // The remove button on a strip thumbnail must be visible.
        View first = strip.getChildAt(0).findViewById(R.id.btnDelete);
        assertEquals(View.VISIBLE, first.getVisibility());
        first.performClick();
        Screens.idleFor(1000);
        assertEquals(1, strip.getChildCount());
        assertEquals("1", ((TextView) picker.findViewById(R.id.textViewselected)).getText().toString());
        assertEquals(1, Yogi_Corpo_Extend.Final_Selected_Image.size());
        // The remaining pick is the second photo, camera.get(1), stored as its Uri string.
        assertEquals(camera.get(1).toString(), Yogi_Corpo_Extend.Final_Selected_Image.get(0));

        // The deleted photo can be picked again.
        Screens.pick(picker, 0);
        assertEquals(2, Yogi_Corpo_Extend.Final_Selected_Image.size());

        // imageViewDelete clears all picks at once, emptying the list, the strip and the count.
        picker.findViewById(R.id.imageViewDelete).performClick();
        assertTrue(Yogi_Corpo_Extend.Final_Selected_Image.isEmpty());
        assertEquals(0, strip.getChildCount());
        assertEquals("0", ((TextView) picker.findViewById(R.id.textViewselected)).getText().toString());
    }
}
