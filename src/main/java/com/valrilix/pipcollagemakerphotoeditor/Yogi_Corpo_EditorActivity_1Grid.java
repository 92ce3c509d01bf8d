/*
 * Runs an editor that shows one photo through a mask inside a frame, over a background image, with
 * effect filters, clip arts and stickers, and saves mainframelayout as a JPEG. onCreate sizes
 * mainframelayout to a display-width square and starts GetResizedBitmaps, whose onPostExecute
 * wraps Yogi_Corpo_UtilPip.bmp in the SandboxView view1, applies the starting mask and frame,
 * fills both galleries and starts GetImageAsync for the background. Thumbnails use their index as
 * view id, which the listeners map to drawables or effects. Request 888 returns
 * Yogi_Corpo_UtilPip.bmpsticker, which becomes a StickerView tracked in mViews and mCurrentView.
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
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The activity is also the click handler used by onClick, which dispatches on the ids of the four
 * tool buttons and the save button. Several fields are only set once GetResizedBitmaps has
 * finished, so code that reads view1 or bitmap depends on that task having run.
 */
public class Yogi_Corpo_EditorActivity_1Grid extends Activity implements View.OnClickListener {
    ImageButton btnback;
    LinearLayout lin;
    TextView txtfor;
    TextView textback;
    private LinearLayout BackgroundGallery;
    HorizontalScrollView scroll;
    private HorizontalScrollView Pipframe_gallery_scroll;
    private HorizontalScrollView BackgroundGallery_scroll;
    private FrameLayout mainframelayout;
    private FrameLayout Inflatelayout;
    private FrameLayout framelayout2;
    private ImageView Pipframe_image;
    private ImageView ChangeBackground_image;
    private ImageView Sticker_image;
    private ImageView Text_image;
    private Yogi_Corpo_SquareImageView squareImageview;
    private Yogi_Corpo_MaskFrameLayout maskedframelayout1;
    private LinearLayout Pipframe_gallery;
    private ImageButton save;
    /**
     * Rebuilt by setEffects with one entry per effect. SetFilter reads only its size, and an
     * entry's index is the effect number passed to MyFilter and later stored in filterId.
     */
    ArrayList<Yogi_Corpo_EditorModel> effectList = new ArrayList<Yogi_Corpo_EditorModel>();
    private Context context;
    LinearLayout layoutContainer;
    FrameLayout frameLayout;
    private Display screenDisplay;
    private Yogi_Corpo_ClipArt ca;
    private Resources res;
    private View view1;
    Display display;
    Animation animation;
    private int displaywidth;
    /**
     * Static, and reassigned by each SaveImage call to the JPEG path just attempted; onClick reads
     * it right after a successful save.
     */
    public static File file;
    /**
     * The source photo, copied from Yogi_Corpo_UtilPip.bmp in GetResizedBitmaps. setEffects and
     * SetFilter build their thumbnails from it, so they depend on that task having run.
     */
    Bitmap bitmap;
    /**
     * While true, SandboxView.onTouch consumes every touch without moving the photo; while false,
     * gestures work.
     */
    private boolean IsVisible = false;
    /**
     * Id given to the SandboxView; onTouch runs its bounds and mask test only when the touched
     * view's id equals this value.
     */
    private int sandboxViewId1;
    private int positionX;
    private int positionY;
    /**
     * Index into maskImageOne and pipImages, taken from Yogi_Corpo_UtilPip.f_position in onCreate,
     * that picks the first mask and frame shown.
     */
    private int positionOfImageInGrid;
    private int flipcount = 0;
    private long mLastClickTime = 0;
    /**
     * tempBmp1 and tempBmp2 hold the last decoded mask and frame bitmaps. Each frame choice
     * replaces them, and onBackPressed recycles them.
     */
    private Bitmap tempBmp1 = null;
    private Bitmap tempBmp2 = null;
    String imgpath;
    TypedArray maskImageOne;
    TypedArray pipImages;
    TypedArray backgroundSmallImages;
    TypedArray pipFrameSmallImages;
    LinearLayout filter_layout;
    int filterId;
    Bitmap collageBitmap;
    Uri orgUri;
    /**
     * Next id handed to a clip art by AddBitmapOnFramelayout, starting at 0 and incremented once
     * per clip art added.
     */
    int count;
    /**
     * The sticker currently in edit mode. setCurrentEdit keeps at most one sticker in that state,
     * and save turns its edit mode off before the canvas is captured.
     */
    private StickerView mCurrentView;
    /**
     * Static list of added stickers, in the order onTop maintains. It is replaced with a new list
     * in each onCreate.
     */
    private static ArrayList<View> mViews;
    /**
     * Each is 1 while its label (txtfor for txtf, textback for txtb) is highlighted, and 0
     * otherwise.
     */
    int txtf = 0, txtb = 0;

    /**
     * Keeps the centered square whose side is the shorter dimension. Example: for 400 wide by 300
     * high, newWidth and newHeight are both 300, cropW is 50 and cropH is -50, clamped to 0, so
     * the square starts at x 50. For 300 by 400 the offsets swap to x 0, y 50. A square input
     * gives offset 0,0 at full size.
     */
    private Bitmap cropToSquare(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = (height > width) ? width : height;
        int newHeight = (height > width) ? height - (height - width) : height;
        int cropW = (width - height) / 2;
        cropW = (cropW < 0) ? 0 : cropW;
        int cropH = (height - width) / 2;
        cropH = (cropH < 0) ? 0 : cropH;
        return Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);
    }

    // Unbind draw able
    private void unbindDrawables(View view) {
        // Detaches the background drawable's callback so the drawable stops pointing back at the
        // view. Children are processed depth-first before their parent removes them, so each
        // subtree is cleared before it is detached.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (UnsupportedOperationException e) {
                // some view groups do not support removing their children
            }
        }
    }

    /**
     * Adds a Yogi_Corpo_ClipArt built from bitmap to mainframelayout and passes it a screen size.
     * Below API 17 the size comes from Display.getRawWidth and getRawHeight, looked up by
     * reflection. From API 17 on it is displaywidth and the display height. Any reflection failure
     * falls back to 0 by 0. Each clip art gets the next value of count as its id and a clip
     * listener, which calls disableall on tap. A null bitmap adds nothing.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void AddBitmapOnFramelayout(Context context, Bitmap bitmap) {
        try {
            if (bitmap != null) {
                int rawWidth = 0, rawHeight = 0;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Method getRawH = Display.class.getMethod("getRawHeight");
                    Method getRawW = Display.class.getMethod("getRawWidth");
                    try {
                        rawWidth = (Integer) getRawW.invoke(screenDisplay);
                        rawHeight = (Integer) getRawH.invoke(screenDisplay);
                        final View clipart = new Yogi_Corpo_ClipArt(context, bitmap, rawWidth, rawHeight);
                        mainframelayout.addView(clipart);
                        clipart.setId(count++);
                        clipart.setOnClickListener(new clip());

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        // An invoke failure still adds the clip art, passing a 0 by 0 screen size,
                        // as the NoSuchMethodException path below does.
                        rawHeight = rawWidth = 0;
                        final View clipart = new Yogi_Corpo_ClipArt(context, bitmap, rawWidth, rawHeight);
                        mainframelayout.addView(clipart);
                        clipart.setId(count++);
                        clipart.setOnClickListener(new clip());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        rawHeight = rawWidth = 0;
                        final View clipart = new Yogi_Corpo_ClipArt(context, bitmap, rawWidth, rawHeight);
                        mainframelayout.addView(clipart);
                        clipart.setId(count++);
                        clipart.setOnClickListener(new clip());
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        rawHeight = rawWidth = 0;
                        final View clipart = new Yogi_Corpo_ClipArt(context, bitmap, rawWidth, rawHeight);
                        mainframelayout.addView(clipart);
                        clipart.setId(count++);
                        clipart.setOnClickListener(new clip());
                    }

                } else {
                    rawWidth = displaywidth;
                    rawHeight = screenDisplay.getHeight();
                    final View clipart = new Yogi_Corpo_ClipArt(context, bitmap, rawWidth, rawHeight);
                    mainframelayout.addView(clipart);
                    clipart.setId(count++);
                    clipart.setOnClickListener(new clip());
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // Reached when getRawHeight or getRawWidth cannot be found. bitmap is non-null here,
            // because the lookup runs only inside the null check.
            final View clipart = new Yogi_Corpo_ClipArt(context, bitmap, 0, 0);
            mainframelayout.addView(clipart);
            clipart.setId(count++);
            clipart.setOnClickListener(new clip());
        }
    }

    /**
     * Installs dr as the mask of maskedframelayout1 and dr1 as framelayout2's background. It then
     * makes view1 the only child of the masked layout. removeAllViews first keeps the photo from
     * being added twice when the frame changes. It needs view1 to have been built by
     * GetResizedBitmaps.
     */
    void createPipCollage(Drawable dr, Drawable dr1) {

        maskedframelayout1.setmDrawableMask(dr);
        framelayout2.setBackgroundDrawable(dr1);
        maskedframelayout1.removeAllViews();
        maskedframelayout1.addView(view1);
    }

    // for disable all clipart
    public void disableall() {
        for (int i = 0; i < mainframelayout.getChildCount(); i++) {
            // Only Yogi_Corpo_ClipArt children get hideButtons(). Stickers and other children are skipped.
            if (mainframelayout.getChildAt(i) instanceof Yogi_Corpo_ClipArt) {
                ((Yogi_Corpo_ClipArt) mainframelayout.getChildAt(i)).hideButtons();
            }
        }
    }

    void initFunction() {
        // GetResizedBitmaps does the rest of the setup in onPostExecute, so the photo view and the
        // galleries exist only after it completes.
        new GetResizedBitmaps().execute();
    }

    /**
     * Must run before onCreate reads mainframelayout's layout params, because it looks
     * mainframelayout up. It starts with the frame gallery shown and the background gallery
     * hidden.
     */
    void initViews() {
        Pipframe_gallery_scroll = (HorizontalScrollView) findViewById(R.id.Pipframe_gallery_scroll);
        BackgroundGallery_scroll = (HorizontalScrollView) findViewById(R.id.BackgroundGallery_scroll);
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

        // for inflate xml
        View view = getLayoutInflater().inflate(R.layout.yogi_corpo_frameinflate_for1grid, mainframelayout, false);
        // The layout was inflated with mainframelayout only to build its layout params
        // (attachToRoot false), so it is attached to Inflatelayout here. The masked layout and the
        // frame layout are then found inside it.
        Inflatelayout.addView(view);
        maskedframelayout1 = (Yogi_Corpo_MaskFrameLayout) view.findViewById(R.id.one_maskedframelayout1);
        framelayout2 = (FrameLayout) view.findViewById(R.id.one_framelayout2);
        Pipframe_gallery.setVisibility(View.VISIBLE);
        BackgroundGallery.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        // layoutContainer starts INVISIBLE in onCreate. While it is VISIBLE, back only empties the
        // placeholder frame and hides the container instead of leaving.
        if (layoutContainer.getVisibility() == View.VISIBLE) {
            frameLayout.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            // After super.onBackPressed, the decoded mask and frame bitmaps are recycled and the
            // drawable callbacks of the view tree are cleared before leaving.
            if (tempBmp1 != null && !tempBmp1.isRecycled()) {
                tempBmp1.recycle();
                tempBmp1 = null;
            }
            if (tempBmp2 != null && !tempBmp2.isRecycled()) {
                tempBmp2.recycle();
                tempBmp2 = null;
            }
            view1 = null;
            unbindDrawables(findViewById(R.id.parent));

            System.gc();
            // Leaving opens Yogi_Corpo_CollageTamplet, and finishAffinity closes this activity
            // together with the activities below it in the task.
            Intent intent = new Intent(Yogi_Corpo_EditorActivity_1Grid.this, Yogi_Corpo_CollageTamplet.class);
            startActivity(intent);
            finishAffinity();
        }
    }

    @Override
    public void onClick(View v) {

        // The first three tool buttons choose which strip is visible, so only one of
        // Pipframe_gallery, BackgroundGallery and the effect scroll shows. Each of the four tool
        // buttons first calls disableall.
        switch (v.getId()) {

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
                // All 18 effect thumbnails are rebuilt each time this button is tapped.
                setEffects();
                break;

            case R.id.Text_btn:
                disableall();
                Intent intent = new Intent(Yogi_Corpo_EditorActivity_1Grid.this, Yogi_Corpo_Text.class);
                // Request code 888 is matched in onActivityResult, which adds a sticker from
                // Yogi_Corpo_UtilPip.bmpsticker.
                startActivityForResult(intent, 888);
                break;

            case R.id.save:
                if (mCurrentView != null) {
                    // Edit mode is turned off first, so the drawing cache captures the sticker
                    // outside edit mode.
                    mCurrentView.setInEdit(false);
                }
                // Captures everything drawn inside mainframelayout at this moment.
                collageBitmap = convertBitmap(mainframelayout);
                if (!SaveImage(collageBitmap)) {
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent i = new Intent(this, Yogi_Corpo_DisplayImage.class);
                // file is the static field SaveImage has just written.
                i.putExtra("filepath", file.getAbsolutePath());
                startActivity(i);
                // The same File is also stored in the shared static Yogi_Corpo_UtilPip.imgfile.
                Yogi_Corpo_UtilPip.imgfile = file;
                Toast.makeText(getApplicationContext(),
                        "Save Image in" + getResources().getString(R.string.app_name) + "in Sd card folder..!", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    /**
     * Writes a JPEG at quality 90 into a folder named after app_name under /sdcard. The name
     * carries the current milliseconds, so repeated saves do not overwrite each other. The delete
     * only matters when two saves fall in the same millisecond. When writing fails, the error is
     * printed, no file is left and false is returned.
     */
    public boolean SaveImage(Bitmap bmp) {
        File myDir = new File("/sdcard/" + getResources().getString(R.string.app_name));
        myDir.mkdirs();
        file = new File(myDir, "Image-" + System.currentTimeMillis() + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean saved = bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            if (saved) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        file.delete();
        return false;
    }

    /**
     * Returns the view's drawing cache directly, without the copy that saveFrameLayout makes.
     * Caching is left enabled, so the bitmap handed to SaveImage is the cache built at this call.
     */
    public Bitmap convertBitmap(FrameLayout frmlyt) {
        frmlyt.setDrawingCacheEnabled(true);
        frmlyt.buildDrawingCache();
        return frmlyt.getDrawingCache();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yogi_corpo_activity_editor);
        lin = (LinearLayout) findViewById(R.id.linbackground);
        txtfor = (TextView) findViewById(R.id.txtfor);
        textback = (TextView) findViewById(R.id.txtback);
        scroll = (HorizontalScrollView) findViewById(R.id.scroll);
        filter_layout = (LinearLayout) findViewById(R.id.filter_layout);

        // The typed arrays map indexes to drawable ids. maskImageOne and pipImages are read at
        // positionOfImageInGrid for the first collage. The two small-image arrays fill the
        // galleries, and their order decides which id each thumbnail gets.
        maskImageOne = getResources().obtainTypedArray(R.array.maskImageOne_1GripPip);
        pipImages = getResources().obtainTypedArray(R.array.pipImages_1GridPip);
        backgroundSmallImages = getResources().obtainTypedArray(R.array.backgroundSmallImages_AllPipGrid);
        pipFrameSmallImages = getResources().obtainTypedArray(R.array.pipFrameSmallImages_1GridPip);

        context = this;
        ca = new Yogi_Corpo_ClipArt(context);
        res = context.getResources();
        // mViews is static, so this resets the sticker list for each new instance of the screen.
        mViews = new ArrayList<View>();
        positionOfImageInGrid = Yogi_Corpo_UtilPip.f_position;

        screenDisplay = getWindowManager().getDefaultDisplay();
        displaywidth = screenDisplay.getWidth();
        initViews();
        // Makes the canvas square, with side equal to the display width, for example 1080 by 1080
        // on a 1080-wide screen. The cast requires mainframelayout's layout params to be
        // RelativeLayout's.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainframelayout.getLayoutParams();
        params.width = displaywidth;
        params.height = displaywidth;
        mainframelayout.setLayoutParams(params);

        // Started only after initViews, because onPostExecute writes into maskedframelayout1,
        // framelayout2 and both galleries.
        initFunction();
        display = getWindowManager().getDefaultDisplay();
        frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);

        // INVISIBLE is not VISIBLE, so onBackPressed's check fails and back leaves the screen.
        layoutContainer.setVisibility(View.INVISIBLE);
        animation.setRepeatCount(Animation.INFINITE);

        // MaskImage returns false, so touches on Inflatelayout go on to the layout's own handling.
        Inflatelayout.setOnTouchListener(new MaskImage());

        btnback = (ImageButton) findViewById(R.id.btnback);

        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the same screen and calls finishAffinity, as onBackPressed's leaving
                // branch does. The bitmap recycling done in that branch does not run here.
                Intent intent = new Intent(Yogi_Corpo_EditorActivity_1Grid.this, Yogi_Corpo_CollageTamplet.class);
                startActivity(intent);
                finishAffinity();
            }
        });

        txtfor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // txtf and txtb act as toggles that keep at most one of the two labels
                // highlighted. Tapping the highlighted label again turns it off. Both paths end in
                // setEffects.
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

        textback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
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

    /**
     * Renders fl through its drawing cache and writes a PNG to the path imgsavename exactly as
     * given. The "PIP Collage" folder made under external storage is separate from that path. PNG
     * is lossless, so the 100 has no effect. Any exception is swallowed, the cache is destroyed in
     * finally in every case, and bm is returned even when writing failed.
     */
    public Bitmap saveFrameLayout(FrameLayout fl, String imgsavename) {

        fl.setDrawingCacheEnabled(true);
        fl.buildDrawingCache();

        Bitmap bm = fl.getDrawingCache();
        try {
            // A copy is returned, as destroyDrawingCache below recycles the cache.
            bm = Bitmap.createBitmap(bm);

            File f = new File(Environment.getExternalStorageDirectory() + File.separator + "PIP Collage" + File.separator);
            f.mkdirs();
            OutputStream fOut = new FileOutputStream(imgsavename);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
        } finally {

            fl.destroyDrawingCache();
        }
        System.gc();
        return bm;
    }

    void setIconForChangeBackgroundGallery() {

        // Adds one thumbnail per entry of backgroundSmallImages. Its index becomes the ImageView
        // id, so SetImage can tell which was tapped; for example, the thumbnail at index 3 loads
        // bg_5. SetImage's switch ignores ids above 12.
        for (int i = 0; i < backgroundSmallImages.length(); i++) {
            View view = getLayoutInflater().inflate(R.layout.yogi_corpo_galleryinflate_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.lookup_img);
            imageView.setId(i);

            imageView.setImageResource(backgroundSmallImages.getResourceId(i, 0));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            BackgroundGallery.addView(view);

            // Setting the scroll's listener inside the loop replaces it on each pass, leaving a
            // single Bg_Touch.
            BackgroundGallery_scroll.setOnTouchListener(new Bg_Touch());
            imageView.setOnClickListener(new SetImage());
        }

    }

    void setIconForPipGallery() {
        // Same pattern for frames. Index i is the id read by PipFrameClickListener, where 0 loads
        // f1mask with ff1 and 11 loads f12mask with ff12. Thumbnails past index 11 do nothing when
        // tapped.
        for (int i = 0; i < pipFrameSmallImages.length(); i++) {
            // This local view1 hides the field of the same name, so the SandboxView held in the
            // field is untouched here.
            View view1 = getLayoutInflater().inflate(R.layout.yogi_corpo_galleryinflate_layout, null);
            ImageView imageView1 = (ImageView) view1.findViewById(R.id.lookup_img);
            imageView1.setId(i);

            imageView1.setImageResource(pipFrameSmallImages.getResourceId(i, 0));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView1.setLayoutParams(params1);
            Pipframe_gallery.addView(view1);

            Pipframe_gallery_scroll.setOnTouchListener(new PipGalleryTouchListener());
            imageView1.setOnClickListener(new PipFrameClickListener());
        }

    }

    // touch listener for the background gallery
    class Bg_Touch implements View.OnTouchListener {

        /**
         * Returning false leaves the event unconsumed, so the scroll view still scrolls normally.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            return false;
        }

    }

    class PipGalleryTouchListener implements View.OnTouchListener {

        /**
         * Returning false leaves the event unconsumed, so the frame gallery still scrolls
         * normally.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }

    }

    // click listener that sets the chosen background
    class SetImage implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each tap decodes a fresh full bitmap into squareImageview, replacing the background
            // set by GetImageAsync. The mapping is offset by two: id 0 gives bg_2, up to id 12,
            // which gives bg_14.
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
            }
        }
    }

    class PipFrameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // Case n loads f(n+1)mask as the mask and ff(n+1) as the frame, then rebuilds the
                // collage around the same view1. The photo therefore keeps its current position,
                // scale and angle.
                switch (v.getId()) {

                    case 0:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f1mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff1);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 1:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f2mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff2);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 2:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f3mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff3);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 3:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f4mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff4);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 4:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f5mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff5);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 5:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f6mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff6);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 6:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f7mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff7);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 7:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f8mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff8);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 8:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f9mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff9);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 9:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f10mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff10);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 10:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f11mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff11);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;

                    case 11:
                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.f12mask);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.ff12);
                        createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
                        break;
                }

            } catch (Exception e) {

                // Exceptions from decoding or createPipCollage are printed and not rethrown, so a
                // failed tap does not end the screen.
                System.gc();
                e.printStackTrace();
                System.gc();

            }

        }
    }

    // touch listener on the pip layout
    class MaskImage implements View.OnTouchListener {
        /**
         * Returning false leaves the touch unconsumed, so Inflatelayout's children and its own
         * handling still receive it.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }

    }

    class clip implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping a clip art calls hideButtons() on every clip art.
            disableall();

        }

    }

    /**
     * doInBackground only reads Yogi_Corpo_UtilPip.bmp on the worker thread, unchanged, and stores
     * it in resizedBitmap1 and in the activity's bitmap field. All view work happens in
     * onPostExecute on the UI thread.
     */
    class GetResizedBitmaps extends AsyncTask<String, Void, String> {

        Bitmap resizedBitmap1;

        public GetResizedBitmaps() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            resizedBitmap1 = Yogi_Corpo_UtilPip.bmp;
            bitmap = resizedBitmap1;
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null photo shows the image_not_supported message and ends the screen, so nothing
            // below runs without a source bitmap.
            if (resizedBitmap1 != null) {
                view1 = new SandboxView(context, resizedBitmap1);
                // View.generateViewId exists from API 17. On older versions the view's id is not
                // set while sandboxViewId1 becomes 1, and onTouch's id test compares against that
                // 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    sandboxViewId1 = View.generateViewId();
                    view1.setId(sandboxViewId1);
                } else {
                    sandboxViewId1 = 1;
                }

                // Uses the grid position chosen before this screen to pick the starting mask and
                // frame. createPipCollage then places view1 inside the mask.
                tempBmp1 = BitmapFactory.decodeResource(res, maskImageOne.getResourceId(positionOfImageInGrid, 0));

                tempBmp2 = BitmapFactory.decodeResource(res, pipImages.getResourceId(positionOfImageInGrid, 0));

                createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));

                // The galleries are filled only here, after the first collage is built.
                setIconForPipGallery();
                setIconForChangeBackgroundGallery();

                if (resizedBitmap1 != null) {
                    // The background image is produced by a second task, started from the UI
                    // thread after the collage is in place.
                    new GetImageAsync().execute(resizedBitmap1);
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.image_not_supported), Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    // Async task that blurs the picture for the background
    private class GetImageAsync extends AsyncTask<Bitmap, Void, Bitmap> {
        public GetImageAsync() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // Reads Yogi_Corpo_UtilPip.bmp directly; the bitmap passed to execute is not used.
            return Yogi_Corpo_BlurBuilder.blur(Yogi_Corpo_EditorActivity_1Grid.this, Yogi_Corpo_UtilPip.bmp);

        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // A null result keeps whatever squareImageview showed and asks the user to retry.
            // customToast is shown in both cases.
            if (result != null) {
                squareImageview.setImageBitmap(result);
            } else {
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }

            new Yogi_Corpo_Util().customToast(Yogi_Corpo_EditorActivity_1Grid.this);

        }
    }

    /**
     * Draws one bitmap under a matrix built from position, angle and scale. One- and two-finger
     * gestures, read through Yogi_Corpo_TouchManager, change those three values. The view listens
     * to its own touches, and touches on fully transparent mask pixels are passed on.
     */
    public class SandboxView extends View implements View.OnTouchListener {

        private final Bitmap bitmap;
        private final int width;
        private final int height;
        private float angle = 0.0f;
        /**
         * scale starts at 2, so the photo first appears at twice its pixel size.
         */
        private float scale = 2f;
        private Matrix transform;
        /**
         * Starts at (0, 0), since angle is 0 here, and is moved to the view center on the first
         * draw.
         */
        private Yogi_Corpo_Vector2D position = new Yogi_Corpo_Vector2D(angle, angle);
        private boolean isInitialized = false;
        public Yogi_Corpo_TouchManager touchManager;
        Paint paint;

        // Gesture variable
        private Yogi_Corpo_Vector2D vca = null, vcb = null, vpa = null, vpb = null;

        public SandboxView(Context context, Bitmap bitmap) {
            super(context);
            touchManager = new Yogi_Corpo_TouchManager(2);
            transform = new Matrix();
            this.bitmap = bitmap;
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            setOnTouchListener(this);

            paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            paint.setDither(true);

        }

        /**
         * Converts for Matrix.postRotate, which takes degrees; for example, π/2 radians gives 90.
         */
        private float getDegreesFromRadians(float angleRadians) {
            return (float) (angleRadians * 180.0 / Math.PI);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The view's size is unknown at construction, so the center is taken on the first
            // draw, once.
            if (!isInitialized) {
                isInitialized = true;
                position.set(getWidth() / 2, getHeight() / 2);
            }
            // Build the transformation matrix
            transform.reset();
            // The order matters. The bitmap's center is moved to the origin so rotation and
            // scaling happen about it, and only then is it placed at position. Example: a 400 by
            // 300 photo in a 1080-square view at scale 2 ends up 800 by 600, centered on (540,
            // 540).
            transform.postTranslate(-width / 2.0f, -height / 2.0f);
            transform.postRotate(getDegreesFromRadians(angle));
            transform.postScale(scale, scale);
            transform.postTranslate(position.getX(), position.getY());
            canvas.drawBitmap(bitmap, transform, paint);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // While IsVisible is true, every touch is consumed and nothing moves.
            if (IsVisible) {
                return IsVisible;
            } else {
                // Hides the clip art controls on every touch of the photo while gestures are
                // enabled.
                disableall();
                // The bounds and mask test runs only for the view whose id equals sandboxViewId1.
                if (v.getId() == sandboxViewId1) {
                    positionX = (int) event.getX();
                    positionY = (int) event.getY();

                    // ignore touches outside the view or on transparent parts of the mask
                    if (positionX <= 0 || positionY <= 0 || positionX >= v.getWidth() || positionY >= v.getHeight()) {
                        // Points on the edge (0, or equal to the width or height) count as
                        // outside. Returning false lets the touch reach the views underneath.
                        return false;
                    } else if (maskedframelayout1.getMaskBitmap().getPixel(positionX, positionY) == Color.TRANSPARENT) {

                        return false;
                    }

                }

                // The four vectors are reset on every event before the touch manager is read
                // again.
                vca = vcb = vpa = vpb = null;
                try {
                    touchManager.update(event);
                    // One finger pans the photo by the pointer's movement since the last event.
                    // Two fingers scale and rotate it.
                    if (touchManager.getPressCount() == 1) {
                        // Feed in the data
                        vca = touchManager.getPoint(0);
                        vpa = touchManager.getPreviousPoint(0);
                        // Move for one finger
                        position.add(touchManager.moveDelta(0));
                    } else if (touchManager.getPressCount() == 2) {
                        // Feed in the data
                        vca = touchManager.getPoint(0);
                        vpa = touchManager.getPreviousPoint(0);
                        vcb = touchManager.getPoint(1);
                        vpb = touchManager.getPreviousPoint(1);
                        // Vectors between the two pointers, now and before
                        Yogi_Corpo_Vector2D vca_to_vcb = touchManager.getVector(0, 1);
                        Yogi_Corpo_Vector2D vpa_to_vpb = touchManager.getPreviousVector(0, 1);

                        // Pinch: scale is multiplied by the current finger distance over the
                        // previous one. For example, fingers spreading from 100 to 150 px take
                        // scale from 2 to 3. A previous distance of 0 leaves scale unchanged,
                        // which avoids dividing by zero.
                        float cl = vca_to_vcb.getLength();
                        float pl = vpa_to_vpb.getLength();
                        if (pl != 0)
                            scale = scale * cl / pl;

                        // angle changes by the signed angle between the current and previous
                        // finger vectors and accumulates over events. onDraw converts it to
                        // degrees.
                        angle -= Yogi_Corpo_Vector2D.getSignedAngleBetween(vca_to_vcb, vpa_to_vpb);
                    }
                    /* Redraw */
                    invalidate();
                } catch (Throwable t) {
                    // gesture errors are ignored
                }

                // Returning true from the down event keeps the following move events coming to
                // this view.
                return true;
            }

        }
    }

    /**
     * Rebuilds the effect strip with one 130 by 150 thumbnail per effectList entry. Each thumbnail
     * shows bitmap with effect j applied by MyFilter and sits in a FrameLayout with an empty
     * ImageView behind it. Tapping thumbnail j stores j in filterId and calls FilterPhoto, which
     * filters the background view rather than the thumbnail.
     */
    public void SetFilter() {
        filter_layout.removeAllViews();
        for (int j = 0; j < effectList.size(); j++) {
            final ImageView image = new ImageView(getApplicationContext());
            image.setId(j);
            image.setPadding(10, 10, 10, 10);
            final ImageView img = new ImageView(getApplicationContext());
            FrameLayout frm = new FrameLayout(getApplicationContext());
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(130, 150);
            lp1.setMargins(10, 5, 10, 4);
            frm.setLayoutParams(lp1);

            image.setImageBitmap(bitmap);
            image.setScaleType(ImageView.ScaleType.CENTER);
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(130, 150);
            ll.addRule(RelativeLayout.CENTER_IN_PARENT);

            ll.leftMargin = 5;
            ll.rightMargin = 5;
            // setMargins overwrites the left and right margins set just above, leaving 5 on every
            // side. ll is shared by image and img.
            ll.setMargins(5, 5, 5, 5);

            // A final copy of j, so each click listener keeps its own index.
            final int id = j;
            image.setLayoutParams(ll);
            img.setLayoutParams(ll);

            MyFilter(j, image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");
                    filterId = id;
                    FilterPhoto();
                }
            });
            frm.addView(img);
            frm.addView(image);
            filter_layout.addView(frm);

        }

    }

    public void MyFilter(int i, ImageView childImg) {

        // The order must match the list in setEffects, from 0 original to 17 midnight. Any other
        // index leaves the image unchanged.
        if (i == 0)

            Yogi_Corpo_Photo_editor_studio_Effect.original(childImg);
        else if (i == 1)
            Yogi_Corpo_Photo_editor_studio_Effect.grey(childImg);
        else if (i == 2)
            Yogi_Corpo_Photo_editor_studio_Effect.sepia(childImg);
        else if (i == 3)
            Yogi_Corpo_Photo_editor_studio_Effect.bloom(childImg);
        else if (i == 4)
            Yogi_Corpo_Photo_editor_studio_Effect.akkao(childImg);
        else if (i == 5)
            Yogi_Corpo_Photo_editor_studio_Effect.old(childImg);
        else if (i == 6)
            Yogi_Corpo_Photo_editor_studio_Effect.moon(childImg);
        else if (i == 7)
            Yogi_Corpo_Photo_editor_studio_Effect.night(childImg);
        else if (i == 8)
            Yogi_Corpo_Photo_editor_studio_Effect.gold(childImg);
        else if (i == 9)
            Yogi_Corpo_Photo_editor_studio_Effect.blue(childImg);
        else if (i == 10)
            Yogi_Corpo_Photo_editor_studio_Effect.charm(childImg);
        else if (i == 11)
            Yogi_Corpo_Photo_editor_studio_Effect.happy(childImg);
        else if (i == 12)
            Yogi_Corpo_Photo_editor_studio_Effect.candy(childImg);
        else if (i == 13)
            Yogi_Corpo_Photo_editor_studio_Effect.smoky(childImg);
        else if (i == 14)
            Yogi_Corpo_Photo_editor_studio_Effect.green(childImg);
        else if (i == 15)
            Yogi_Corpo_Photo_editor_studio_Effect.toon(childImg);
        else if (i == 16)
            Yogi_Corpo_Photo_editor_studio_Effect.moonrise(childImg);
        else if (i == 17)
            Yogi_Corpo_Photo_editor_studio_Effect.midnight(childImg);
    }

    /**
     * Uses the same index-to-effect mapping as MyFilter, applied to squareImageview. A filterId
     * outside 0 to 17 changes nothing.
     */
    public void FilterPhoto() {

        if (filterId == 0)

            Yogi_Corpo_Photo_editor_studio_Effect.original(squareImageview);
        else if (filterId == 1)
            Yogi_Corpo_Photo_editor_studio_Effect.grey(squareImageview);
        else if (filterId == 2)
            Yogi_Corpo_Photo_editor_studio_Effect.sepia(squareImageview);
        else if (filterId == 3)
            Yogi_Corpo_Photo_editor_studio_Effect.bloom(squareImageview);
        else if (filterId == 4)
            Yogi_Corpo_Photo_editor_studio_Effect.akkao(squareImageview);
        else if (filterId == 5)
            Yogi_Corpo_Photo_editor_studio_Effect.old(squareImageview);
        else if (filterId == 6)
            Yogi_Corpo_Photo_editor_studio_Effect.moon(squareImageview);
        else if (filterId == 7)
            Yogi_Corpo_Photo_editor_studio_Effect.night(squareImageview);
        else if (filterId == 8)
            Yogi_Corpo_Photo_editor_studio_Effect.gold(squareImageview);
        else if (filterId == 9)
            Yogi_Corpo_Photo_editor_studio_Effect.blue(squareImageview);
        else if (filterId == 10)
            Yogi_Corpo_Photo_editor_studio_Effect.charm(squareImageview);
        else if (filterId == 11)
            Yogi_Corpo_Photo_editor_studio_Effect.happy(squareImageview);
        else if (filterId == 12)
            Yogi_Corpo_Photo_editor_studio_Effect.candy(squareImageview);
        else if (filterId == 13)
            Yogi_Corpo_Photo_editor_studio_Effect.smoky(squareImageview);
        else if (filterId == 14)
            Yogi_Corpo_Photo_editor_studio_Effect.green(squareImageview);
        else if (filterId == 15)
            Yogi_Corpo_Photo_editor_studio_Effect.toon(squareImageview);
        else if (filterId == 16)
            Yogi_Corpo_Photo_editor_studio_Effect.moonrise(squareImageview);
        else if (filterId == 17)
            Yogi_Corpo_Photo_editor_studio_Effect.midnight(squareImageview);

    }

    private void setEffects() {

        // A new list is created on each call, so earlier entries are dropped. The clear that
        // follows acts on the new, empty list.
        effectList = new ArrayList<Yogi_Corpo_EditorModel>();
        effectList.clear();
        // All 18 entries share one drawable built from bitmap. Only their count and order reach
        // SetFilter, whose index j selects the effect.
        Drawable d = new BitmapDrawable(getResources(), bitmap);
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.original), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.grey), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.sepia), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.bloom), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.akkao), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.old), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.moon), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.night), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.gold), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.blue), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.charm), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.happy), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.candy), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.smoky), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.green), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.toon), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.moonrise), d));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.midnight), d));

        SetFilter();
    }

    /**
     * Creates a StickerView from Yogi_Corpo_UtilPip.bmpsticker and adds it full size to
     * mainframelayout and to mViews. It then makes this sticker the one in edit mode.
     */
    private void addStickerView() {

        final StickerView stickerView = new StickerView(this);

        stickerView.SetStickerBitmap(Yogi_Corpo_UtilPip.bmpsticker);

        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both the tracking list and the canvas.
                mViews.remove(stickerView);
                mainframelayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit mode from the current sticker to the one that reported the edit.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews; for example, [a, b, c] with a on top
                // becomes [b, c, a]. A sticker that is already last is left alone. Only the list
                // changes here; the child order in mainframelayout is untouched.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        // MATCH_PARENT makes the sticker view cover the whole canvas.
        mainframelayout.addView(stickerView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Turns edit mode off on the previous sticker, if any, so only the new one is in edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so returning from the text screen in any other way changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 888:
                    if (Yogi_Corpo_UtilPip.bmpsticker != null) {
                        addStickerView();
                    } else {
                        // Without a sticker bitmap, the screen restarts with its original intent.
                        // overridePendingTransition(0, 0) and FLAG_ACTIVITY_NO_ANIMATION suppress
                        // the transitions.
                        Intent i = getIntent();
                        overridePendingTransition(0, 0);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(i);
                    }
                    break;

            }
        }

    }
}
