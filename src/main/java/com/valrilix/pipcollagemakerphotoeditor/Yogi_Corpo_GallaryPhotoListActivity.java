/*
 * Lets the user pick photos from the device gallery for a collage and hands them on to the crop
 * screen. On each resume, getMediaAsync reads MediaStore in the background and fills two lists
 * kept in the same order: data holds one cover entry per album, and the static
 * Yogi_Corpo_Utils.imageUri holds each album's image list. Its onPostExecute builds the album list
 * and then starts getMediaBasedOnTask, which fills the static gridlist for the album at index
 * bucketid. selectImage flies each picked thumbnail into a horizontal strip, and the shared
 * Yogi_Corpo_Extend.Final_Selected_Image list holds the picked URIs across screens.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class Yogi_Corpo_GallaryPhotoListActivity extends Activity {
    /**
     * Single Universal Image Loader instance configured by initImageLoader and handed to both the
     * album list adapter and the grid adapter.
     */
    ImageLoader imageLoader;
    LinearLayout rlParentView;
    LinearLayout llHsList;
    /**
     * One cover entry per album, in the same order as Yogi_Corpo_Utils.imageUri, so index i in one
     * matches index i in the other. It is recreated before each media load and cleared again once
     * the grid loads.
     */
    ArrayList<Yogi_Corpo_GallaryPhoto> data = null;
    /**
     * Bucket whose images getMedia is collecting into albumdata; when a new bucket appears, those
     * images are flushed under this id.
     */
    String lastBucketID = "";
    ProgressDialog pdmedia = null;
    /**
     * Holds one album's images while getMedia scans; it is pushed to Yogi_Corpo_Utils.imageUri and
     * replaced at each bucket change.
     */
    Yogi_Corpo_SelectBucketImage selection = null;
    ArrayList<Yogi_Corpo_AlbumImageSelect> albumdata = null;
    /**
     * Number of images in the shown album that are already selected, recounted on every grid load.
     */
    int totalcount = 0;

    /**
     * Rows of the album list, cleared in onResume and rebuilt from data and
     * Yogi_Corpo_Utils.imageUri after each media query.
     */
    public static ArrayList<Yogi_Corpo_GallaryPhotoList> arraylist = new ArrayList<Yogi_Corpo_GallaryPhotoList>();
    public static Yogi_Corpo_GallaryPhotoListAdapter adapter;
    public static Yogi_Corpo_GallaryPhotoGridAdapter gridadapter;
    public static int Listview_Selected_Pos = 0;
    public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";
    Yogi_Corpo_PagerViewer hsList;
    FrameLayout lnr_gridview;
    String selectedImageId;
    Context mContext;
    /**
     * Static tag counter for strip thumbnails; each thumbnail row and its delete button get the
     * same value, which the delete handler matches. It is only ever incremented here, so tags stay
     * distinct within the process.
     */
    static int count = 0;
    TextView txtview_selected_size;
    /**
     * Side length in pixels of the flying thumbnail and of each strip slot, read from a dimension
     * resource.
     */
    int imgsize;
    /**
     * Index of the next free strip slot used as the fly-in target; it grows by one per animation
     * while the strip still fits and is pulled back after a delete.
     */
    int x = 0;
    /**
     * Screen width minus 100dp; selectImage adds the 100dp back to compare against the full screen
     * width.
     */
    int width;
    LinearLayout flMoveArea;
    boolean from_selectPhoto = false;
    ProgressDialog pdSelection = null;
    TextView textViewTotal;
    ImageButton ivBtnBack;
    TextView imageViewDelete;
    ImageButton imageViewNext;
    TextView textViewselected;
    TextView toolbarTitle;
    ImageButton imgbtn_next;
    ImageButton imgbtn_delete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on while picking, loads the image loader and slot size, and wires the
        // back button. The media query waits for onResume, which runs after this.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yogi_corpo_albumlist);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        initImageLoader();
        from_selectPhoto = getIntent().getBooleanExtra("from_selectPhoto",
                false);

        imgsize = (int) getResources().getDimension(R.dimen.imgsize);

        rlParentView = (LinearLayout) findViewById(R.id.rlParentView);
        lnr_gridview = (FrameLayout) findViewById(R.id.lnr_gridview);
        listview = (ListView) findViewById(R.id.listview);
        gridView = (GridView) findViewById(R.id.gridView);
        textViewTotal = (TextView) findViewById(R.id.textViewTotal);
        hsList = (Yogi_Corpo_PagerViewer) findViewById(R.id.hsList);
        llHsList = (LinearLayout) findViewById(R.id.llHsList);
        ivBtnBack = (ImageButton) findViewById(R.id.ivBtnBack);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        // For example, a 1080px-wide screen at 3x density gives 1080 - 300 = 780.
        width = width - Yogi_Corpo_Utils.dpToPx(100);
        flMoveArea = (LinearLayout) findViewById(R.id.flMoveArea);
        ivBtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        FindByID();
    }

    @Override
    protected void onResume() {
        // Every resume reloads everything: it clears the static lists, requeries MediaStore and
        // rebuilds the strip from the shared selection. This lets changes made on other screens
        // show up here.
        super.onResume();
        initImageLoader();

        arraylist.clear();
        gridlist.clear();
        // Must be cleared before getMediaAsync runs, because getMedia only appends and the album
        // index i must line up with data.
        Yogi_Corpo_Utils.imageUri.clear();
        Listview_Selected_Pos = 0;
        new getMediaAsync().execute();
        if (Yogi_Corpo_Extend.Final_Selected_Image.size() != 0) {
            llHsList.removeAllViews();

            // Replays each saved selection through selectImage from point (0,0); count is the
            // 0-based index, so the label shows one less than the selection size until
            // getMediaAsync's onPostExecute sets the real size.
            for (int i = 0; i < Yogi_Corpo_Extend.Final_Selected_Image.size(); i++) {
                selectImage(Uri.parse(Yogi_Corpo_Extend.Final_Selected_Image.get(i)), 0, 0, i);

            }
        }


    }

    /**
     * Builds display options with memory and disk caching, RGB_565 bitmaps (2 bytes per pixel
     * instead of 4) and 20px rounded corners, and uses a weak-reference memory cache. It then
     * initialises the shared ImageLoader singleton with them.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * Sets the toolbar title and attaches the clear-all and Next handlers; it must run after
     * setContentView so the views exist.
     */
    private void FindByID() {

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.selectphoto_title));

        imageViewDelete = (TextView) findViewById(R.id.imageViewDelete);
        textViewselected = (TextView) findViewById(R.id.textViewselected);
        imageViewDelete.setOnClickListener(onclickDelate);
        imageViewNext = (ImageButton) findViewById(R.id.imageViewNext);
        imageViewNext.setOnClickListener(onclickNext);

    }

    /**
     * Drops the whole selection and the strip, redraws the grid so selection marks go, then leaves
     * through onBackPressed.
     */
    View.OnClickListener onclickBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Yogi_Corpo_Extend.Final_Selected_Image.clear();
            llHsList.removeAllViews();
            GridDisplay();
            onBackPressed();
        }
    };
    /**
     * Clears the selection without a dialog and resets both the label and the grid adapter's count
     * to zero. It relies on gridadapter having been created by a completed grid load.
     */
    View.OnClickListener onclickDelate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            llHsList.removeAllViews();
            Yogi_Corpo_Extend.Final_Selected_Image.clear();
            GridDisplay();
            textViewselected.setText("0");
            gridadapter.setcount(0);
        }
    };
    /**
     * Only the block whose number equals Yogi_Corpo_UtilPip.collagetype can act; for every other
     * block the first test is true and the inner test false, so nothing happens. For example, with
     * collagetype 3 and two images picked, blocks 1 and 2 skip, block 3 shows the toast, and
     * blocks 4 and 5 skip. Any collagetype outside 1 to 5 does nothing. On a match, the crop
     * screen gets selectedImageId, the id of the last image that went through selectImage.
     */
    View.OnClickListener onclickNext = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Log.e("", "===Size " + Yogi_Corpo_Extend.Final_Selected_Image.size());
            if (Yogi_Corpo_UtilPip.collagetype != 1 || Yogi_Corpo_Extend.Final_Selected_Image.size() == 1) {
                if (Yogi_Corpo_UtilPip.collagetype == 1) {

                    Intent intent = new Intent(Yogi_Corpo_GallaryPhotoListActivity.this, Yogi_Corpo_CropImage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from_selectPhoto", selectedImageId);
                    startActivity(intent);
                    // Only the single-image case clears the shared selection before finishing;
                    // types 2 to 5 leave it filled for the next screen.
                    Yogi_Corpo_Extend.Final_Selected_Image.clear();
                    finish();
                }
            } else {
                Toast.makeText(Yogi_Corpo_GallaryPhotoListActivity.this, "Select Image", 2000).show();
            }

            if (Yogi_Corpo_UtilPip.collagetype != 2 || Yogi_Corpo_Extend.Final_Selected_Image.size() == 2) {
                if (Yogi_Corpo_UtilPip.collagetype == 2) {
                    Intent intent = new Intent(Yogi_Corpo_GallaryPhotoListActivity.this, Yogi_Corpo_CropImage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from_selectPhoto", selectedImageId);
                    startActivity(intent);
                    finish();
                }
            } else {
                Toast.makeText(Yogi_Corpo_GallaryPhotoListActivity.this, "Select Image", 2000).show();
            }

            if (Yogi_Corpo_UtilPip.collagetype != 3 || Yogi_Corpo_Extend.Final_Selected_Image.size() == 3) {
                if (Yogi_Corpo_UtilPip.collagetype == 3) {
                    Intent intent = new Intent(Yogi_Corpo_GallaryPhotoListActivity.this, Yogi_Corpo_CropImage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from_selectPhoto", selectedImageId);
                    startActivity(intent);
                    finish();
                }
            } else {
                Toast.makeText(Yogi_Corpo_GallaryPhotoListActivity.this, "Select Image", 2000).show();
            }

            if (Yogi_Corpo_UtilPip.collagetype != 4 || Yogi_Corpo_Extend.Final_Selected_Image.size() == 4) {
                if (Yogi_Corpo_UtilPip.collagetype == 4) {
                    Intent intent = new Intent(Yogi_Corpo_GallaryPhotoListActivity.this, Yogi_Corpo_CropImage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from_selectPhoto", selectedImageId);
                    startActivity(intent);
                    finish();
                }
            } else {
                Toast.makeText(Yogi_Corpo_GallaryPhotoListActivity.this, "Select Image", 2000).show();
            }

            if (Yogi_Corpo_UtilPip.collagetype != 5 || Yogi_Corpo_Extend.Final_Selected_Image.size() == 5) {
                if (Yogi_Corpo_UtilPip.collagetype == 5) {
                    Intent intent = new Intent(Yogi_Corpo_GallaryPhotoListActivity.this, Yogi_Corpo_CropImage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from_selectPhoto", selectedImageId);
                    startActivity(intent);
                    finish();
                }
            } else {
                Toast.makeText(Yogi_Corpo_GallaryPhotoListActivity.this, "Select Image", 2000).show();
            }

        }
    };

    /**
     * Runs on the AsyncTask worker thread. It appends one cover entry per album to data and one
     * image list per album to Yogi_Corpo_Utils.imageUri, in the same order. Rows whose file no
     * longer exists on disk are skipped entirely.
     */
    private void getMedia() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
        };
        Yogi_Corpo_GallaryPhoto gAlbum = null;
        ArrayList<String> ids = new ArrayList<String>();

        // Leaves out the bucket whose display name equals the app name. Results are sorted by
        // album name, then bucket, so two folders of one name stay apart, then newest image id
        // first.
        String[] selArgs = {getResources().getString(R.string.app_name)};

        // content:// style URI for the "primary" external storage volume
        Cursor cur = getContentResolver().query(
                uri,
                projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " != ?",
                selArgs,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC,"
                        + MediaStore.Images.Media.BUCKET_ID + " ASC,"
                        + MediaStore.Images.Media._ID + " DESC");

        // moveToFirst is false on an empty result, so nothing is added to either list and
        // onPostExecute shows the no-media toast.
        if (cur.getCount() >= 0) {
            if (cur.moveToFirst()) {

                int columnindexdatasbname = cur
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int columnindexDataID = cur
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int columnID = cur.getColumnIndex(MediaStore.Images.Media._ID);
                // Seeded with the first row's bucket. The first album found replaces it below,
                // since that row's file may be gone, so the first album does not flush an empty
                // list.
                lastBucketID = cur.getString(columnindexDataID);

                selection = new Yogi_Corpo_SelectBucketImage();
                albumdata = new ArrayList<Yogi_Corpo_AlbumImageSelect>();
                selection.bucketid = lastBucketID;

                // Because rows are sorted by bucket, each album's rows arrive together, so the
                // first sight of a bucket id marks an album change.
                do {
                    gAlbum = new Yogi_Corpo_GallaryPhoto();

                    gAlbum.bucketName = cur.getString(columnindexdatasbname);
                    gAlbum.bucketId = cur.getString(columnindexDataID);
                    int imageID = cur.getInt(columnID);
                    // Builds the content URI from the row id. selectImage later strips this prefix
                    // back off to get the numeric id.
                    Uri imguri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            Integer.toString(imageID));

                    String iuri = cur.getString(cur
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    File image = new File(iuri);
                    if (image.exists()) {
                        // If parsing fails, width stays 0 and height stays 1, so an image with
                        // unknown size has a nonzero height.
                        int height = 1, width = 0;
                        try {
                            width = Integer
                                    .parseInt(cur.getString(cur
                                            .getColumnIndex(MediaStore.Images.Media.WIDTH)));
                            height = Integer
                                    .parseInt(cur.getString(cur
                                            .getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                        } catch (Exception e) {

                        }

                        // The first existing row of a bucket becomes its cover; with id DESC
                        // ordering that is the newest image in the album.
                        if (!ids.contains(gAlbum.bucketId)) {
                            ids.add(gAlbum.bucketId);
                            if (ids.size() == 1) {
                                lastBucketID = gAlbum.bucketId;
                            }

                            gAlbum.imgUri = imguri;
                            gAlbum.imgId = imageID;
                            data.add(gAlbum);
                            // Flushes the previous album's collected images before this row's
                            // image is added. This keeps each image in the list of its own bucket.
                            if (!lastBucketID.equals(gAlbum.bucketId)) {

                                selection.bucketid = lastBucketID;
                                selection.imgUri = new ArrayList<>();
                                selection.imgUri.addAll(albumdata);
                                Yogi_Corpo_Utils.imageUri.add(selection);
                                lastBucketID = gAlbum.bucketId;
                                selection = new Yogi_Corpo_SelectBucketImage();
                                albumdata = new ArrayList<Yogi_Corpo_AlbumImageSelect>();
                            }
                        }

                        Yogi_Corpo_AlbumImageSelect albumimg = new Yogi_Corpo_AlbumImageSelect();
                        albumimg.imgUri = imguri;
                        albumimg.imgId = imageID;
                        // -1 means this image is not placed anywhere yet.
                        albumimg.imgPos = -1;
                        albumimg.width = width;
                        albumimg.height = height;
                        albumdata.add(albumimg);
                    }
                } while (cur.moveToNext());

                // The loop only flushes on a change, so the last album is flushed here. If no file
                // existed at all, this still adds one empty list, while data stays empty.
                selection.bucketid = lastBucketID;
                selection.imgUri = new ArrayList<>();
                selection.imgUri.addAll(albumdata);
                Yogi_Corpo_Utils.imageUri.add(selection);
            }
        }
        cur.close();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here avoids showing a dialog on a window that is going away.
        if (pdmedia != null)
            pdmedia.dismiss();
    }

    /**
     * Switches the grid to album position (an index into Yogi_Corpo_Utils.imageUri) and reloads it
     * in the background. The list is invalidated so the selected row can redraw.
     */
    public void callBucketDisplay(int position) {

        Log.e("", "Bucket position number" + position);
        gridlist.clear();
        bucketid = position;
        listview.invalidateViews();
        adapter.notifyDataSetChanged();
        gridadapter.notifyDataSetChanged();
        new getMediaBasedOnTask().execute();

    }

    /**
     * Redraws all grid cells so selection marks follow changes to Final_Selected_Image.
     */
    public void GridDisplay() {
        gridView.invalidateViews();

        gridadapter.notifyDataSetChanged();
    }

    /**
     * Makes a thumbnail fly from the tapped cell into the strip, then adds a matching strip row.
     * left and top are the cell's position; left is shifted by 100dp into lnr_gridview's
     * coordinates. count is only shown as the selected count.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void selectImage(final Uri filepath, float left, float top, int count) {
        Log.e("", "Run" + filepath);
        float f = left - Yogi_Corpo_Utils.dpToPx(100);

        textViewselected.setText("" + count);

        final ImageView ivMovable = new ImageView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                imgsize, imgsize);
        ivMovable.setLayoutParams(params);
        ivMovable.setScaleType(ImageView.ScaleType.FIT_XY);
        lnr_gridview.addView(ivMovable);

        ivMovable.setLeft((int) f);
        ivMovable.setTop((int) top + 10);
        Log.e("", "==Selected Image URI" + filepath.toString());
        // Assumes a MediaStore image URI; anything else leaves a non-numeric string and
        // Integer.parseInt throws NumberFormatException.
        selectedImageId = filepath.toString().replace("content://media/external/images/media/", "");

        Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), Integer.parseInt(selectedImageId), MediaStore.Images.Thumbnails.MICRO_KIND, null);
        ivMovable.setImageBitmap(bitmap);

        AnimatorSet set = new AnimatorSet();

        // Width the strip would have with one more slot; it is compared with the full screen width
        // (width + 100dp) to decide whether the new thumbnail still fits.
        int ww = llHsList.getWidth() + imgsize;

        int hh = gridView.getHeight() + 5;

        // While it fits, the thumbnail lands in slot x, at x * imgsize - 60dp. For example, with
        // imgsize 150 and 3x density, slot 2 lands at 300 - 180 = 120px. Once the strip is full,
        // it lands at the right edge, width - imgsize.
        if (ww < (width + Yogi_Corpo_Utils.dpToPx(100))) {
            set.playTogether(
                    ObjectAnimator.ofFloat(ivMovable, "translationX", f, (x * imgsize)
                            - Yogi_Corpo_Utils.dpToPx(60)),
                    ObjectAnimator.ofFloat(ivMovable, "translationY", top + 10, hh)
            );

            x++;
        } else {
            hsList.computeScroll();
            set.playTogether(
                    ObjectAnimator.ofFloat(ivMovable, "translationX", f, width - imgsize),
                    ObjectAnimator.ofFloat(ivMovable, "translationY", top + 10, hh)
            );
        }

        // The 800ms delay in onAnimationStart and the 1000ms duration plus the 100ms delay in
        // onAnimationEnd put the row's creation (about 800ms) before its use (about 1100ms).
        // Without this order, iv and btndelete would still be null when onAnimationEnd's runnable
        // runs.
        set.addListener(new Animator.AnimatorListener() {
            ImageButton btndelete;

            Yogi_Corpo_roundcorner iv;

            @Override
            public void onAnimationStart(Animator arg0) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        final View inflatedView = View.inflate(
                                mContext,
                                R.layout.yogi_corpo_act_row_thumb, null);
                        iv = (Yogi_Corpo_roundcorner) inflatedView.findViewById(R.id.ivThumb);
                        btndelete = (ImageButton) inflatedView.findViewById(R.id.btnDelete);
                        // The row and its delete button share one tag value, which is how the
                        // delete handler finds the row that belongs to the tapped button.
                        btndelete.setTag("" + Yogi_Corpo_GallaryPhotoListActivity.count);
                        inflatedView.setTag("" + Yogi_Corpo_GallaryPhotoListActivity.count);
                        Yogi_Corpo_GallaryPhotoListActivity.count++;
                        // Hidden until the fly-in ends, so the row cannot be deleted while it is
                        // still empty.
                        btndelete.setVisibility(View.GONE);
                        btndelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Removes by the URI string, so it depends on Final_Selected_Image
                                // holding the same string form as filepath.toString().
                                Yogi_Corpo_Extend.Final_Selected_Image.remove(filepath.toString());

                                // The new count comes from the label text minus one, not from the
                                // list size, so label and adapter count move together.
                                int delcount = Integer.parseInt(textViewselected.getText().toString());
                                gridadapter.setcount(delcount - 1);
                                textViewselected.setText("" + (delcount - 1));
                                GridDisplay();
                                int viewtag = Integer.parseInt("" + v.getTag());
                                int length = llHsList.getChildCount();
                                for (int i = 0; i < length; i++) {
                                    int curtag = Integer.parseInt("" + llHsList.getChildAt(i).getTag());
                                    if (curtag == viewtag) {
                                        final LinearLayout child = (LinearLayout) llHsList.getChildAt(i);
                                        // Assumes the row layout is a LinearLayout whose first
                                        // child is a FrameLayout with the delete button as its
                                        // second child; another layout would break this cast.
                                        ImageButton btnDelete = (ImageButton) ((FrameLayout) child.getChildAt(0)).getChildAt(1);
                                        btnDelete.setVisibility(View.GONE);

                                        // Shrink the thumbnail step by step, then remove it
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            // With imgsize 150, the width starts at 120, and runs
                                            // at 200, 300, 400 and 500ms set it to 90, 60, 30 and
                                            // 0, removing the row at 0.
                                            int childwidth = imgsize - 30;

                                            @SuppressWarnings("deprecation")
                                            @Override
                                            public void run() {
                                                if (childwidth > 0) {
                                                    childwidth = childwidth - 30;
                                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(childwidth, imgsize);
                                                    child.setLayoutParams(params);
                                                    if (childwidth <= 0) {
                                                        llHsList.removeView(child);
                                                        handler.removeCallbacks(this);
                                                    } else {
                                                        handler.postDelayed(this, 100);
                                                    }
                                                }
                                            }
                                        }, 200);

                                        break;
                                    }
                                }

                                // length is the child count before the shrink removes anything. If
                                // the strip was not full, the next fly-in slot moves back one; for
                                // example, with 3 rows, x becomes 2.
                                if ((imgsize * length) < (width)) {
                                    x = length - 1;
                                }

                            }
                        });
                        llHsList.addView(inflatedView);
                        hsList.fullScrollOnLayout(View.FOCUS_RIGHT);
                    }
                }, 800);

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {


                // Loads the thumbnail again from the id in filepath for the strip row. The
                // floating view is then emptied and removed.
                String selectedImageId = filepath.toString().replace("content://media/external/images/media/", "");

                Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), Integer.parseInt(selectedImageId), MediaStore.Images.Thumbnails.MICRO_KIND, null);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv.setImageBitmap(bitmap);
                        btndelete.setVisibility(View.VISIBLE);
                        ivMovable.setImageBitmap(null);
                        lnr_gridview.removeView(ivMovable);
                    }
                }, 100);


            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        set.setDuration(1000).start();
    }

    /**
     * Queries the DATA column for contentUri and returns the first row's value. With no rows,
     * getString throws; with a null cursor, getColumnIndexOrThrow fails. The cursor is closed on
     * every path.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Items of the shown album's grid; cleared before each album switch and filled on the worker
     * thread by getMediaBasedOnTask.
     */
    public static ArrayList<Yogi_Corpo_GallaryPhotoGrid> gridlist = new ArrayList<Yogi_Corpo_GallaryPhotoGrid>();
    ListView listview;
    GridView gridView;
    /**
     * Index of the shown album in Yogi_Corpo_Utils.imageUri; it is not reset on resume, so the
     * same album position is shown again.
     */
    int bucketid = 0;

    /**
     * Asks for confirmation before clearing the whole selection and the strip; Cancel closes the
     * dialog without changes.
     */
    View.OnClickListener onclickDelete = new View.OnClickListener() {
        public void onClick(View v) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:

                            Yogi_Corpo_Extend.Final_Selected_Image.clear();
                            llHsList.removeAllViews();

                            GridDisplay();

                            if (Yogi_Corpo_Extend.Final_Selected_Image.size() == 0) {

                                txtview_selected_size.setText("0");
                            } else {
                                int s = Yogi_Corpo_Extend.Final_Selected_Image.size();

                                txtview_selected_size.setText(String.valueOf(s));

                            }

                            dialog.dismiss();

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(Yogi_Corpo_GallaryPhotoListActivity.this);
            builder.setMessage("Are you sure you want to delete All this  Pictures ?").setPositiveButton("Ok", dialogClickListener)
                    .setNegativeButton("Cancel", dialogClickListener).show();
        }
    };

    View.OnClickListener onclickBtnFinal = new View.OnClickListener() {
        public void onClick(View arg0) {
            Log.e("", "===On Click btn" + Yogi_Corpo_Extend.Final_Selected_Image.size());

        }
    };

    /**
     * Creates a fresh data list on the main thread, runs getMedia off it, then builds the album
     * list and chains the grid load. The grid load needs the finished Yogi_Corpo_Utils.imageUri.
     */
    class getMediaAsync extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            data = new ArrayList<Yogi_Corpo_GallaryPhoto>();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            getMedia();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (data.size() > 0) {

                for (int i = 0; i < data.size(); i++) {

                    Log.e("", "===Data" + data.get(i).bucketId);
                    Log.e("", "===Data" + data.get(i).bucketName);
                    Log.e("", "===Data" + data.get(i).count);
                    Log.e("", "===Data" + data.get(i).imgId);
                    Log.e("", "===Data" + data.get(i).imgUri);

                    // Relies on data and Yogi_Corpo_Utils.imageUri being in the same order, so
                    // album i's image count comes from list i.
                    int length = Yogi_Corpo_Utils.imageUri.get(i).imgUri.size();

                    Yogi_Corpo_GallaryPhotoList al_file = new Yogi_Corpo_GallaryPhotoList(data.get(i).bucketId, data.get(i).bucketName, data.get(i).count, data.get(i).imgId, data.get(i).imgUri, length);
                    arraylist.add(al_file);
                    Log.e("", "Size of Bucket " + length);
                }

                adapter = new Yogi_Corpo_GallaryPhotoListAdapter(Yogi_Corpo_GallaryPhotoListActivity.this, arraylist, imageLoader);

                listview.setAdapter(adapter);
                // Shows the required total after the selected count, for example "3 / 5" once
                // textViewselected is filled.
                textViewTotal.setText(" / " + Yogi_Corpo_UtilPip.Count);
                textViewselected.setText("" + Yogi_Corpo_Extend.Final_Selected_Image.size());
                new getMediaBasedOnTask().execute();

            } else {
                Toast.makeText(Yogi_Corpo_GallaryPhotoListActivity.this, "No Media Record Found", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Fills gridlist for the album at bucketid behind a modal progress dialog, then attaches a new
     * grid adapter.
     */
    private class getMediaBasedOnTask extends
            AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdmedia = new ProgressDialog(mContext);
            pdmedia.setMessage("Loading...");
            pdmedia.setCancelable(false);
            pdmedia.show();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {

            if (data.size() > 0) {
                // data was already turned into the album list rows, so it is emptied here.
                data.clear();
            }

            Yogi_Corpo_PreferenceManager.getImageMode();

            int length = 0;

            try {
                // An index outside Yogi_Corpo_Utils.imageUri throws; returning false skips the
                // adapter but still dismisses the dialog in onPostExecute.
                length = Yogi_Corpo_Utils.imageUri.get(bucketid).imgUri.size();
            } catch (Exception e) {
                return false;
            }
            totalcount = 0;
            for (int i = 0; i < length; i++) {

                Yogi_Corpo_GallaryPhotoGrid gl_file = new Yogi_Corpo_GallaryPhotoGrid(
                        Yogi_Corpo_Utils.imageUri.get(bucketid).imgUri.get(i).imgUri);

                // Counts the images of this bucket that are already selected. The new grid adapter
                // starts from the whole selection, as the selected label counts all albums.
                if (Yogi_Corpo_Extend.Final_Selected_Image.contains(Yogi_Corpo_Utils.imageUri.get(bucketid).imgUri
                        .get(i).imgUri.toString())) {
                    totalcount++;
                }

                gridlist.add(gl_file);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The adapter is replaced only on success; after a failure, any earlier grid adapter
            // stays attached.
            if (result) {
                gridadapter = new Yogi_Corpo_GallaryPhotoGridAdapter(Yogi_Corpo_GallaryPhotoListActivity.this, gridlist, imageLoader);
                gridadapter.setcount(Yogi_Corpo_Extend.Final_Selected_Image.size());
                gridView.setAdapter(gridadapter);
            }

            if (pdmedia != null && pdmedia.isShowing()) {
                pdmedia.dismiss();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Starts the collage template screen and closes every activity of this task's affinity, so
        // back leads there and not to earlier screens.
        super.onBackPressed();
        Intent intent = new Intent(this, Yogi_Corpo_CollageTamplet.class);
        startActivity(intent);
        finishAffinity();
        finish();

    }
}
