/*
 * Hosts the editor for a five-cell picture-in-picture collage. Photos chosen on the previous
 * screen are decoded on a background task. Each one is wrapped in a SandboxView that pans,
 * pinch-zooms and rotates its bitmap, and placed into one of five masked cells under a frame
 * overlay on a square canvas. onCreate binds the views, sizes the canvas to the display width and
 * starts GetResizedBitmaps; its onPostExecute applies the masks through createPipCollage, fills
 * the layout and background galleries and starts GetImageAsync to blur bitmap4 into the
 * background. Toolbar clicks in onClick switch between those galleries and a filter strip, open
 * the text screen whose result comes back as a sticker, or snapshot the canvas and save it as a
 * JPEG. State is shared with other screens through static fields of Yogi_Corpo_Extend and
 * Yogi_Corpo_UtilPip, and the selection list there is cleared on both paths that lead back to the
 * template screen.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilix.sticker1.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Registered as the click handler for the toolbar buttons and the save button, and provides an
 * activity-level touch handler that forwards events between cells.
 */
public class Yogi_Corpo_EditorActivity_5Grid extends Activity implements
        OnClickListener, OnTouchListener {

    /**
     * Frame overlay drawables indexed by positionOfImageInGrid. It holds a single entry, so only
     * grid position 0 can be loaded without an ArrayIndexOutOfBoundsException.
     */
    private int[] pipImages = {R.drawable.pip5grid_1_1};
    /**
     * Stickers in the order kept by the listener in addStickerView. The field is static, so it is
     * shared by every instance of this activity, and each onCreate replaces it with a fresh list.
     */
    private static ArrayList<View> mViews;
    private FrameLayout Inflatelayout;
    private LinearLayout Pipframe_gallery, BackgroundGallery;
    /**
     * The sticker currently showing its edit handles. setCurrentEdit turns off the previous one
     * before switching, and the save branch turns it off before the snapshot.
     */
    private StickerView mCurrentView;
    /**
     * Next id for a clip art added by AddBitmapOnFramelayout. It starts at 1 and rises by one for
     * each clip art added.
     */
    private int count = 1;
    private FrameLayout mainframelayout;
    private int displaywidth;
    /**
     * While true, toolbar clicks, the activity-level touch handler and each photo's touch handler
     * all return early. onBackPressed resets it to false when it closes the popup.
     */
    private boolean IsVisible = false;
    private Yogi_Corpo_SquareImageView squareImageview;
    private ImageView Pipframe_image, ChangeBackground_image, Sticker_image, Text_image;
    private ImageButton save;
    private Context context;
    private Yogi_Corpo_MaskFrameLayout maskedframelayout1, maskedframelayout2,
            maskedframelayout3, maskedframelayout4, maskedframelayout5;
    private FrameLayout framelayout6;
    private int flipcount = 0;
    private String imagePath1, imagePath2, imagePath3, imagePath4, imagePath5;
    /**
     * Ids given to the five photo views after loading. SandboxView.onTouch compares a view's id
     * with these to choose which cell's mask to hit-test against.
     */
    private int sandboxViewId1, sandboxViewId2, sandboxViewId3, sandboxViewId4,
            sandboxViewId5;
    /**
     * positionX and positionY hold the last touch point inside a photo view, in that view's
     * pixels. positionOfImageInGrid selects the entry in each mask array and in pipImages.
     */
    private int positionX, positionY, positionOfImageInGrid;
    private Resources res;
    /**
     * Decoded mask bitmaps for cells 1 to 5, and the frame overlay as the sixth. They are
     * reassigned whenever a layout is applied and recycled in onBackPressed.
     */
    private Bitmap tempBmp1 = null, tempBmp2 = null, tempBmp3 = null,
            tempBmp4 = null, tempBmp5 = null, tempBmp6 = null;
    /**
     * The five photo views. They are built in GetResizedBitmaps.onPostExecute and moved into the
     * masked cells by createPipCollage.
     */
    private View view1, view2, view3, view4, view5;
    private long mLastClickTime = 0;
    private Display screenDisplay;
    LinearLayout lin, filter_layout;
    /**
     * bitmap to bitmap3 are the four decoded user photos, and bitmap4 is taken from
     * Yogi_Corpo_UtilPip.bmp. bitmap also feeds the filter thumbnails, and collageBitmap holds the
     * last saved snapshot.
     */
    Bitmap bitmap, bitmap1, bitmap2, bitmap3, bitmap4, collageBitmap;
    /**
     * Static so that the save branch of onClick can read the path SaveImage has just written; the
     * same file is then passed on through Yogi_Corpo_UtilPip.imgfile.
     */
    public static File file;
    Uri orgUri, orgUri1, orgUri2, orgUri3, orgUri4;

    HorizontalScrollView scroll;

    /**
     * Resource arrays obtained in onCreate: the gallery thumbnails, plus one mask array per cell,
     * each read at the grid position.
     */
    TypedArray backgroundSmallImages, pipFrameSmallImages, maskImageOne,
            maskImageTwo, maskImageThree, maskImageFour, maskImageFive;

    /**
     * Index of the filter thumbnail tapped last. FilterPhoto maps it to an effect on the
     * background image.
     */
    int filterId;
    ImageView popUpImageView;
    FrameLayout frameLayout;
    LinearLayout layoutContainer;
    Display display;

    Animation animation;

    TextView txtfor, textback;
    ImageButton btnback;
    /**
     * One entry per filter, rebuilt by setEffects. SetFilter creates one thumbnail per entry, so
     * the size of this list sets the thumbnail count.
     */
    ArrayList<Yogi_Corpo_EditorModel> effectList = new ArrayList<Yogi_Corpo_EditorModel>();
    /**
     * Toggle flags for the two text tabs, where 1 means that tab is highlighted. After either
     * listener runs, at most one of them is 1.
     */
    int txtf = 0, txtb = 0;

    /**
     * Sends the event to the cell's photo view when the cell's first child is one; otherwise the
     * cell itself receives it, so a cell without a photo still gets the event.
     */
    private void dispatchEventToView(FrameLayout layoutName, MotionEvent event) {
        if (layoutName.getChildAt(0) instanceof SandboxView)
            layoutName.getChildAt(0).dispatchTouchEvent(event);
        else
            layoutName.dispatchTouchEvent(event);
    }

    /**
     * Walks the view tree depth first, detaching the callback of each background drawable and then
     * emptying each group. Children are unbound before their parent is emptied, because after
     * removeAllViews they can no longer be reached through it.
     */
    private void unbindDrawables(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                unbindDrawables(((ViewGroup) view).getChildAt(i));

            try {
                ((ViewGroup) view).removeAllViews();
            } catch (UnsupportedOperationException e) {
                //AdapterViews, ListViews and potentially other ViewGroups don't
                // support the removeAllViews operation
            }
        }
    }

    /* This method is for add bitmap on fram Layout */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void AddBitmapOnFramelayout(Context cntx, Bitmap bitmp) {
        int width = 0, height = 0;
        try {
            if (bitmp != null) {
                // On API 17 and above the one clip art, sized to the display width and height, is
                // added here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // From API 17 a single clip art sized to the display width and height is
                    // added, and the reflection path below is skipped.
                    width = displaywidth;
                    height = screenDisplay.getHeight();
                    Yogi_Corpo_ClipArt mview = new Yogi_Corpo_ClipArt(cntx, bitmp, width,
                            height);
                    mainframelayout.addView(mview);
                    // Each clip art gets the next count value as its id, and a clip listener that
                    // only hides the buttons of every clip art.
                    mview.setId(count++);
                    mview.setOnClickListener(new clip());
                    return;
                }
                // Below API 17 the raw display size is read by reflection on Display.getRawWidth
                // and getRawHeight. If either method is missing, the NoSuchMethodException handler
                // at the end adds a clip art sized 0 by 0.
                Method getRawH = Display.class.getMethod("getRawHeight");
                Method getRawW = Display.class.getMethod("getRawWidth");
                try {
                    // If the width read fails, its handler adds a clip art with width 0 right
                    // away, and the method then goes on to read the height.
                    width = (Integer) getRawW.invoke(screenDisplay);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    height = 0;
                    Yogi_Corpo_ClipArt mview = new Yogi_Corpo_ClipArt(cntx, bitmp, 0,
                            height);
                    mainframelayout.addView(mview);
                    mview.setId(count++);
                    mview.setOnClickListener(new clip());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    height = 0;
                    Yogi_Corpo_ClipArt mview = new Yogi_Corpo_ClipArt(cntx, bitmp, 0,
                            height);
                    mainframelayout.addView(mview);
                    mview.setId(count++);
                    mview.setOnClickListener(new clip());

                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    height = 0;
                    Yogi_Corpo_ClipArt mview = new Yogi_Corpo_ClipArt(cntx, bitmp, 0,
                            height);
                    mainframelayout.addView(mview);
                    mview.setId(count++);
                    mview.setOnClickListener(new clip());
                }
                try {
                    // If the height read fails, its handler adds a clip art with the width read
                    // above and height 0, and execution still continues to the final add below.
                    height = (Integer) getRawH.invoke(screenDisplay);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    height = 0;
                    Yogi_Corpo_ClipArt mview = new Yogi_Corpo_ClipArt(cntx, bitmp, width,
                            height);
                    mainframelayout.addView(mview);
                    mview.setId(count++);
                    mview.setOnClickListener(new clip());

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    height = 0;
                    Yogi_Corpo_ClipArt mview = new Yogi_Corpo_ClipArt(cntx, bitmp, width,
                            height);
                    mainframelayout.addView(mview);
                    mview.setId(count++);
                    mview.setOnClickListener(new clip());

                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    height = 0;
                    Yogi_Corpo_ClipArt mview = new Yogi_Corpo_ClipArt(cntx, bitmp, width,
                            height);
                    mainframelayout.addView(mview);
                    mview.setId(count++);
                    mview.setOnClickListener(new clip());
                }

                // Uses the raw width and height read above. For example, a raw display of 720 by
                // 1280 gives a clip art sized 720 by 1280.
                Yogi_Corpo_ClipArt mview = new Yogi_Corpo_ClipArt(cntx, bitmp, width, height);
                mainframelayout.addView(mview);
                mview.setId(count++);
                mview.setOnClickListener(new clip());
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            height = 0;
            width = 0;
            Yogi_Corpo_ClipArt mview = new Yogi_Corpo_ClipArt(cntx, bitmp, width,
                    height);
            mainframelayout.addView(mview);
            mview.setId(count++);
            mview.setOnClickListener(new clip());
        }
    }

    /**
     * Applies a layout: drawable1 to drawable5 become the masks of cells 1 to 5, and drawable6
     * becomes the background of the overlay frame. Each cell is emptied before its photo view is
     * added back. A view can have only one parent, and on a repeat call each photo view is still
     * attached to its cell.
     */
    void createPipCollage(Drawable drawable1, Drawable drawable2,
                          Drawable drawable3, Drawable drawable4, Drawable drawable5,
                          Drawable drawable6) {
        maskedframelayout1.setmDrawableMask(drawable1);
        maskedframelayout2.setmDrawableMask(drawable2);
        maskedframelayout3.setmDrawableMask(drawable3);
        maskedframelayout4.setmDrawableMask(drawable4);
        maskedframelayout5.setmDrawableMask(drawable5);

        framelayout6.setBackgroundDrawable(drawable6);

        maskedframelayout1.removeAllViews();
        maskedframelayout1.addView(view1);

        maskedframelayout2.removeAllViews();
        maskedframelayout2.addView(view2);

        maskedframelayout3.removeAllViews();
        maskedframelayout3.addView(view3);

        maskedframelayout4.removeAllViews();
        maskedframelayout4.addView(view4);

        maskedframelayout5.removeAllViews();
        maskedframelayout5.addView(view5);
    }

    /**
     * Cuts the largest centred square out of the bitmap. For a 400 by 300 image, dim is 300, the x
     * offset is 50 and the y offset is 0, so the result is the 300 by 300 region starting at (50,
     * 0).
     */
    public Bitmap cropToSquare(Bitmap srcBmp) {
        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        int dim = width > height ? height : width;
        // recy works out to the smaller side: when the height is larger, height minus (height
        // minus width) is the width; otherwise it is the height itself. The crop is therefore dim
        // by dim in both cases.
        int recy = height > width ? height - (height - width) : height;
        // The x offset is half the surplus width, clamped at 0 for a taller image. recy1 does the
        // same vertically, so a 300 by 400 image is cut from (0, 50).
        int recx = (width - height) / 2;
        recx = recx < 0 ? 0 : recx;
        int recy1 = (height - width) / 2;
        recy1 = recy1 < 0 ? 0 : recy1;
        return Bitmap.createBitmap(srcBmp, recx, recy1, dim, recy);
    }

    public void disableall() {
        // Called before every toolbar action and every photo touch, so each clip art gets hideButtons()
        // whenever the user moves on to something else.
        for (int i = 0; i < mainframelayout.getChildCount(); i++) {
            if (mainframelayout.getChildAt(i) instanceof Yogi_Corpo_ClipArt) {
                ((Yogi_Corpo_ClipArt) mainframelayout.getChildAt(i)).hideButtons();
            }
        }
    }

    void initFunction() {
        // Decoding runs on a background task. Everything that needs the photo bitmaps (the cells,
        // the galleries and the blurred background) is set up in its onPostExecute rather than
        // here.
        new GetResizedBitmaps().execute();
    }

    void initViews() {
        // Binds the toolbar, the square canvas and the collage cells. The cells exist only after
        // this runs, because they are looked up inside the inflated five-cell layout.
        Inflatelayout = (FrameLayout) findViewById(R.id.Inflatelayout);
        Pipframe_gallery = (LinearLayout) findViewById(R.id.Pipframe_gallery);
        BackgroundGallery = (LinearLayout) findViewById(R.id.BackgroundGallery);
        mainframelayout = (FrameLayout) findViewById(R.id.mainframelayout);
        squareImageview = (Yogi_Corpo_SquareImageView) findViewById(R.id.squareImageview);
        save = (ImageButton) findViewById(R.id.save);
        Pipframe_image = (ImageView) findViewById(R.id.Pipframe_image);
        ChangeBackground_image = (ImageView) findViewById(R.id.ChangeBackground_image);
        Sticker_image = (ImageView) findViewById(R.id.Sticker_image);
        Text_image = (ImageView) findViewById(R.id.Text_image);

        // Finding view from inflate.
        View view = getLayoutInflater().inflate(R.layout.yogi_corpo_frameinflate_for5grid,
                mainframelayout, false);
        Inflatelayout.addView(view);
        maskedframelayout1 = (Yogi_Corpo_MaskFrameLayout) view.findViewById(R.id.five_maskedframelayout1);
        maskedframelayout2 = (Yogi_Corpo_MaskFrameLayout) view.findViewById(R.id.five_maskedframelayout2);
        maskedframelayout3 = (Yogi_Corpo_MaskFrameLayout) view.findViewById(R.id.five_maskedframelayout3);
        maskedframelayout4 = (Yogi_Corpo_MaskFrameLayout) view.findViewById(R.id.five_maskedframelayout4);
        maskedframelayout5 = (Yogi_Corpo_MaskFrameLayout) view.findViewById(R.id.five_maskedframelayout5);
        framelayout6 = (FrameLayout) view.findViewById(R.id.five_framelayout6);

        // The screen opens with the layout gallery showing and the background gallery hidden.
        Pipframe_gallery.setVisibility(View.VISIBLE);
        BackgroundGallery.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When the popup container is open, back only empties and closes it; otherwise the screen
        // is torn down.
        if (layoutContainer.getVisibility() == View.VISIBLE) {
            frameLayout.removeAllViews();
            layoutContainer.setVisibility(View.GONE);

            IsVisible = false;

        } else {
            super.onBackPressed();
            Bitmap temp;
            // Each field is cleared before its bitmap is recycled, so later reads of the field
            // never find a recycled bitmap, and the isRecycled check skips any bitmap already
            // freed.
            if (tempBmp1 != null && !tempBmp1.isRecycled()) {
                temp = tempBmp1;
                tempBmp1 = null;
                temp.recycle();
            }
            if (tempBmp2 != null && !tempBmp2.isRecycled()) {
                temp = tempBmp2;
                tempBmp2 = null;
                temp.recycle();
            }
            if (tempBmp3 != null && !tempBmp3.isRecycled()) {
                temp = tempBmp3;
                tempBmp3 = null;
                temp.recycle();
            }
            if (tempBmp4 != null && !tempBmp4.isRecycled()) {
                temp = tempBmp4;
                tempBmp4 = null;
                temp.recycle();
            }
            if (tempBmp5 != null && !tempBmp5.isRecycled()) {
                temp = tempBmp5;
                tempBmp5 = null;
                temp.recycle();
            }
            if (tempBmp6 != null && !tempBmp6.isRecycled()) {
                temp = tempBmp6;
                tempBmp6 = null;
                temp.recycle();
            }
            // Drops the photo view references, strips drawables and children from the whole layout
            // and requests a garbage collection before leaving.
            view1 = view2 = view3 = view4 = view5 = null;
            unbindDrawables(findViewById(R.id.parent));
            System.gc();

            // Returns to the template screen, empties the shared selection list so the next
            // collage starts fresh, and finishes this task's activities with finishAffinity.
            Intent i = new Intent(this, Yogi_Corpo_CollageTamplet.class);
            startActivity(i);
            Yogi_Corpo_Extend.Final_Selected_Image.clear();
            finishAffinity();
        }
    }

    @Override
    public void onClick(View v) {

        // All toolbar actions are ignored while IsVisible is true.
        if (!IsVisible) {

            switch (v.getId()) {

                // The layout and background buttons each show their own gallery and hide the other
                // gallery and the filter strip. The sticker button instead hides lin and both
                // galleries, shows the strip and rebuilds it.
                case R.id.Pipframe_btn:
                    disableall();
                    Pipframe_gallery.setVisibility(View.VISIBLE);
                    BackgroundGallery.setVisibility(View.GONE);
                    scroll.setVisibility(View.GONE);
                    break;
                case R.id.ChangeBackground_btn:
                    disableall();
                    Pipframe_gallery.setVisibility(View.GONE);
                    BackgroundGallery.setVisibility(View.VISIBLE);
                    scroll.setVisibility(View.GONE);
                    break;

                case R.id.Sticker_btn:
                    disableall();
                    lin.setVisibility(View.GONE);
                    scroll.setVisibility(View.VISIBLE);
                    Pipframe_gallery.setVisibility(View.GONE);
                    BackgroundGallery.setVisibility(View.GONE);
                    setEffects();
                    break;

                case R.id.Text_btn:

                    disableall();

                    // Opens the text screen with request code 888. onActivityResult then either
                    // adds the returned sticker or restarts this screen.
                    Intent i = new Intent(Yogi_Corpo_EditorActivity_5Grid.this, Yogi_Corpo_Text.class);
                    startActivityForResult(i, 888);
                    break;
                case R.id.save:
                    // Hides the current sticker's edit handles so they are not captured in the
                    // saved image.
                    if (mCurrentView != null)
                        mCurrentView.setInEdit(false);

                    // The snapshot covers the square canvas with every child drawn in it, at
                    // on-screen size. On a display 1080 pixels wide that is 1080 by 1080.
                    collageBitmap = convertBitmap(mainframelayout);
                    if (!SaveImage(collageBitmap)) {
                        Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The viewer is started only after a successful save, with the absolute path
                    // of the new file.
                    Intent mainIntent = new Intent(Yogi_Corpo_EditorActivity_5Grid.this, Yogi_Corpo_DisplayImage.class);
                    // file is the static field that SaveImage has just written.
                    mainIntent.putExtra("filepath", file.getAbsolutePath());
                    startActivity(mainIntent);
                    Yogi_Corpo_UtilPip.imgfile = file;
                    Toast.makeText(getApplicationContext(), "Save Image in" + getResources().getString(R.string.app_name) + "in Sd card folder..!",
                            Toast.LENGTH_SHORT).show();

                    break;
                default:
                    break;
            }

        }
    }

    // ClipArt image click
    class clip implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping any clip art hides the buttons of all clip arts.
            disableall();

        }

    }

    public boolean SaveImage(Bitmap finalBitmap) {

        // new folder create in sd card
        File myDir = new File("/sdcard/" + getResources().getString(R.string.app_name));
        // The target is a folder named after the app directly under /sdcard, created here if
        // needed. The file name is Image- followed by the millisecond clock.
        myDir.mkdirs();

        // image name to save in sd card
        String fname = "Image-" + System.currentTimeMillis() + ".jpg";
        file = new File(myDir, fname);
        // A file with the same name is removed first; that can only happen when two saves fall in
        // the same millisecond.
        if (file.exists())
            file.delete();

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 90. On any failure the error is printed, the file is removed and
            // false tells the caller.
            boolean saved = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            if (saved)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        file.delete();
        return false;
    }

    public Bitmap convertBitmap(FrameLayout frame) {
        // Returns the layout's own drawing cache, not a copy. The cache is left enabled, and each
        // call rebuilds it from the current content.
        frame.setDrawingCacheEnabled(true);
        frame.buildDrawingCache();
        return frame.getDrawingCache();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yogi_corpo_activity_editor);

        // A fresh sticker list for this instance, since the field is static.
        mViews = new ArrayList<View>();

        lin = (LinearLayout) findViewById(R.id.linbackground);
        txtfor = (TextView) findViewById(R.id.txtfor);
        textback = (TextView) findViewById(R.id.txtback);
        scroll = (HorizontalScrollView) findViewById(R.id.scroll);
        filter_layout = (LinearLayout) findViewById(R.id.filter_layout);
        // Obtained once here. Each mask array is later read at positionOfImageInGrid in
        // GetResizedBitmaps.
        backgroundSmallImages = getResources().obtainTypedArray(R.array.backgroundSmallImages_AllPipGrid);
        pipFrameSmallImages = getResources().obtainTypedArray(R.array.pipFrameSmallImages_5GridPip);
        maskImageOne = getResources().obtainTypedArray(R.array.maskImageOne_5GridPip);
        maskImageTwo = getResources().obtainTypedArray(R.array.maskImageTwo_5GridPip);
        maskImageThree = getResources().obtainTypedArray(R.array.maskImageThree_5GridPip);
        maskImageFour = getResources().obtainTypedArray(R.array.maskImageFour_5GridPip);
        maskImageFive = getResources().obtainTypedArray(R.array.maskImageFive_5GridPip);

        context = this;

        res = context.getResources();
        // The photo paths come from the shared selection list filled by the previous screen, and
        // the grid position comes from Yogi_Corpo_UtilPip.f_position.
        ArrayList<String> imageUrls = Yogi_Corpo_Extend.Final_Selected_Image;

        positionOfImageInGrid = Yogi_Corpo_UtilPip.f_position;

        // Paths are read only when exactly five entries are present, and only the first four
        // become decoded photos; the fifth cell's bitmap comes from Yogi_Corpo_UtilPip.bmp during
        // loading. With any other list size the path fields stay null.
        if (imageUrls != null && imageUrls.size() == 5) {
            imagePath1 = Yogi_Corpo_Extend.Final_Selected_Image.get(0);
            imagePath2 = Yogi_Corpo_Extend.Final_Selected_Image.get(1);
            imagePath3 = Yogi_Corpo_Extend.Final_Selected_Image.get(2);
            imagePath4 = Yogi_Corpo_Extend.Final_Selected_Image.get(3);
        }

        screenDisplay = getWindowManager().getDefaultDisplay();
        displaywidth = screenDisplay.getWidth();
        initViews();

        // Makes the canvas a square whose side is the display width, so the collage and the saved
        // image are square; a 1080-pixel-wide screen gives 1080 by 1080.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainframelayout.getLayoutParams();
        params.width = displaywidth;
        params.height = displaywidth;
        mainframelayout.setLayoutParams(params);

        // Loading starts after the views are bound, because its onPostExecute fills the cells and
        // galleries found by initViews.
        initFunction();

        display = getWindowManager().getDefaultDisplay();
        frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);

        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        // Hidden at start. onBackPressed treats the popup as open only when it is VISIBLE, so
        // INVISIBLE here lets back leave the screen normally.
        layoutContainer.setVisibility(View.INVISIBLE);
        animation.setRepeatCount(Animation.INFINITE);
        btnback = (ImageButton) findViewById(R.id.btnback);
        // Leaves for the template screen, clearing the shared selection list and finishing the
        // task, like the last steps of onBackPressed.
        btnback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent i = new Intent(Yogi_Corpo_EditorActivity_5Grid.this, Yogi_Corpo_CollageTamplet.class);
                startActivity(i);
                Yogi_Corpo_Extend.Final_Selected_Image.clear();
                finishAffinity();
            }
        });

        txtfor.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The two labels act as exclusive tabs. Tapping an unselected one highlights it
                // and resets the other to black with its flag at 0; tapping the selected one again
                // only turns it black. In every case the filter strip is rebuilt.
                if (txtf == 0) {
                    txtfor.setTextColor(Color.parseColor("#605ca8"));
                    textback.setTextColor(Color.BLACK);
                    txtf = 1;
                    txtb = 0;
                } else {
                    txtfor.setTextColor(Color.BLACK);
                    txtf = 0;
                }
                setEffects();
            }
        });

        textback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Mirror of the txtfor listener, with the roles of the two labels swapped.
                if (txtb == 0) {
                    txtfor.setTextColor(Color.BLACK);
                    textback.setTextColor(Color.parseColor("#605ca8"));
                    txtf = 0;
                    txtb = 1;
                } else {
                    textback.setTextColor(Color.BLACK);
                    txtb = 0;
                }
                setEffects();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While IsVisible is true the event is consumed without effect.
        if (IsVisible)
            return true;

        // Scans cells 5, 4, 3 and 2 in that order. The first one holding a photo view decides, and
        // the event goes to the cell numbered one lower; with photos in all five cells it goes to
        // cell 4. False is returned, so the event is not consumed.
        if (maskedframelayout5.getChildCount() > 0 && maskedframelayout5.getChildAt(0) instanceof SandboxView) {
            dispatchEventToView(maskedframelayout4, event);
        } else if (maskedframelayout4.getChildCount() > 0 && maskedframelayout4.getChildAt(0) instanceof SandboxView) {
            dispatchEventToView(maskedframelayout3, event);
        } else if (maskedframelayout3.getChildCount() > 0 && maskedframelayout3.getChildAt(0) instanceof SandboxView) {
            dispatchEventToView(maskedframelayout2, event);
        } else if (maskedframelayout2.getChildCount() > 0 && maskedframelayout2.getChildAt(0) instanceof SandboxView) {
            dispatchEventToView(maskedframelayout1, event);
        }
        return false;
    }

    public Bitmap saveFrameLayout(FrameLayout layout, String outputPath) {
        // Renders the layout and writes it as a PNG at quality 100 to outputPath. Any exception is
        // swallowed, so the bitmap is returned whether or not the file was written, and the
        // drawing cache is destroyed in every case.
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        Bitmap bitmap = layout.getDrawingCache();
        try {
            // A copy is returned, as destroyDrawingCache below recycles the cache.
            bitmap = Bitmap.createBitmap(bitmap);
            // The PIP Collage folder under external storage is created whatever outputPath names.
            File folder = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "PIP Collage" + File.separator);
            folder.mkdirs();
            FileOutputStream fos = new FileOutputStream(outputPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
        } finally {
            layout.destroyDrawingCache();
        }
        System.gc();
        return bitmap;
    }

    /* This method is set items in change background gallery */
    void setIconForChangeBackgroundGallery() {
        // Each thumbnail's view id is set to its index, which SetImage switches on. Index 0 picks
        // bg_2, 1 picks bg_3 and so on, up to 12 for bg_14; higher indices do nothing.
        for (int i = 0; i < backgroundSmallImages.length(); i++) {
            View view = getLayoutInflater().inflate(
                    R.layout.yogi_corpo_galleryinflate_layout, null);
            ImageView smallImg = (ImageView) view.findViewById(R.id.lookup_img);
            smallImg.setId(i);
            smallImg.setImageResource(backgroundSmallImages.getResourceId(i, 0));
            smallImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            BackgroundGallery.addView(view);
            smallImg.setOnClickListener(new SetImage());
        }
    }

    /* This method is set items in Pip Frame gallery */
    void setIconForPipGallery() {
        // Same id-by-index scheme for the layout thumbnails, with MaskImage handling the taps;
        // only index 0 has a layout there.
        for (int i = 0; i < pipFrameSmallImages.length(); i++) {
            View view = getLayoutInflater().inflate(
                    R.layout.yogi_corpo_galleryinflate_layout, null);
            ImageView smallImg = (ImageView) view.findViewById(R.id.lookup_img);
            smallImg.setId(i);
            smallImg.setImageResource(pipFrameSmallImages.getResourceId(i, 0));
            smallImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Pipframe_gallery.addView(view);
            smallImg.setOnClickListener(new MaskImage());
        }
    }

    private void addStickerView() {
        // Places the sticker bitmap left by the text screen in Yogi_Corpo_UtilPip.bmpsticker as a
        // full-size overlay on the canvas, records it in mViews and makes it the sticker being
        // edited.
        final StickerView stickerView = new StickerView(this);
        stickerView.SetStickerBitmap(Yogi_Corpo_UtilPip.bmpsticker);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both the list and the canvas.
                mViews.remove(stickerView);
                mainframelayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Relies on mCurrentView being set. That holds here, because addStickerView makes
                // each new sticker current through setCurrentEdit.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews unless it is already last; only the list
                // order changes here. With stickers A, B and C, sending A to the top gives B, C,
                // A.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        mainframelayout.addView(stickerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    private void setCurrentEdit(StickerView stickerView) {
        // Keeps edit handles on at most one sticker at a time by switching off the previous one
        // first.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, and 888 is the text screen started from onClick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 888:

                    if (Yogi_Corpo_UtilPip.bmpsticker != null) {
                        addStickerView();

                    } else {

                        // Without a sticker bitmap, the screen restarts with its original intent
                        // and no transition animation. onCreate then runs again and reloads the
                        // photos from the shared selection list.
                        Intent intent = getIntent();
                        overridePendingTransition(0, 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    // for filter
    public void SetFilter() {
        // Rebuilds the filter strip from scratch. For each effectList entry, a 130 by 150
        // thumbnail of the first photo sits in a 140 by 180 frame and is styled by MyFilter with
        // its index. Only the size of the list is used, not the entries' names or drawables.
        filter_layout.removeAllViews();
        for (int j = 0; j < effectList.size(); j++) {
            // The index is copied into a final local so each click listener keeps its own value;
            // the third thumbnail keeps 2, which is sepia.
            final int id = j;
            final ImageView thumbnail = new ImageView(getApplicationContext());
            thumbnail.setId(j);
            thumbnail.setPadding(10, 10, 10, 10);

            // img is an empty ImageView that shares the thumbnail's params and is added beneath it
            // in the frame.
            final ImageView img = new ImageView(getApplicationContext());
            final FrameLayout frm = new FrameLayout(getApplicationContext());

            RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(
                    140, 180);
            lllp.setMargins(10, 4, 10, 4);
            frm.setLayoutParams(lllp);

            // bitmap is the first decoded photo and stays null until loading succeeds.
            thumbnail.setImageBitmap(bitmap);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                    130, 150);
            llp.addRule(RelativeLayout.CENTER_IN_PARENT);
            llp.leftMargin = 5;
            llp.rightMargin = 5;
            llp.setMargins(5, 5, 5, 5);
            thumbnail.setLayoutParams(llp);
            img.setLayoutParams(llp);

            MyFilter(id, thumbnail);

            thumbnail.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    Log.d("tag", "click");
                    // Tapping a thumbnail applies the same filter to the background image through
                    // FilterPhoto.
                    filterId = id;
                    FilterPhoto();
                }
            });

            frm.addView(img);
            frm.addView(thumbnail);
            filter_layout.addView(frm);
        }
    }

    //setting for filter
    public void MyFilter(int i, ImageView img) {
        // Indices 0..17 must match the order in which setEffects adds entries. Any other index
        // leaves the view unchanged.
        if (i == 0) {
            Yogi_Corpo_Photo_editor_studio_Effect.original(img);
        } else if (i == 1) {
            Yogi_Corpo_Photo_editor_studio_Effect.grey(img);
        } else if (i == 2) {
            Yogi_Corpo_Photo_editor_studio_Effect.sepia(img);
        } else if (i == 3) {
            Yogi_Corpo_Photo_editor_studio_Effect.bloom(img);
        } else if (i == 4) {
            Yogi_Corpo_Photo_editor_studio_Effect.akkao(img);
        } else if (i == 5) {
            Yogi_Corpo_Photo_editor_studio_Effect.old(img);
        } else if (i == 6) {
            Yogi_Corpo_Photo_editor_studio_Effect.moon(img);
        } else if (i == 7) {
            Yogi_Corpo_Photo_editor_studio_Effect.night(img);
        } else if (i == 8) {
            Yogi_Corpo_Photo_editor_studio_Effect.gold(img);
        } else if (i == 9) {
            Yogi_Corpo_Photo_editor_studio_Effect.blue(img);
        } else if (i == 10) {
            Yogi_Corpo_Photo_editor_studio_Effect.charm(img);
        } else if (i == 11) {
            Yogi_Corpo_Photo_editor_studio_Effect.happy(img);
        } else if (i == 12) {
            Yogi_Corpo_Photo_editor_studio_Effect.candy(img);
        } else if (i == 13) {
            Yogi_Corpo_Photo_editor_studio_Effect.smoky(img);
        } else if (i == 14) {
            Yogi_Corpo_Photo_editor_studio_Effect.green(img);
        } else if (i == 15) {
            Yogi_Corpo_Photo_editor_studio_Effect.toon(img);
        } else if (i == 16) {
            Yogi_Corpo_Photo_editor_studio_Effect.moonrise(img);
        } else if (i == 17) {
            Yogi_Corpo_Photo_editor_studio_Effect.midnight(img);
        }
    }

    public void FilterPhoto() {
        // Applies the chosen filter to squareImageview, the background, rather than to the photo
        // cells. It uses the same index order as MyFilter.
        if (filterId == 0) {
            Yogi_Corpo_Photo_editor_studio_Effect.original(squareImageview);
        } else if (filterId == 1) {
            Yogi_Corpo_Photo_editor_studio_Effect.grey(squareImageview);
        } else if (filterId == 2) {
            Yogi_Corpo_Photo_editor_studio_Effect.sepia(squareImageview);
        } else if (filterId == 3) {
            Yogi_Corpo_Photo_editor_studio_Effect.bloom(squareImageview);
        } else if (filterId == 4) {
            Yogi_Corpo_Photo_editor_studio_Effect.akkao(squareImageview);
        } else if (filterId == 5) {
            Yogi_Corpo_Photo_editor_studio_Effect.old(squareImageview);
        } else if (filterId == 6) {
            Yogi_Corpo_Photo_editor_studio_Effect.moon(squareImageview);
        } else if (filterId == 7) {
            Yogi_Corpo_Photo_editor_studio_Effect.night(squareImageview);
        } else if (filterId == 8) {
            Yogi_Corpo_Photo_editor_studio_Effect.gold(squareImageview);
        } else if (filterId == 9) {
            Yogi_Corpo_Photo_editor_studio_Effect.blue(squareImageview);
        } else if (filterId == 10) {
            Yogi_Corpo_Photo_editor_studio_Effect.charm(squareImageview);
        } else if (filterId == 11) {
            Yogi_Corpo_Photo_editor_studio_Effect.happy(squareImageview);
        } else if (filterId == 12) {
            Yogi_Corpo_Photo_editor_studio_Effect.candy(squareImageview);
        } else if (filterId == 13) {
            Yogi_Corpo_Photo_editor_studio_Effect.smoky(squareImageview);
        } else if (filterId == 14) {
            Yogi_Corpo_Photo_editor_studio_Effect.green(squareImageview);
        } else if (filterId == 15) {
            Yogi_Corpo_Photo_editor_studio_Effect.toon(squareImageview);
        } else if (filterId == 16) {
            Yogi_Corpo_Photo_editor_studio_Effect.moonrise(squareImageview);
        } else if (filterId == 17) {
            Yogi_Corpo_Photo_editor_studio_Effect.midnight(squareImageview);
        }
    }

    private void setEffects() {

        // Builds 18 entries that all share one drawable of the first photo and differ only in
        // their name strings; the order matches MyFilter and FilterPhoto.
        effectList = new ArrayList<Yogi_Corpo_EditorModel>();
        effectList.clear();
        Drawable normal = new BitmapDrawable(getResources(), bitmap);
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.original), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.grey), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.sepia), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.bloom), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.akkao), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.old), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.moon), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.night), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.gold), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.blue), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.charm), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.happy), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.candy), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.smoky), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.green), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.toon), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.moonrise), normal));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(
                        R.string.midnight), normal));

        // Called last so the strip reflects the fresh list.
        SetFilter();
    }

    /**
     * Handles taps on layout thumbnails by view id. Only id 0 is handled: it decodes the five cell
     * masks and the frame from fixed drawables and applies them with createPipCollage. Other ids
     * do nothing, and any exception is printed.
     */
    class MaskImage implements OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case 0:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask5grid_1_1);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask5grid_1_2);
                        tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.mask5grid_1_3);
                        tempBmp4 = BitmapFactory.decodeResource(res, R.drawable.mask5grid_1_4);
                        tempBmp5 =   BitmapFactory.decodeResource(res, R.drawable.mask5grid_1_5);
                        tempBmp6 = BitmapFactory.decodeResource(res, R.drawable.pip5grid_1_1);
                        createPipCollage(new BitmapDrawable(res, tempBmp1),
                                new BitmapDrawable(res, tempBmp2),
                                new BitmapDrawable(res, tempBmp3),
                                new BitmapDrawable(res, tempBmp4),
                                new BitmapDrawable(res, tempBmp5),
                                new BitmapDrawable(res, tempBmp6));
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                System.gc();
                e.printStackTrace();
                System.gc();
            }
        }
    }

    /* This method is for change backgroundImage */
    class SetImage implements OnClickListener {

        @Override
        public void onClick(View v) {

            // Switches on the thumbnail id set in setIconForChangeBackgroundGallery. Each case
            // decodes one background drawable at resource size and shows it in squareImageview,
            // replacing the blurred image or any filtered one.
            switch (v.getId()) {

                case 0:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_2));
                    break;
                case 1:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_3));
                    break;
                case 2:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_4));
                    break;
                case 3:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_5));
                    break;
                case 4:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_6));
                    break;
                case 5:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_7));
                    break;
                case 6:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_8));
                    break;
                case 7:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_9));
                    break;

                case 8:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_10));
                    break;
                case 9:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_11));
                    break;
                case 10:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_12));
                    break;
                case 11:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_13));
                    break;
                case 12:
                    squareImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_14));
                    break;

                default:
                    break;

            }
        }
    }

    /* This class for BackgroundImage Anytask */
    private class GetImageAsync extends AsyncTask<Bitmap, Void, Bitmap> {

        public GetImageAsync() {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {

            // Blurs the bitmap4 field through Yogi_Corpo_BlurBuilder off the main thread; the
            // bitmap passed to execute is not read.
            return Yogi_Corpo_BlurBuilder.blur(Yogi_Corpo_EditorActivity_5Grid.this, bitmap4);
        }

        @Override
        protected void onPostExecute(Bitmap bmpImage) {
            // A null result keeps the current background and shows a retry message. customToast
            // runs in both cases.
            if (bmpImage != null)
                squareImageview.setImageBitmap(bmpImage);
            else
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            new Yogi_Corpo_Util().customToast(Yogi_Corpo_EditorActivity_5Grid.this);
        }
    }

    /**
     * Decodes the photos off the main thread, then builds the collage, masks and galleries on the
     * main thread in onPostExecute.
     */
    class GetResizedBitmaps extends AsyncTask<String, Void, String> {

        public GetResizedBitmaps() {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            // The four paths are parsed as URIs and decoded at full size through the content
            // resolver, and bitmap4 is taken unchanged from Yogi_Corpo_UtilPip.bmp.
            orgUri = Uri.parse(imagePath1);
            orgUri1 = Uri.parse(imagePath2);
            orgUri2 = Uri.parse(imagePath3);
            orgUri3 = Uri.parse(imagePath4);
            try {
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(orgUri));
                bitmap1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(orgUri1));
                bitmap2 = BitmapFactory.decodeStream(getContentResolver().openInputStream(orgUri2));
                bitmap3 = BitmapFactory.decodeStream(getContentResolver().openInputStream(orgUri3));
                bitmap4 = Yogi_Corpo_UtilPip.bmp;
            } catch (FileNotFoundException e) {

                // A missing file stops decoding at that point, leaving that bitmap and any later
                // ones null. onPostExecute then reports the images as unsupported and closes the
                // screen.
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // All five bitmaps are required. If any one is null, the user sees the
            // unsupported-image message and the screen finishes without building the collage.
            if (bitmap != null && bitmap1 != null && bitmap2 != null && bitmap3 != null && bitmap4 != null) {
                view1 = new SandboxView(context, bitmap);
                view2 = new SandboxView(context, bitmap1);
                view3 = new SandboxView(context, bitmap2);
                view4 = new SandboxView(context, bitmap3);
                view5 = new SandboxView(context, bitmap4);

                // View.generateViewId exists from API 17, so from there each photo view gets a
                // unique id that SandboxView.onTouch uses to find its cell's mask.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    sandboxViewId1 = View.generateViewId();
                    view1.setId(sandboxViewId1);
                    sandboxViewId2 = View.generateViewId();
                    view2.setId(sandboxViewId2);
                    sandboxViewId3 = View.generateViewId();
                    view3.setId(sandboxViewId3);
                    sandboxViewId4 = View.generateViewId();
                    view4.setId(sandboxViewId4);
                    sandboxViewId5 = View.generateViewId();
                    view5.setId(sandboxViewId5);
                } else {
                    // Below API 17, the numbers 1 to 5 are stored as the expected ids.
                    sandboxViewId1 = 1;
                    sandboxViewId2 = 2;
                    sandboxViewId3 = 3;
                    sandboxViewId4 = 4;
                    sandboxViewId5 = 5;
                }
                // Masks for the chosen grid position: maskImageOne supplies cell 1 and so on, with
                // the overlay taken from pipImages. getResourceId returns 0 when the array has no
                // entry at that index.
                tempBmp1 = BitmapFactory.decodeResource(res, maskImageOne.getResourceId(positionOfImageInGrid, 0));
                tempBmp2 = BitmapFactory.decodeResource(res, maskImageTwo.getResourceId(positionOfImageInGrid, 0));
                tempBmp3 = BitmapFactory.decodeResource(res, maskImageThree.getResourceId(positionOfImageInGrid, 0));
                tempBmp4 = BitmapFactory.decodeResource(res, maskImageFour.getResourceId(positionOfImageInGrid, 0));
                tempBmp5 = BitmapFactory.decodeResource(res, maskImageFive.getResourceId(positionOfImageInGrid, 0));
                tempBmp6 = BitmapFactory.decodeResource(res, pipImages[positionOfImageInGrid]);

                // Must run after view1 to view5 are built above, since createPipCollage adds them
                // to the cells.
                createPipCollage(new BitmapDrawable(res, tempBmp1),
                        new BitmapDrawable(res, tempBmp2),
                        new BitmapDrawable(res, tempBmp3),
                        new BitmapDrawable(res, tempBmp4),
                        new BitmapDrawable(res, tempBmp5),
                        new BitmapDrawable(res, tempBmp6));

                // The galleries are filled only once loading has succeeded.
                setIconForPipGallery();
                setIconForChangeBackgroundGallery();
                // The blurred bitmap from GetImageAsync becomes the first background.
                if (bitmap != null) {
                    new GetImageAsync().execute(bitmap);
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.image_not_supported), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Draws one bitmap with its own pan, pinch-zoom and rotation, and is its own touch listener.
     * Touches count only where the cell's mask is opaque, which confines each photo's gestures to
     * its visible shape.
     */
    public class SandboxView extends View implements OnTouchListener {

        private final Bitmap bitmap;
        private Paint paint;
        private Matrix transform;
        private Yogi_Corpo_Vector2D position;
        /**
         * Zoom factor. It starts at 2, so the photo is first drawn at twice its pixel size, and
         * each pinch multiplies it.
         */
        private float scale;
        /**
         * Rotation in radians, converted to degrees when the matrix is built.
         */
        private float angle;
        /**
         * Becomes true on the first onDraw, when the view has a size and position is moved to its
         * centre.
         */
        private boolean isInitialized;
        private final int width;
        private final int height;
        /**
         * Created with 2; onTouch acts only on one- and two-finger presses.
         */
        private Yogi_Corpo_TouchManager touchManager;

        private Yogi_Corpo_Vector2D vca, vcb, vpa, vpb;

        public SandboxView(Context context, final Bitmap bitmap) {
            super(context);
            angle = 0.0f;
            isInitialized = false;
            transform = new Matrix();
            // Starts at (0, 0) because angle is 0 here. onDraw replaces this with the view centre
            // on the first draw.
            position = new Yogi_Corpo_Vector2D(angle, angle);
            scale = 2.0f;
            touchManager = new Yogi_Corpo_TouchManager(2);
            vca = null;
            vcb = null;
            vpa = null;
            vpb = null;

            this.bitmap = bitmap;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            this.setOnTouchListener(this);

            paint = new Paint();
            // Filtering, anti-aliasing and dithering smooth the bitmap when it is scaled or
            // rotated.
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            paint.setDither(true);
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            super.onDraw(canvas);

            if (!isInitialized) {
                // Uses integer halves of the view size; a 500 by 500 cell puts the centre at (250,
                // 250).
                position.set(this.getWidth() / 2, this.getHeight() / 2);
                isInitialized = true;
            }

            // The matrix moves the bitmap centre to the origin, then rotates, scales and moves it
            // to position, so rotation and zoom pivot on the bitmap centre. A 400 by 300 bitmap at
            // scale 2 in a 500 by 500 view covers 800 by 600 pixels, from (-150, -50) to (650,
            // 550).
            transform.reset();
            transform.postTranslate(-width / 2f, -height / 2f);
            transform.postRotate(getDegreesFromRadians(angle));
            transform.postScale(scale, scale);
            transform.postTranslate(position.getX(), position.getY());

            canvas.drawBitmap(bitmap, transform, paint);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // While IsVisible is true the touch is consumed without effect; otherwise the buttons
            // of every clip art are hidden first.
            if (IsVisible)
                return true;
            else
                disableall();

            // The hit test needs the touch point strictly inside the view and on a non-transparent
            // pixel of the cell's mask, read at the same coordinates without scaling. Otherwise
            // false leaves the event unconsumed, so views laid out under this one can receive it.
            if (view.getId() == sandboxViewId5) {
                positionX = (int) event.getX();
                positionY = (int) event.getY();
                if (positionX > 0 && positionY > 0 && positionX < view.getWidth() && positionY < view.getHeight()) {
                    if (maskedframelayout5.getMaskBitmap().getPixel(positionX, positionY) == Color.TRANSPARENT)
                        return false;
                } else
                    return false;
            }
            // The same test for cell 4; the blocks below repeat it for cells 3, 2 and 1.
            if (view.getId() == sandboxViewId4) {
                positionX = (int) event.getX();
                positionY = (int) event.getY();
                if (positionX > 0 && positionY > 0 && positionX < view.getWidth() && positionY < view.getHeight()) {
                    if (maskedframelayout4.getMaskBitmap().getPixel(positionX, positionY) == Color.TRANSPARENT)
                        return false;
                } else
                    return false;
            }
            if (view.getId() == sandboxViewId3) {
                positionX = (int) event.getX();
                positionY = (int) event.getY();
                if (positionX > 0 && positionY > 0 && positionX < view.getWidth() && positionY < view.getHeight()) {
                    if (maskedframelayout3.getMaskBitmap().getPixel(positionX, positionY) == Color.TRANSPARENT)
                        return false;
                } else
                    return false;
            }
            if (view.getId() == sandboxViewId2) {
                positionX = (int) event.getX();
                positionY = (int) event.getY();
                if (positionX > 0 && positionY > 0
                        && positionX < view.getWidth()
                        && positionY < view.getHeight()) {
                    if (maskedframelayout2.getMaskBitmap().getPixel(positionX,
                            positionY) == Color.TRANSPARENT)
                        return false;
                } else
                    return false;
            }
            if (view.getId() == sandboxViewId1) {
                positionX = (int) event.getX();
                positionY = (int) event.getY();
                if (positionX > 0 && positionY > 0
                        && positionX < view.getWidth()
                        && positionY < view.getHeight()) {
                    if (maskedframelayout1.getMaskBitmap().getPixel(positionX,
                            positionY) == Color.TRANSPARENT)
                        return false;
                } else
                    return false;
            }

            vca = null;
            vcb = null;
            vpa = null;
            vpb = null;

            try {
                // update takes in the event before the press count and points below are read.
                touchManager.update(event);

                if (touchManager.getPressCount() == 1) {
                    vca = touchManager.getPoint(0);
                    vpa = touchManager.getPreviousPoint(0);

                    // With one finger, the finger's movement since the last event is added to
                    // position, which pans the photo.
                    position.add(touchManager.moveDelta(0));
                } else if (touchManager.getPressCount() == 2) {
                    vca = touchManager.getPoint(0);
                    vpa = touchManager.getPreviousPoint(0);
                    vcb = touchManager.getPoint(1);
                    vpb = touchManager.getPreviousPoint(1);

                    // With two fingers, the vector between them now and at the last event drives
                    // zoom and rotation. A distance growing from 100 to 150 pixels multiplies
                    // scale by 1.5, taking the initial 2 to 3. A zero previous length skips
                    // scaling so there is no division by zero.
                    Yogi_Corpo_Vector2D current = touchManager.getVector(0, 1);
                    Yogi_Corpo_Vector2D previous = touchManager.getPreviousVector(0, 1);

                    float currentLength = current.getLength();
                    float previousLength = previous.getLength();

                    if (previousLength != 0) {
                        scale = scale * (currentLength / previousLength);
                    }

                    // The signed angle from Yogi_Corpo_Vector2D between the current and previous
                    // finger vectors is subtracted from angle on each two-finger event.
                    angle -= Yogi_Corpo_Vector2D.getSignedAngleBetween(current, previous);
                }

                // invalidate schedules onDraw with the new transform. Any error during the update
                // is swallowed, and the event is still reported as handled.
                this.invalidate();
            } catch (Throwable e) {
            }
            return true;
        }

        private float getDegreesFromRadians(float angle2) {
            // Radians to degrees: pi becomes 180 and pi/2 becomes 90.
            return (float) (angle2 * 180 / Math.PI);
        }
    }
}
