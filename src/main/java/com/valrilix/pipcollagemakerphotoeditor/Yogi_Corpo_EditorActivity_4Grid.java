/*
 * Edits a collage of four photos, each clipped by its own mask, placed over a blurred background
 * and under a frame overlay. onCreate reads the selected paths and grid position from static
 * holders, sizes a square canvas to the display width and starts GetResizedBitmaps. That task
 * decodes three photos off the main thread and takes the fourth bitmap from
 * Yogi_Corpo_UtilPip.bmp, then builds four SandboxView layers, applies the masks and fills the
 * frame and background galleries. Each SandboxView pans, pinches and twists its photo, and touches
 * on transparent mask pixels are not consumed. Toolbar clicks switch between the frame,
 * background, filter and text panels; text comes back as a sticker, and save writes the square
 * canvas to a JPEG before opening the viewer.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.annotation.SuppressLint;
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
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressLint({"DefaultLocale", "NewApi"})
public class Yogi_Corpo_EditorActivity_4Grid extends Activity implements
        OnClickListener, OnTouchListener {

    // Set to this activity in onCreate; the async tasks use it to build SandboxViews and toasts.
    private Context context;
    private Display screenDisplay;

    Display display;
    // Rebuilt by setEffects with 18 entries. SetFilter reads only its size, so its order must
    // match the indices in MyFilter and FilterPhoto.
    ArrayList<Yogi_Corpo_EditorModel> effectList = new ArrayList<Yogi_Corpo_EditorModel>();
    TextView txtfor, textback;
    // Selection flags for the two text tabs: after any tap at most one is 1, and a second tap on
    // the selected tab sets it back to 0.
    int txtf = 0, txtb = 0;
    // Next id given to a clip art added by AddBitmapOnFramelayout, starting at 0 and growing by
    // one for each clip art.
    private int count;
    private ImageView Pipframe_image, ChangeBackground_image, Sticker_image,
            Text_image;
    private ImageButton save;
    private LinearLayout BackgroundGallery, Pipframe_gallery;
    // While true, toolbar clicks are ignored and touches are consumed without moving any photo;
    // onBackPressed sets it back to false when it hides the popup container.
    private boolean IsVisible = false;
    private FrameLayout mainframelayout;
    private int flipcount = 0;
    private Yogi_Corpo_SquareImageView squareImageview;
    private Yogi_Corpo_MaskFrameLayout maskedframelayout1, maskedframelayout2,
            maskedframelayout3, maskedframelayout4;
    private FrameLayout framelayout5, Inflatelayout;
    // Content URIs of the selected photos. onCreate sets the first three only when exactly four
    // paths were selected.
    private String imagePath1, imagePath2, imagePath3, imagePath4;
    private Resources res;
    private int displaywidth;
    LinearLayout lin;
    private StickerView mCurrentView;
    // Stickers in stacking order, with the last entry on top. It is static, so all instances share
    // it, and each onCreate resets it to an empty list.
    private static ArrayList<View> mViews;
    private View view1, view2, view3, view4;
    // Ids given to the four SandboxViews; SandboxView.onTouch compares a view's id against them to
    // choose which cell's mask to sample.
    private int sandboxViewId1, sandboxViewId2, sandboxViewId3, sandboxViewId4;
    private long mLastClickTime = 0;
    private int positionX, positionY;
    // Mask bitmaps for cells 1 to 4 plus the frame overlay (5). They are replaced on each frame
    // change and recycled in onBackPressed.
    private Bitmap tempBmp1 = null, tempBmp2 = null, tempBmp3 = null,
            tempBmp4 = null, tempBmp5 = null;
    // Last JPEG path chosen by SaveImage; the save click handler reads it right after a successful
    // write.
    public static File file;
    Uri orgUri, orgUri1, orgUri2, orgUri3;
    // bitmap, bitmap1 and bitmap2 are the decoded photos and bitmap3 is the fourth, taken from
    // Yogi_Corpo_UtilPip.bmp; collageBitmap holds the last rendered canvas.
    Bitmap bitmap, bitmap1, bitmap2, bitmap3, collageBitmap;
    LinearLayout filter_layout;
    // Index of the effect last tapped in the filter row; FilterPhoto applies it to the background
    // view.
    int filterId;
    FrameLayout frameLayout;
    LinearLayout layoutContainer;
    Animation animation;
    // Row index into the mask arrays and pipImages, read from Yogi_Corpo_UtilPip.f_position; it
    // picks the masks and overlay shown first.
    private int positionOfImageInGrid;
    // Parallel resource arrays. The four mask arrays and pipImages share the grid index, while the
    // two small-image arrays feed the galleries with one icon per entry.
    TypedArray  maskImageOne, maskImageTwo, maskImageThree,
            maskImageFour, pipFrameSmallImages, pipImages,
            backgroundSmallImages;
    HorizontalScrollView scroll;
    ImageButton btnback;

    // Cuts out the centred square whose side is min(width, height). For 400x300 the side is 300, x
    // = (400-300)/2 = 50, and y = (300-400)/2 = -50 is clamped to 0, so columns 50 to 349 are
    // kept.
    private Bitmap cropToSquare(Bitmap srcBmp) {
        int dim = Math.min(srcBmp.getWidth(), srcBmp.getHeight());
        int w = srcBmp.getWidth();
        int h = srcBmp.getHeight();

        int x = (w - h) / 2;
        if (x < 0) {
            x = 0;
        }
        int y = (h - w) / 2;
        if (y < 0) {
            y = 0;
        }

        return Bitmap.createBitmap(srcBmp, x, y, dim,
                dim);
    }

    // Sends the event to the layout's first child when that child is a SandboxView, so its mask
    // hit test and gesture handling run; otherwise the layout itself gets the event.
    private void dispatchEventToView(FrameLayout layout, MotionEvent event) {
        if (layout.getChildAt(0) instanceof SandboxView) {
            layout.getChildAt(0).dispatchTouchEvent(event);
        } else {
            layout.dispatchTouchEvent(event);
        }
    }

    // Adds one icon per entry of backgroundSmallImages. Each icon's id is its index, and SetImage
    // switches on that index to pick the full background.
    private void setIconForChangeBackgroundGallery() {
        for (int i = 0; i < backgroundSmallImages.length(); i++) {

            final View layout = getLayoutInflater().inflate(
                    R.layout.yogi_corpo_galleryinflate_layout, null);
            final ImageView image = (ImageView) layout
                    .findViewById(R.id.lookup_img);
            image.setId(i);
            image.setImageResource(backgroundSmallImages.getResourceId(i, 0));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            image.setLayoutParams(lp);
            BackgroundGallery.addView(layout);

            image.setOnClickListener(new SetImage());
        }
    }

    // Walks the tree depth-first and clears each background drawable's callback so the drawable no
    // longer refers to its view. A group's children are detached only after all of them have been
    // visited.
    private void unbindDrawables(View view) {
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
                // some view groups (e.g. AdapterView) don't allow removing children
            }
        }
    }

    // Replaces the background with a full image chosen by the tapped icon's index. Index n maps to
    // bg_(n+2) for n from 0 to 12, so index 0 shows bg_2; any other index leaves the background as
    // it is.
    class SetImage implements OnClickListener {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 0:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_2));
                    break;
                case 1:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_3));
                    break;
                case 2:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_4));
                    break;
                case 3:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_5));
                    break;
                case 4:

                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_6));

                    break;
                case 5:

                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_7));

                    break;
                case 6:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_8));

                    break;
                case 7:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_9));
                    break;
                case 8:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_10));
                    break;
                case 9:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_11));
                    break;
                case 10:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_12));
                    break;
                case 11:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_13));
                    break;
                case 12:
                    squareImageview.setImageBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.bg_14));
                    break;
                default:
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void AddBitmapOnFramelayout(Context ctx, Bitmap bitmap) {
        if (bitmap != null) {
            int myHeight = 0;
            int myWidth = 0;
            // Below API 17 the raw size comes from Display methods looked up by reflection. If
            // reflection fails, the exception is printed and both sizes stay 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // raw display size is only reachable through reflection on older APIs
                Class<Display> displayClass = Display.class;
                try {
                    Method methodGetRawHeight = displayClass.getMethod("getRawHeight");
                    Method methodGetRawWidth = displayClass.getMethod("getRawWidth");
                    myWidth = ((Integer) methodGetRawWidth.invoke(screenDisplay)).intValue();
                    myHeight = ((Integer) methodGetRawHeight.invoke(screenDisplay)).intValue();
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                }
            }
            // From API 17 on, the width is the display width cached in onCreate and the height is
            // read at this point.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                myWidth = displaywidth;
                myHeight = screenDisplay.getHeight();
            }

            final Yogi_Corpo_ClipArt stv = new Yogi_Corpo_ClipArt(ctx, bitmap, myWidth,
                    myHeight);
            mainframelayout.addView(stv);
            // Ids count up from 0 in the order clip arts are added.
            stv.setId(count++);

            // Tapping any clip art hides the buttons of every clip art.
            stv.setOnClickListener(new clip());
        }

    }

    class clip implements OnClickListener {
        @Override
        public void onClick(View arg0) {
            disableall();
        }
    }

    // Gives each of the four cells its mask, sets the overlay as the background of the top frame
    // layout, and then re-adds view1 to view4. Removing first detaches each SandboxView from the
    // cell it was added to before, so addView never gets a view that still has a parent, which
    // would throw. This requires view1 to view4 to exist, which holds only after GetResizedBitmaps
    // succeeds.
    void createPipCollage(Drawable drawable1, Drawable drawable2,
                          Drawable drawable3, Drawable drawable4, Drawable background) {

        maskedframelayout1.setmDrawableMask(drawable1);
        maskedframelayout2.setmDrawableMask(drawable2);
        maskedframelayout3.setmDrawableMask(drawable3);
        maskedframelayout4.setmDrawableMask(drawable4);
        framelayout5.setBackgroundDrawable(background);

        maskedframelayout1.removeAllViews();
        maskedframelayout1.addView(view1);
        maskedframelayout2.removeAllViews();
        maskedframelayout2.addView(view2);
        maskedframelayout3.removeAllViews();
        maskedframelayout3.addView(view3);
        maskedframelayout4.removeAllViews();
        maskedframelayout4.addView(view4);
    }

    // Calls hideButtons() on every Yogi_Corpo_ClipArt child. Stickers and other children are left alone.
    public void disableall() {
        for (int i = 0; i < mainframelayout.getChildCount(); i++) {
            if (mainframelayout.getChildAt(i) instanceof Yogi_Corpo_ClipArt) {
                ((Yogi_Corpo_ClipArt) mainframelayout.getChildAt(i)).hideButtons();
            }
        }
    }

    // Starts the photo decode; the collage and both galleries are built in its onPostExecute.
    void initFunction() {
        new GetResizedBitmaps().execute();

    }

    // Finds the toolbar views, inflates the four-cell layout into Inflatelayout and binds the
    // cells from it. The frame gallery starts shown and the background gallery hidden.
    void initViews() {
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

        // mainframelayout is passed only for layout params (attach false); the view is then added
        // to Inflatelayout.
        View layout = getLayoutInflater().inflate(
                R.layout.yogi_corpo_frameinflate_for4grid, mainframelayout, false);
        Inflatelayout.addView(layout);

        maskedframelayout1 = (Yogi_Corpo_MaskFrameLayout) layout
                .findViewById(R.id.four_maskedframelayout1);
        maskedframelayout2 = (Yogi_Corpo_MaskFrameLayout) layout
                .findViewById(R.id.four_maskedframelayout2);
        maskedframelayout3 = (Yogi_Corpo_MaskFrameLayout) layout
                .findViewById(R.id.four_maskedframelayout3);
        maskedframelayout4 = (Yogi_Corpo_MaskFrameLayout) layout
                .findViewById(R.id.four_maskedframelayout4);
        framelayout5 = (FrameLayout) layout
                .findViewById(R.id.four_framelayout5);

        Pipframe_gallery.setVisibility(View.VISIBLE);

        BackgroundGallery.setVisibility(View.GONE);
    }

    // When the popup container is visible, back closes it. Otherwise back finishes this activity,
    // frees the mask bitmaps and the view tree, opens the template screen with an empty selection
    // and closes the task's activities.
    @Override
    public void onBackPressed() {
        if (layoutContainer.getVisibility() == View.VISIBLE) {
            frameLayout.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            IsVisible = false;
    } else {
            super.onBackPressed();

            // Each mask bitmap is recycled once and set to null, so a later pass skips it.
            if (tempBmp1 != null && !tempBmp1.isRecycled()) {
            tempBmp1.recycle();
                tempBmp1 = null;
        }
            if (tempBmp2 != null && !tempBmp2.isRecycled()) {
                tempBmp2.recycle();
                tempBmp2 = null;
        }
            if (tempBmp3 != null && !tempBmp3.isRecycled()) {
                tempBmp3.recycle();
                tempBmp3 = null;
        }
            if (tempBmp4 != null && !tempBmp4.isRecycled()) {
                tempBmp4.recycle();
                tempBmp4 = null;
        }
            if (tempBmp5 != null && !tempBmp5.isRecycled()) {
                tempBmp5.recycle();
                tempBmp5 = null;
        }
            // The SandboxView references are dropped before unbinding, so nothing here keeps their
            // photo bitmaps reachable.
            view1 = view2 = view3 = view4 = null;
            unbindDrawables(findViewById(R.id.parent));

            System.gc();

            Intent i = new Intent(this, Yogi_Corpo_CollageTamplet.class);
            startActivity(i);
        // The shared selection list is cleared so the template screen starts with no photos
        // chosen.
        Yogi_Corpo_Extend.Final_Selected_Image.clear();
            finishAffinity();
    }
    }

    // Blurs bitmap3 off the main thread and shows the result as the background; the argument
    // passed to execute is not read.
    private class GetImageAsync extends
            AsyncTask<Bitmap, Void, Bitmap> {

        public GetImageAsync() {
        }

        @Override
        protected Bitmap doInBackground(Bitmap... arg0) {

            return Yogi_Corpo_BlurBuilder.blur(Yogi_Corpo_EditorActivity_4Grid.this, bitmap3);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                squareImageview.setImageBitmap(result);

            } else {
                // A null blur result keeps the current background and shows a retry toast.
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT)
                        .show();

            }
            // The custom toast is shown whether or not the blur worked.
            new Yogi_Corpo_Util().customToast(Yogi_Corpo_EditorActivity_4Grid.this);
        }

        @Override
        protected void onPreExecute() {
        }
    }

    // Routes toolbar clicks by view id, and only while IsVisible is false. Each panel button first
    // hides clip art buttons, then shows its own panel and hides the others; the sticker button
    // also rebuilds the filter row.
    @Override
    public void onClick(View v) {
        if (IsVisible) {

        } else {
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

                // The sticker button shows the filter row in scroll and hides lin along with both
                // galleries.
                case R.id.Sticker_btn:
                    disableall();
                    lin.setVisibility(View.GONE);
                    scroll.setVisibility(View.VISIBLE);
                    Pipframe_gallery.setVisibility(View.GONE);

                    BackgroundGallery.setVisibility(View.GONE);
                    setEffects();

                    break;
                case R.id.Text_btn:

            {
                disableall();
                final Intent intent = new Intent(this, Yogi_Corpo_Text.class);
                // Request code 888 is matched in onActivityResult, which adds the returned text as
                // a sticker.
                startActivityForResult(intent, 888);
            }
                    break;
                case R.id.save:
                    // The current sticker leaves edit mode before the canvas is rendered.
                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }

                    // Renders the whole square canvas, with photos, overlay, clip arts and
                    // stickers, from its drawing cache.
                    collageBitmap = convertBitmap(mainframelayout);
                    // If the save fails, a toast is shown and the viewer is not opened.
                    if (!SaveImage(collageBitmap)) {
                        Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Intent i = new Intent(this,
                            Yogi_Corpo_DisplayImage.class);
                    // file is the static field that SaveImage has just written.
                    i.putExtra("filepath", file.getAbsolutePath());
                    startActivity(i);
                    // The saved file is also stored in Yogi_Corpo_UtilPip.imgfile.
                    Yogi_Corpo_UtilPip.imgfile = file;
                    Toast.makeText(getApplicationContext(), "Save Image in" + getResources().getString(R.string.app_name) + "in Sd card folder..!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    // Writes a JPEG at quality 90 named with the current time in milliseconds. When writing fails,
    // the error is printed, no file is left and false is returned.
    @SuppressLint("Override")
    public boolean SaveImage(Bitmap finalBitmap) {

        // The result of mkdirs is not checked, so a folder that cannot be created shows up later
        // as an exception from FileOutputStream and takes the failure path.
        File myDir = new File("/sdcard/" + getResources().getString(R.string.app_name));
        myDir.mkdirs();
        String fname = "Image-" + System.currentTimeMillis() + ".jpg";
        file = new File(myDir, fname);
        // The millisecond timestamp makes a name clash unlikely; a file that already has the name
        // is deleted first.
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // compress returns false when the bitmap cannot be encoded. The stream is still
            // flushed and closed before that result decides the outcome.
            boolean saved = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            if (saved)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        file.delete();
        return false;
    }
    // Returns the view's drawing cache itself, not a copy. The cache stays enabled, so the
    // returned bitmap is owned by the view.
    public Bitmap convertBitmap(final FrameLayout view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    // Order matters here: context and res are set, and initViews has found mainframelayout, before
    // the square sizing and before initFunction starts the decode that reads them.
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yogi_corpo_activity_editor);
        mViews = new ArrayList<View>();
        lin = (LinearLayout) findViewById(R.id.linbackground);
        txtfor = (TextView) findViewById(R.id.txtfor);
        textback = (TextView) findViewById(R.id.txtback);
        scroll = (HorizontalScrollView) findViewById(R.id.scroll);

        filter_layout = (LinearLayout) findViewById(R.id.filter_layout);

        maskImageOne = getResources().obtainTypedArray(
                R.array.maskImageOne_4GridPip);

        maskImageTwo = getResources().obtainTypedArray(
                R.array.maskImageTwo_4GridPip);
        maskImageThree = getResources().obtainTypedArray(
                R.array.maskImageThree_4GridPip);
        maskImageFour = getResources().obtainTypedArray(
                R.array.maskImageFour_4GridPip);

        pipFrameSmallImages = getResources().obtainTypedArray(
                R.array.pipFrameSmallImages_4GridPip);
        pipImages = getResources().obtainTypedArray(
                R.array.pipImages_4GridPip);

        backgroundSmallImages = getResources().obtainTypedArray(
                R.array.backgroundSmallImages_AllPipGrid);

        context = this;
        res = this.getResources();

        ArrayList<String> imgList = Yogi_Corpo_Extend.Final_Selected_Image;
        positionOfImageInGrid = Yogi_Corpo_UtilPip.f_position;
        // The paths are read only when exactly four photos were chosen; otherwise they stay null.
        if (imgList != null && imgList.size() == 4) {
            imagePath1 = imgList.get(0);
            imagePath2 = imgList.get(1);
            imagePath3 = imgList.get(2);

            Log.i("Editor4", "image path 1 :" + imagePath1);
            Log.i("Editor4", "image path 2 :" + imagePath2);
            Log.i("Editor4", "image path 3 :" + imagePath3);
        }

        screenDisplay = getWindowManager().getDefaultDisplay();

        // Screen width, used for both sides of the square canvas and as the clip art width on API
        // 17 and later.
        displaywidth = screenDisplay.getWidth();
        initViews();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainframelayout
                .getLayoutParams();
        lp.width = displaywidth;
        lp.height = displaywidth;
        mainframelayout.setLayoutParams(lp);
        initFunction();
        display = getWindowManager().getDefaultDisplay();

        frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);

        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

        animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale);
        // The container starts invisible, so the first back press takes the leave path in
        // onBackPressed, which checks for VISIBLE.
        layoutContainer.setVisibility(View.INVISIBLE);

        animation.setRepeatCount(Animation.INFINITE);

        btnback = (ImageButton) findViewById(R.id.btnback);
        // The back button leaves the same way as onBackPressed, except that it does not recycle
        // the mask bitmaps or unbind the views.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(Yogi_Corpo_EditorActivity_4Grid.this, Yogi_Corpo_CollageTamplet.class);
                startActivity(i);
                Yogi_Corpo_Extend.Final_Selected_Image.clear();
                finishAffinity();
            }
        });

        // Tapping the first text tab selects it and deselects the other, or deselects it if it was
        // already selected; in both cases the filter row is rebuilt.
        txtfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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

        // Same as the first tab's handler with the two tabs' roles swapped.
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

    // Renders a frame layout to a PNG at path and returns the copied bitmap. It creates a fixed
    // PIP Collage folder under external storage. Any exception while copying or writing is
    // swallowed, and the cache is destroyed in every case.
    public Bitmap saveFrameLayout(FrameLayout frameLayout, String path) {
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        Bitmap drawingCache = frameLayout.getDrawingCache();
        try {
            // A copy is returned, as destroyDrawingCache below recycles the cache.
            drawingCache = Bitmap.createBitmap(drawingCache);
            new File(Environment.getExternalStorageDirectory() + File.separator
                    + "PIP Collage" + File.separator).mkdirs();
            OutputStream out = new FileOutputStream(path);
            drawingCache.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
        } finally {
            frameLayout.destroyDrawingCache();
        }
        System.gc();
        return drawingCache;
    }

    @SuppressLint("NewApi")
    class GetResizedBitmaps extends AsyncTask<String, Void, String> {

        public GetResizedBitmaps() {
        }

        @SuppressLint("NewApi")
        @Override
        protected String doInBackground(String... params) {
            // Uri.parse does not touch storage. Opening a stream can throw FileNotFoundException,
            // which skips the remaining decodes and leaves those fields null.
            orgUri = Uri.parse(imagePath1);
            orgUri1 = Uri.parse(imagePath2);
            orgUri2 = Uri.parse(imagePath3);
            try {
                bitmap = BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(orgUri));
                bitmap1 = BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(orgUri1));
                bitmap2 = BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(orgUri2));
                // The fourth photo comes already decoded from Yogi_Corpo_UtilPip.bmp.
                bitmap3 = Yogi_Corpo_UtilPip.bmp;

            } catch (FileNotFoundException e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // All four bitmaps must exist. A decode that failed or returned null leads to the
            // not-supported toast and finishes the activity.
            if (bitmap != null && bitmap1 != null && bitmap2 != null
                    && bitmap3 != null) {
                view1 = new SandboxView(context, bitmap);
                view2 = new SandboxView(context, bitmap1);
                view3 = new SandboxView(context, bitmap2);
                view4 = new SandboxView(context, bitmap3);

                // View.generateViewId exists from API 17 on and returns distinct ids, so
                // SandboxView.onTouch can tell the four cells apart.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    sandboxViewId1 = View.generateViewId();
                    view1.setId(sandboxViewId1);
                    sandboxViewId2 = View.generateViewId();
                    view2.setId(sandboxViewId2);
                    sandboxViewId3 = View.generateViewId();
                    view3.setId(sandboxViewId3);
                    sandboxViewId4 = View.generateViewId();
                    view4.setId(sandboxViewId4);
                } else {
                    sandboxViewId1 = 1;
                    sandboxViewId2 = 2;
                    sandboxViewId3 = 3;
                    sandboxViewId4 = 4;
                }

                // The first masks and overlay come from row positionOfImageInGrid of each array;
                // getResourceId returns the default 0 when the entry is missing.
                tempBmp1 = BitmapFactory.decodeResource(res, maskImageOne
                        .getResourceId(positionOfImageInGrid, 0));
                tempBmp2 = BitmapFactory.decodeResource(res, maskImageTwo
                        .getResourceId(positionOfImageInGrid, 0));
                tempBmp3 = BitmapFactory.decodeResource(res, maskImageThree
                        .getResourceId(positionOfImageInGrid, 0));
                tempBmp4 = BitmapFactory.decodeResource(res, maskImageFour
                        .getResourceId(positionOfImageInGrid, 0));
                tempBmp5 = BitmapFactory.decodeResource(res, pipImages
                        .getResourceId(positionOfImageInGrid, 0));
                createPipCollage(new BitmapDrawable(res, tempBmp1),
                        new BitmapDrawable(res, tempBmp2), new BitmapDrawable(
                                res, tempBmp3),
                        new BitmapDrawable(res, tempBmp4),new BitmapDrawable(
                        res,tempBmp5));

                // The galleries are filled only now because the frame gallery's clicks call
                // createPipCollage, which needs view1 to view4.
                setIconForPipGallery();
                setIconForChangeBackgroundGallery();
                if (bitmap != null) {

                    new GetImageAsync().execute(bitmap);
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.image_not_supported),Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        protected void onPreExecute() {

        }

    }

    // Switches the whole frame set by the tapped frame icon's index. Each case decodes four masks
    // and one overlay into tempBmp1 to tempBmp5 and rebuilds the collage. Only indices 0 and 1 are
    // handled, so other icons do nothing, and any exception, for example from decoding, is
    // printed.
    class MaskImage implements OnClickListener {

        @Override
        public void onClick(View v) {

            try {
                switch (v.getId()) {

                    case 0:

                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask4grid_1_1);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask4grid_1_2);
                        tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.mask4grid_1_3);
                        tempBmp4 = BitmapFactory.decodeResource(res, R.drawable.mask4grid_1_4);
                        tempBmp5 = BitmapFactory.decodeResource(res, R.drawable.pip4grid_1_1);
                        createPipCollage(new BitmapDrawable(res, tempBmp1),
                                new BitmapDrawable(res, tempBmp2),
                                new BitmapDrawable(res, tempBmp3),
                                new BitmapDrawable(res, tempBmp4),
                                new BitmapDrawable(res, tempBmp5));


                        break;

                    case 1:

                        tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask4grid_2_1);
                        tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask4grid_2_2);
                        tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.mask4grid_2_3);
                        tempBmp4 = BitmapFactory.decodeResource(res, R.drawable.mask4grid_2_4);
                        tempBmp5 = BitmapFactory.decodeResource(res, R.drawable.pip4grid_2_1);

                        createPipCollage(new BitmapDrawable(res, tempBmp1),
                                new BitmapDrawable(res, tempBmp2),
                                new BitmapDrawable(res, tempBmp3),
                                new BitmapDrawable(res, tempBmp4),
                                new BitmapDrawable(res, tempBmp5));

                        break;

                }
            } catch (Exception e) {
                System.gc();
                e.printStackTrace();
                System.gc();
            }

        }

    }

    // Adds one icon per pipFrameSmallImages entry, with the id set to its index; MaskImage handles
    // every icon.
    void setIconForPipGallery() {

        for (int i = 0; i < pipFrameSmallImages.length(); i++) {

            final View layout = getLayoutInflater().inflate(
                    R.layout.yogi_corpo_galleryinflate_layout, null);
            final ImageView image = (ImageView) layout
                    .findViewById(R.id.lookup_img);
            image.setId(i);
            image.setImageResource(pipFrameSmallImages.getResourceId(i, 0));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            image.setLayoutParams(lp);
            Pipframe_gallery.addView(layout);

            image.setOnClickListener(new MaskImage());
        }

    }

    // Wraps the bitmap held in Yogi_Corpo_UtilPip.bmpsticker in a StickerView that fills the
    // canvas, appends it to mViews as the top entry and makes it the sticker in edit mode.
    private void addStickerView() {

        final StickerView stickerView = new StickerView(this);

        stickerView.SetStickerBitmap(Yogi_Corpo_UtilPip.bmpsticker);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both the stacking list and the canvas.
                mViews.remove(stickerView);
                mainframelayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // The parameter shadows the outer sticker. The previous sticker leaves edit mode
                // before this one enters it, so one sticker is in edit at a time.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews; a sticker that is already last stays
                // put. Only mViews is reordered here, not the children of mainframelayout.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {

                } else {
                    StickerView stickerTemp = (StickerView) mViews
                            .remove(position);
                    mViews.add(mViews.size(), stickerTemp);
                }
            }
        });

        mainframelayout.addView(stickerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    // Keeps at most one sticker in edit mode: the previous one, if any, is cleared before the new
    // one is set.
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    // Handles only request 888 with RESULT_OK. A returned sticker bitmap is added. Without one,
    // the activity restarts itself from its own intent with transitions turned off, which runs
    // onCreate and the decode again.
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 888: {

                    if (Yogi_Corpo_UtilPip.bmpsticker != null) {

                        addStickerView();

                    } else {
                        Intent iss = getIntent();
                        overridePendingTransition(0, 0);
                        iss.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(iss);
                    }

                    break;
                }

            }
        }
    }

    // While IsVisible is true the event is consumed. Otherwise the cells are checked from the
    // fourth down, and the first one whose first child is a SandboxView sends the event to the
    // cell numbered one lower; for example, a filled fourth cell sends it to the third. The result
    // is false unless IsVisible is true.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean val = false;
        if (IsVisible) {
            val = true;
        } else {

            if (maskedframelayout4.getChildCount() > 0
                    && maskedframelayout4.getChildAt(0) instanceof SandboxView) {
                dispatchEventToView(maskedframelayout3, event);
            } else if (maskedframelayout3.getChildCount() > 0
                    && maskedframelayout3.getChildAt(0) instanceof SandboxView) {
                dispatchEventToView(maskedframelayout2, event);
            } else if (maskedframelayout2.getChildCount() > 0
                    && maskedframelayout2.getChildAt(0) instanceof SandboxView) {
                dispatchEventToView(maskedframelayout1, event);
            }

        }
        return val;
    }

    // One photo layer, drawn with a matrix built from position, scale and angle. One finger moves
    // it, and two fingers scale and rotate it. Touches on transparent pixels of its cell's mask
    // are not consumed.
    public class SandboxView extends View implements OnTouchListener {

        private final Bitmap bitmap;
        private final int width, height;
        /**
         * Rotation in radians, converted to degrees at draw time.
         */
        private float angle;
        /**
         * Image centre in view pixels, set to the view centre on the first draw.
         */
        private Yogi_Corpo_Vector2D position;
        /**
         * Starts at 2, so the photo is drawn at twice its pixel size until it is pinched.
         */
        private float scale;
        private Matrix transform;
        // determines if this view has been initialized, which will happen
        // once the view is displayed
        private boolean isInitialized;
        public Yogi_Corpo_TouchManager touchManager;
        Paint paint;

        // Points detected by the touch manager for the current event
        private Yogi_Corpo_Vector2D vca = null, vcb = null, vpa = null, vpb = null;

        public SandboxView(Context context, Bitmap bitmap) {
            super(context);
            this.angle = 0;
            this.position = new Yogi_Corpo_Vector2D(0, 0);
            this.scale = 2;
            this.isInitialized = false;
            // the touch manager tracks at most two fingers
            this.touchManager = new Yogi_Corpo_TouchManager(2);

            this.transform = new Matrix();
            this.bitmap = bitmap;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            this.setOnTouchListener(this);

            paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            paint.setDither(true);
        }

        /**
         * For example, pi/2 radians gives 90 degrees.
         */
        private float getDegreesFromRadians(float angle) {
            return (float) (angle * 180.0 / Math.PI);
        }

        /**
         * The matrix maps the bitmap centre to position. For a 200x100 bitmap in a 600x600 view at
         * scale 2 and angle 0, the centre moves to (300, 300) and the image spans 400x200, from
         * (100, 200) to (500, 400).
         */
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!isInitialized) {
                // do your initialization here - width, height etc, are not
                // available
                // until the view is drawn the first time (in this method)
                // put the bitmap in the center of the view
                position.set(getWidth() / 2, getHeight() / 2);
                // mark as initialized, so this code only runs once
                isInitialized = true;
            }
            transform.reset();
            // Move the image center to the origin
            transform.postTranslate(-width / 2.0f, -height / 2.0f);
            // Rotate the image
            transform.postRotate(getDegreesFromRadians(angle));
            // Scale the image
            transform.postScale(scale, scale);
            // Translate the image to its position
            transform.postTranslate(position.getX(), position.getY());
            canvas.drawBitmap(bitmap, transform, paint);

        }

        /**
         * Hides clip art buttons, then tests the touch against this view's own cell mask. A touch
         * on or past the view edges, or on a transparent mask pixel, returns false, so the event
         * is not consumed. Otherwise the touch manager moves, scales or rotates the photo and the
         * event is consumed, even when that update throws.
         */
        public boolean onTouch(View v, MotionEvent event) {
            boolean val = true;
            if (IsVisible) {

            } else {
                disableall();
                if (v.getId() == sandboxViewId4) {
                    positionX = (int) event.getX();
                    positionY = (int) event.getY();
            // Strict bounds keep the point inside the view, since getPixel throws for coordinates
            // outside the mask bitmap; the mask is sampled at view coordinates.
            if (positionX > 0 && positionY > 0 && positionX < v.getWidth()
            && positionY < v.getHeight()) {
                    if (maskedframelayout4.getMaskBitmap().getPixel(positionX,
                            positionY) == Color.TRANSPARENT) {
                        val = false;
                        return val;
                    }
                    } else {
                        val = false;
                        return val;
                    }
                }

                if (v.getId() == sandboxViewId3) {
                    positionX = (int) event.getX();
                    positionY = (int) event.getY();
                    if (positionX > 0 && positionY > 0
                            && positionX < v.getWidth()
                            && positionY < v.getHeight()) {
                        if (maskedframelayout3.getMaskBitmap().getPixel(
                                positionX, positionY) == Color.TRANSPARENT) {
                            val = false;
                            return val;
                        }
                    } else {
                        val = false;
                        return val;
                    }
                }
                if (v.getId() == sandboxViewId2) {
                    // Same test as for the other cells, using locals instead of positionX and
                    // positionY.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (x > 0 && y > 0 && x < v.getWidth()
                            && y < v.getHeight()) {

                        if (maskedframelayout2.getMaskBitmap().getPixel(x, y) == Color.TRANSPARENT) {
                            val = false;
                            return val;
                        }
                    } else {
                        val = false;
                        return val;
                    }
                }

                if (v.getId() == sandboxViewId1) {
                    positionX = (int) event.getX();
                    positionY = (int) event.getY();
                    if (positionX > 0 && positionY > 0
                            && positionX < v.getWidth()
                            && positionY < v.getHeight()) {

                        if (maskedframelayout1.getMaskBitmap().getPixel(positionX, positionY) == Color.TRANSPARENT) {
                            val = false;
                            return val;
                        }
                    } else {
                        val = false;
                        return val;
                    }
                }

                // The points are cleared first, so they stay null when no finger or more than two
                // fingers are down.
                vca = vcb = vpa = vpb = null;
                try {
                    touchManager.update(event);
                    // One finger pans the photo by the touch manager's move delta for pointer 0.
                    if (touchManager.getPressCount() == 1)

                    {
                        vca = touchManager.getPoint(0);
                        vpa = touchManager.getPreviousPoint(0);
                        // Move the image
                        position.add(touchManager.moveDelta(0));
                    } else if (touchManager.getPressCount() == 2) { // It
                        // must
                        // be a
                        // pinch/twist
                        // event
                        vca = touchManager.getPoint(0);
                        vpa = touchManager.getPreviousPoint(0);
                        vcb = touchManager.getPoint(1);
                        vpb = touchManager.getPreviousPoint(1);
                        // Prepare some vectors describing current and
                        // previous touch positions
                        Yogi_Corpo_Vector2D va = touchManager.getVector(0, 1);
                        // va is the current vector from finger 0 to finger 1 and vb is the
                        // previous one. Their length ratio drives the scale, and the signed angle
                        // between them is subtracted from angle.
                        Yogi_Corpo_Vector2D vb = touchManager.getPreviousVector(0, 1);
                        float currentLength = va.getLength();
                        float previousLength = vb.getLength();
                        // The scale is multiplied by the ratio of finger distances, so a distance
                        // growing from 100 to 150 takes scale 2 to 3; a previous distance of 0
                        // leaves the scale unchanged.
                        if (previousLength != 0)
                            scale = scale * (currentLength / previousLength);
                        // Calculate the signed angle from the previous to
                        // the current
                        float signedAngle = Yogi_Corpo_Vector2D
                                .getSignedAngleBetween(va, vb);
                        // Rotate the image
                        angle -= signedAngle;
                    }
                    // Redraw the image in the new location
                    invalidate();
                } catch (Throwable thr) {
                }
            }

            return val;
        }
    }

    // Rebuilds the filter row with one thumbnail per effectList entry, each showing the first
    // photo with its effect applied through MyFilter. Both the thumbnail id and the captured id
    // are the entry's index; a tap stores it in filterId, and FilterPhoto then applies the same
    // effect to the background.
    public void SetFilter() {
        filter_layout.removeAllViews();

        for (int i = 0; i < effectList.size(); i++) {
            final ImageView thumbnail = new ImageView(getApplicationContext());
            thumbnail.setId(i);
            thumbnail.setPadding(10, 10, 10, 10);
            final ImageView img = new ImageView(getApplicationContext());
            FrameLayout frm = new FrameLayout(getApplicationContext());
            // Sizes are raw pixels: a 140x180 frame holding a 130x150 thumbnail. setMargins then
            // sets all four thumbnail margins to 5.
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(140, 180);
            lp1.setMargins(10, 4, 10, 4);
            frm.setLayoutParams(lp1);
            final int id = i;
            thumbnail.setImageBitmap(bitmap);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(130, 150);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            lp.setMargins(5, 5, 5, 5);

            thumbnail.setLayoutParams(lp);
            // The empty img shares lp and sits under the thumbnail inside the frame.
            img.setLayoutParams(lp);
            MyFilter(i, thumbnail);

            thumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Log.d("tag", "click");
                    filterId = id;
                    FilterPhoto();
                }
            });
            frm.addView(img);
            frm.addView(thumbnail);
            filter_layout.addView(frm);
        }
    }

    // Indices 0..17 must follow the order of entries in setEffects. Any other index leaves the view
    // unchanged.
    public void MyFilter(int i, ImageView j) {
        if (i == 0) {
            Yogi_Corpo_Photo_editor_studio_Effect.original(j);

        } else if (i == 1) {
            Yogi_Corpo_Photo_editor_studio_Effect.grey(j);
        } else if (i == 2) {

            Yogi_Corpo_Photo_editor_studio_Effect.sepia(j);

        } else if (i == 3) {

            Yogi_Corpo_Photo_editor_studio_Effect.bloom(j);

        } else if (i == 4) {
            Yogi_Corpo_Photo_editor_studio_Effect.akkao(j);

        } else if (i == 5) {

            Yogi_Corpo_Photo_editor_studio_Effect.old(j);

        } else if (i == 6) {

            Yogi_Corpo_Photo_editor_studio_Effect.moon(j);

        } else if (i == 7) {

            Yogi_Corpo_Photo_editor_studio_Effect.night(j);

        } else if (i == 8) {

            Yogi_Corpo_Photo_editor_studio_Effect.gold(j);

        } else if (i == 9) {

            Yogi_Corpo_Photo_editor_studio_Effect.blue(j);

        } else if (i == 10) {

            Yogi_Corpo_Photo_editor_studio_Effect.charm(j);

        } else if (i == 11) {

            Yogi_Corpo_Photo_editor_studio_Effect.happy(j);

        } else if (i == 12) {

            Yogi_Corpo_Photo_editor_studio_Effect.candy(j);

        } else if (i == 13) {

            Yogi_Corpo_Photo_editor_studio_Effect.smoky(j);

        } else if (i == 14) {

            Yogi_Corpo_Photo_editor_studio_Effect.green(j);

        } else if (i == 15) {

            Yogi_Corpo_Photo_editor_studio_Effect.toon(j);

        } else if (i == 16) {

            Yogi_Corpo_Photo_editor_studio_Effect.moonrise(j);

        } else if (i == 17) {

            Yogi_Corpo_Photo_editor_studio_Effect.midnight(j);

        }
    }

    // Applies the effect at filterId to the background view, in the same index order as MyFilter;
    // an id outside 0 to 17 changes nothing.
    public void FilterPhoto() {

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

    // Builds 18 entries, all sharing one drawable of the first photo, in the order that MyFilter
    // and FilterPhoto expect, and then rebuilds the row.
    private void setEffects() {

        effectList = new ArrayList<Yogi_Corpo_EditorModel>();
        effectList.clear();

        // The drawable wraps bitmap, the first photo, which SetFilter also shows on every
        // thumbnail.
        Drawable bit = new BitmapDrawable(getResources(), bitmap);

        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
                R.string.original), bit));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.grey),
                bit));

        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.sepia),
                bit));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.bloom),
                bit));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.akkao),
                bit));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.old), bit));

        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.moon), bit));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.night),
                bit));

        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.gold), bit));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.blue), bit));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.charm), bit));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.happy), bit));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.candy), bit));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.smoky), bit));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.green), bit));
        effectList
                .add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.toon), bit));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.moonrise),
                bit));
        effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(R.string.midnight),
                bit));

        SetFilter();

    }

}
