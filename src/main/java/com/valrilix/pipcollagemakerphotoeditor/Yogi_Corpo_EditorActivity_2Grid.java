/*
 * Builds a two-photo picture-in-picture collage and saves it as an image file. A background task
 * decodes the first selected photo from its URI and takes the second bitmap from a static field on
 * Yogi_Corpo_UtilPip. Each photo is wrapped in a SandboxView that can be dragged, pinched and
 * rotated, and each sits in its own mask-clipped layout over a frame drawable chosen by grid
 * position. Galleries let the user swap the mask and frame set or the background, and a filter
 * strip applies effects to the square background view. The text screen returns a bitmap that is
 * added as a StickerView. Saving renders the main square layout to a JPEG. initViews must run
 * before the loader task, and the galleries are built only once both photos exist, because
 * createPipCollage needs view1 and view2.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Yogi_Corpo_EditorActivity_2Grid extends Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * When true, both the activity-level onTouch and each SandboxView's onTouch consume the touch
	 * without moving, scaling or forwarding anything.
	 */
	private boolean IsVisible = false;
	private int flipcount = 0;
	private long mLastClickTime = 0;

	private View view1, view2;

	private Resources res;

	private Context context;
	/**
	 * Hold the most recently decoded first mask, second mask and frame bitmaps. Every frame change
	 * overwrites them, and onBackPressed recycles whichever ones are still set.
	 */
	private Bitmap tempBmp1 = null, tempBmp2 = null, tempBmp3 = null;
	/**
	 * Index into maskImageOne, maskImageTwo and pipImages that picks the first mask and frame set.
	 * It is copied from Yogi_Corpo_UtilPip.f_position in onCreate.
	 */
	private int positionOfImageInGrid;
	/**
	 * Index of the effect last tapped in the filter strip. FilterPhoto reads it, and it must
	 * follow the same 0 to 17 order as MyFilter.
	 */
	int filterId;

	// sticker
	private static ArrayList<View> mViews;
	/**
	 * Sticker currently in edit mode, or null until the first sticker is added. The save branch
	 * clears its edit mode before rendering.
	 */
	private StickerView mCurrentView;

	/**
	 * positionX and positionY hold the last touch point tested against a mask. The two ids are
	 * assigned in GetResizedBitmaps.onPostExecute, and SandboxView.onTouch compares against them
	 * to choose which layout's mask to hit-test.
	 */
	private int positionX, positionY, sandboxViewId1, sandboxViewId2;
	private ImageView Pipframe_image, ChangeBackground_image, Sticker_image, Text_image;

	TypedArray maskImageOne, maskImageTwo, pipImages,pipFrameSmallImages, backgroundSmallImages;

	private FrameLayout mainframelayout, Inflatelayout, framelayout3;
	private ImageButton save;
	private LinearLayout Pipframe_gallery, BackgroundGallery;

	private Yogi_Corpo_SquareImageView squareImageview;

	private Yogi_Corpo_MaskFrameLayout maskedframelayout1, maskedframelayout2;
	boolean isNativeInstall;
	Bitmap bitmap, collageBitmap;
	String imgpath;
	Uri orgUri, orgUri1;
	public String imagePath1, imagePath2;
	private Display screenDisplay;
	HorizontalScrollView scroll;
	Animation animation;
	public static File file;
	Bitmap bitmap1;
	private int displaywidth;
	/**
	 * Source of ids for clip-art views. It is post-incremented, so the first one added gets 0.
	 */
	private int count;
	ArrayList<Yogi_Corpo_EditorModel> effectList = new ArrayList<Yogi_Corpo_EditorModel>();
	LinearLayout layoutContainer;
	Display display;
	FrameLayout frameLayout;
	LinearLayout filter_layout;
	LinearLayout lin;
	ImageButton btnback;
	TextView txtfor, textback;
	/**
	 * Toggle flags for the two text buttons, each 0 or 1. Selecting one resets the other to 0.
	 */
	int txtf = 0, txtb = 0;

	/**
	 * Sends the event to the layout's first child when that child is a SandboxView. Otherwise the
	 * layout itself dispatches it to its children.
	 */
	private void dispatchEventToView(FrameLayout frm, MotionEvent motionEvent) {
		if (frm.getChildAt(0) instanceof SandboxView) {
			frm.getChildAt(0).dispatchTouchEvent(motionEvent);
		} else {
			frm.dispatchTouchEvent(motionEvent);
		}
	}

	/**
	 * Walks the view tree depth-first and detaches each background drawable's callback before
	 * emptying every group. A group that refuses removeAllViews, such as an AdapterView, throws
	 * UnsupportedOperationException. That exception is swallowed so the walk can carry on.
	 */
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
			} catch (UnsupportedOperationException ex) {
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void AddBitmapOnFramelayout(Context context, Bitmap mBitmap) {
		Method method;
		int width1 = 0;
		int height = 0;

		try {
			if (mBitmap != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					width1 = displaywidth;
					height = screenDisplay.getHeight();

					Yogi_Corpo_ClipArt iv1 = new Yogi_Corpo_ClipArt(context, mBitmap, width1, height);
					mainframelayout.addView(iv1);
					iv1.setId(count++);
					iv1.setOnClickListener(new Clip());
					return;
				}

				// Looking up getRawHeight or getRawWidth can throw NoSuchMethodException. Neither
				// inner catch handles it, so it jumps to the outer catch, which adds a clip art
				// sized 0 by 0.
				method = Display.class.getMethod("getRawHeight");
				try {
					width1 = ((Integer) Display.class.getMethod("getRawWidth").invoke(screenDisplay)).intValue();
				} catch (IllegalArgumentException e) {

					e.printStackTrace();

					Yogi_Corpo_ClipArt iv1 = new Yogi_Corpo_ClipArt(context, mBitmap, 0, 0);
					mainframelayout.addView(iv1);
					iv1.setId(count++);
					iv1.setOnClickListener(new Clip());
				} catch (IllegalAccessException e) {

					e.printStackTrace();

					Yogi_Corpo_ClipArt iv1 = new Yogi_Corpo_ClipArt(context, mBitmap, 0, 0);
					mainframelayout.addView(iv1);
					iv1.setId(count++);
					iv1.setOnClickListener(new Clip());
				} catch (InvocationTargetException e) {

					e.printStackTrace();

					Yogi_Corpo_ClipArt iv1 = new Yogi_Corpo_ClipArt(context, mBitmap, 0, 0);
					mainframelayout.addView(iv1);
					iv1.setId(count++);
					iv1.setOnClickListener(new Clip());
				}
				try {
					height = ((Integer) method.invoke(screenDisplay)).intValue();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					height = 0;

					Yogi_Corpo_ClipArt iv1 = new Yogi_Corpo_ClipArt(context, mBitmap, width1, height);
					mainframelayout.addView(iv1);
					iv1.setId(count++);
					iv1.setOnClickListener(new Clip());
				} catch (IllegalAccessException e) {

					e.printStackTrace();
					height = 0;

					Yogi_Corpo_ClipArt iv1 = new Yogi_Corpo_ClipArt(context, mBitmap, width1, height);
					mainframelayout.addView(iv1);
					iv1.setId(count++);
					iv1.setOnClickListener(new Clip());
				} catch (InvocationTargetException e) {

					e.printStackTrace();
					height = 0;

					Yogi_Corpo_ClipArt iv1 = new Yogi_Corpo_ClipArt(context, mBitmap, width1, height);
					mainframelayout.addView(iv1);
					iv1.setId(count++);
					iv1.setOnClickListener(new Clip());
				}

				Yogi_Corpo_ClipArt iv1 = new Yogi_Corpo_ClipArt(context, mBitmap, width1, height);
				mainframelayout.addView(iv1);
				iv1.setId(count++);
				iv1.setOnClickListener(new Clip());
			}
		} catch (NoSuchMethodException e) {

			e.printStackTrace();

			Yogi_Corpo_ClipArt iv1 = new Yogi_Corpo_ClipArt(context, mBitmap, 0, 0);
			mainframelayout.addView(iv1);
			iv1.setId(count++);
			iv1.setOnClickListener(new Clip());
		}
	}

	/**
	 * Swaps in a new mask for each photo layout and a new frame background. It then re-attaches
	 * each SandboxView to its own layout. Emptying the layout first detaches the view, since a
	 * view that already has a parent cannot be added again. Both view1 and view2 must be non-null,
	 * which holds once GetResizedBitmaps has succeeded.
	 */
	void createPipCollage(Drawable mask1, Drawable mask2, Drawable frame) {

		maskedframelayout1.setmDrawableMask(mask1);
		maskedframelayout2.setmDrawableMask(mask2);
		framelayout3.setBackgroundDrawable(frame);
		maskedframelayout1.removeAllViews();
		maskedframelayout1.addView(view1);
		maskedframelayout2.removeAllViews();
		maskedframelayout2.addView(view2);
	}

	/**
	 * Center-crops to a square whose side is the shorter edge. For a 400x600 bitmap, newWidth is
	 * 400 and newHeight is 600-200=400. cropW is -100, clamped to 0, and cropH is 100, so rows 100
	 * to 499 are kept. For 600x400 the crop is instead 100 pixels in from each side.
	 */
	public Bitmap cropToSquare(Bitmap bitmap) {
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

	/**
	 * hideButtons() is called on every Yogi_Corpo_ClipArt child. Stickers and other children are skipped.
	 */
	public void disableall() {
		for (int i = 0; i < mainframelayout.getChildCount(); i++) {
			if (mainframelayout.getChildAt(i) instanceof Yogi_Corpo_ClipArt)
				((Yogi_Corpo_ClipArt) mainframelayout.getChildAt(i)).hideButtons();
		}

	}

	void initFunction() {
		// Starts the loader on a worker thread. Its onPostExecute reaches the mask layouts and
		// typed arrays, so initViews and the typed-array setup in onCreate must already have run.
		new GetResizedBitmaps().execute();
	}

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

		// The two-grid layout is inflated with mainframelayout only as the source of its layout
		// params, then attached to Inflatelayout. Both are FrameLayouts, so the generated params
		// fit the real parent.
		View view = getLayoutInflater().inflate(R.layout.yogi_corpo_frameinflate_for2grid, mainframelayout, false);
		Inflatelayout.addView(view);
		maskedframelayout1 = ((Yogi_Corpo_MaskFrameLayout) view.findViewById(R.id.two_maskedframelayout1));
		maskedframelayout2 = ((Yogi_Corpo_MaskFrameLayout) view.findViewById(R.id.two_maskedframelayout2));
		framelayout3 = (FrameLayout) view.findViewById(R.id.two_framelayout3);

		// The frame gallery starts open and the background gallery hidden, matching the
		// Pipframe_btn state.
		Pipframe_gallery.setVisibility(View.VISIBLE);

		BackgroundGallery.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// While the popup container is visible, back only clears and hides it. onCreate sets it
		// INVISIBLE rather than VISIBLE, so by default back goes to the else branch.
		if (layoutContainer.getVisibility() == View.VISIBLE) {
			frameLayout.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
		} else {
			// Leaving frees the three mask and frame bitmaps, drops the photo views and unbinds
			// the whole layout tree. It then opens the template screen, clears the shared
			// selection list and finishes every activity in the task.
			super.onBackPressed();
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
			view1 = null;
			view2 = null;
			unbindDrawables(findViewById(R.id.parent));
			System.gc();
			Intent i = new Intent(Yogi_Corpo_EditorActivity_2Grid.this, Yogi_Corpo_CollageTamplet.class);
			startActivity(i);
			Yogi_Corpo_Extend.Final_Selected_Image.clear();
			finishAffinity();
		}

	}

	@Override
	public void onClick(View view) {
		// Every branch first calls disableall so no clip-art controls stay showing when the user
		// switches tools.
		switch (view.getId()) {

		// pip frame btn

		case R.id.Pipframe_btn: {
			disableall();

			Pipframe_gallery.setVisibility(View.VISIBLE);

			BackgroundGallery.setVisibility(View.GONE);
			scroll.setVisibility(View.GONE);

		}

			break;

		// background

		case R.id.ChangeBackground_btn: {
			disableall();
			Pipframe_gallery.setVisibility(View.GONE);
			BackgroundGallery.setVisibility(View.VISIBLE);
			scroll.setVisibility(View.GONE);

		}
			break;

		// This button hides the background strip and opens the horizontal filter scroll.
		// setEffects then rebuilds the filter thumbnails from the first photo.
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
			Intent intentp = new Intent(this, Yogi_Corpo_Text.class);
			// Request code 888 is the one onActivityResult handles. A returned sticker bitmap is
			// added there as a StickerView.
			startActivityForResult(intentp, 888);
			break;

		case R.id.save:
			// Taking the current sticker out of edit mode before rendering keeps its edit state
			// out of the drawing-cache image.
			if (mCurrentView != null)
				mCurrentView.setInEdit(false);
			collageBitmap = convertBitmap(mainframelayout);
			if (!SaveImage(collageBitmap)) {
				Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent displayIntent = new Intent(Yogi_Corpo_EditorActivity_2Grid.this, Yogi_Corpo_DisplayImage.class);
			// file is the static field that SaveImage has just written.
			displayIntent.putExtra("filepath", file.getAbsolutePath());
			startActivity(displayIntent);
			// The saved file is also published through Yogi_Corpo_UtilPip.imgfile, alongside the
			// path in the intent extra.
			Yogi_Corpo_UtilPip.imgfile = file;
			Toast.makeText(getApplicationContext(), "Save Image in" + getResources().getString(R.string.app_name) + "in Sd card folder..!", Toast.LENGTH_SHORT).show();

			break;

		}
	}
	/**
	 * Writes the bitmap as a JPEG at quality 90 into a folder named after the app under /sdcard.
	 * The file is named Image-<current millis>.jpg and is stored in the static field file. It
	 * returns true only when compress reports success and no exception was thrown. Every other
	 * path falls through to the delete and returns false.
	 */
	public boolean SaveImage(Bitmap finalBitmap) {

		File myDir = new File("/sdcard/" + getResources().getString(R.string.app_name));
		myDir.mkdirs();
		file = new File(myDir, "Image-" + System.currentTimeMillis() + ".jpg");

		if (file.exists())
			file.delete();
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean saved = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			if (saved)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed write leaves no file behind.
		file.delete();
		return false;
	}

	/**
	 * Returns the view's own drawing-cache bitmap rather than a separate copy. Caching stays
	 * enabled afterwards, so the bitmap stays valid only while that cache is kept.
	 */
	public Bitmap convertBitmap(FrameLayout frm) {
		frm.setDrawingCacheEnabled(true);
		frm.buildDrawingCache();
		return frm.getDrawingCache();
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
		mViews = new ArrayList<View>();
		// The typed arrays must be loaded before initFunction, because
		// GetResizedBitmaps.onPostExecute reads the mask and frame arrays by
		// positionOfImageInGrid.
		backgroundSmallImages = this.getResources().obtainTypedArray(R.array.backgroundSmallImages_AllPipGrid);
		maskImageOne = this.getResources().obtainTypedArray(R.array.maskImageOne_2GripPip);
		maskImageTwo = this.getResources().obtainTypedArray(R.array.maskImageTwo_2GripPip);
		pipImages = this.getResources().obtainTypedArray(R.array.pipImages_2GridPip);
		pipFrameSmallImages = this.getResources().obtainTypedArray(R.array.pipFrameSmallImages_2GripPip);
		context = this;

		res = context.getResources();

		ArrayList<String> imageuris = Yogi_Corpo_Extend.Final_Selected_Image;

		positionOfImageInGrid = Yogi_Corpo_UtilPip.f_position;
		// imagePath1 is set only when exactly two paths were selected. Only the first path is
		// used, because the second photo comes from Yogi_Corpo_UtilPip.bmp.
		if (imageuris != null) {
			if (imageuris.size() == 2) {
				imagePath1 = Yogi_Corpo_Extend.Final_Selected_Image.get(0);
			}
		}

		screenDisplay = getWindowManager().getDefaultDisplay();

		displaywidth = screenDisplay.getWidth();

		initViews();
		// Makes the collage area square, with the display width on both sides. The cast requires
		// mainframelayout's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainframelayout.getLayoutParams();
		params.width = displaywidth;
		params.height = displaywidth;
		mainframelayout.setLayoutParams(params);
		initFunction();

		display = getWindowManager().getDefaultDisplay();

		frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
		animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
		layoutContainer.setVisibility(View.INVISIBLE);

		animation.setRepeatCount(Animation.INFINITE);
		btnback = (ImageButton) findViewById(R.id.btnback);
		// Same navigation as the default back path in onBackPressed, but it does not recycle the
		// bitmaps or unbind drawables first.
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Yogi_Corpo_EditorActivity_2Grid.this, Yogi_Corpo_CollageTamplet.class);
				startActivity(i);
				Yogi_Corpo_Extend.Final_Selected_Image.clear();
				finishAffinity();
			}
		});
		// The two text buttons highlight exclusively. Tapping the active one clears its highlight,
		// and tapping the other moves the highlight across. Either tap rebuilds the filter strip.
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
	 * When not blocked by IsVisible, and the second mask layout holds a SandboxView, the event is
	 * forwarded to the first layout's photo. Returning false leaves the event unconsumed, so other
	 * handlers still receive it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean isReturn = false;
		if (IsVisible) {
			isReturn = true;
		} else {
			if (maskedframelayout2.getChildCount() > 0) {

				if (maskedframelayout2.getChildAt(0) instanceof SandboxView) {

					dispatchEventToView(maskedframelayout1, event);
				}
			}
		}
		return isReturn;
	}

	
	
	/**
	 * Renders the layout's drawing cache and writes it as a PNG at quality 100 to the given path.
	 * It also ensures a "PIP Collage" folder exists under external storage. Any exception is
	 * swallowed, and the finally block still destroys the cache.
	 */
	public Bitmap saveFrameLayout(FrameLayout frm, String imgurl) {

		frm.setDrawingCacheEnabled(true);

		frm.buildDrawingCache();

		Bitmap bitmap = frm.getDrawingCache();
		try {
			// A copy is returned, as destroyDrawingCache below recycles the cache.
			bitmap = Bitmap.createBitmap(bitmap);

			new File(Environment.getExternalStorageDirectory() + File.separator + "PIP Collage" + File.separator).mkdirs();

			OutputStream fout = new FileOutputStream(imgurl);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();

		} catch (Exception e) {

		} finally {
			frm.destroyDrawingCache();
		}

		System.gc();
		return bitmap;
	}

	void setIconForChangeBackgroundGallery() {

		// Adds one thumbnail per background entry and gives each the id of its index. SetImage
		// turns that id back into a drawable, so the array order must match its switch.
		for (int i = 0; i < backgroundSmallImages.length(); i++) {
			View view = getLayoutInflater().inflate(R.layout.yogi_corpo_galleryinflate_layout, null);
			ImageView maskImageView = (ImageView) view.findViewById(R.id.lookup_img);
			maskImageView.setId(i);
			maskImageView.setImageResource(backgroundSmallImages.getResourceId(i, 0));
			maskImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			BackgroundGallery.addView(view);
			maskImageView.setOnClickListener(new SetImage());
		}
	}

	void setIconForPipGallery() {

		// Adds one thumbnail per frame entry, with its index as id. MaskImage maps ids 0 to 11 to
		// mask and frame resources, so the array order must match that switch.
		for (int i = 0; i < pipFrameSmallImages.length(); i++) {
			View view = getLayoutInflater().inflate(R.layout.yogi_corpo_galleryinflate_layout, null);

			ImageView maskImageView1 = (ImageView) view.findViewById(R.id.lookup_img);
			maskImageView1.setId(i);
			maskImageView1.setImageResource(pipFrameSmallImages.getResourceId(i, 0));
			maskImageView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Pipframe_gallery.addView(view);
			maskImageView1.setOnClickListener(new MaskImage());
		}
	}

	class SetImage implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Index i shows bg_(i+2), so index 0 is bg_2 and index 12 is bg_14. The decoded image
			// replaces whatever squareImageview showed. An index outside 0 to 12 changes nothing.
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

	/**
	 * 
	 * 
	 * The below class handles pip frame change operation and
	 * 
	 * its corresponded mask image application on both the
	 * 
	 * images.
	 * 
	 * 
	 * 
	 * 
	 * 
	 */

	class MaskImage implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			try {

				// For each index n, the masks come from mask2grid_(n+1)_1 and _2 and the frame
				// from pip2grid_(n+1)_1. Case 10 takes its two masks in the opposite suffix order
				// to the other cases. The new bitmaps replace the tempBmp fields, so onBackPressed
				// later recycles only the latest set. An index outside 0 to 11 changes nothing.
				switch (v.getId()) {

				case 0:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_1_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_1_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_1_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

					break;

				case 1:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_2_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_2_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_2_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

					break;

				case 2:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_3_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_3_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_3_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

					break;

				case 3:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_4_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_4_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_4_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

					break;

				case 4:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_5_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_5_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_5_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

					break;

				case 5:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_6_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_6_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_6_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

					break;

				case 6:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_7_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_7_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_7_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));
					break;

				case 7:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_8_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_8_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_8_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

					break;

				case 8:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_9_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_9_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_9_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

					break;

				case 9:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_10_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_10_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_10_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));
					break;

				case 10:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_11_2);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_11_1);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_11_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

					break;
				case 11:

					tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_12_1);
					tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_12_2);
					tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_12_1);

					createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

					break;

				}

			} catch (Exception e) {

				// Any Exception from decoding or rebuilding is logged, and the current collage
				// stays as it was.
				System.gc();
				e.printStackTrace();
				System.gc();

			}

		}
	}

	/**
	 * Listener given to every clip art. A tap on any one hides the controls of all clip arts in
	 * the main layout.
	 */
	class Clip implements View.OnClickListener {

		public Clip() {

		}

		@Override
		public void onClick(View v) {
			disableall();

		}
	}

	/**
	 * Draws one photo and lets the user move, pinch-scale and rotate it. A tap that falls on a
	 * transparent pixel of its layout's mask is declined, so it is not consumed.
	 */
	public class SandboxView extends View implements View.OnTouchListener {

		private final Bitmap bitmap;
		/**
		 * transform is rebuilt on every draw. position is the photo's center in view pixels, angle
		 * is in radians, and scale starts at 2.0, so a photo first draws at twice its bitmap size.
		 */
		private Matrix transform;
		private Yogi_Corpo_Vector2D position;
		private float angle = 0.0f;
		private float scale = 2.0f;
		private boolean isInitialized = false;
		private final int width, height;
		public Yogi_Corpo_TouchManager touchManager = new Yogi_Corpo_TouchManager(2);
		private Yogi_Corpo_Vector2D vca = null, vcb = null, vpa = null, vpb = null;

		Paint paint;

		public SandboxView(Context context, Bitmap bitmap) {
			super(context);
			this.transform = new Matrix();
			// Field initializers run before this body, so angle is still 0 and position starts at
			// (0, 0). onDraw moves it to the view center on the first draw.
			this.position = new Yogi_Corpo_Vector2D(angle, angle);
			this.bitmap = bitmap;
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();
			this.setOnTouchListener(this);

			// paint settings ;

			paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			paint.setDither(true);
		}

		private float getDegreesFromRadians(float radians) {
			// Converts radians to degrees, so an angle of PI/2 becomes 90.
			return (float) (radians * (180.0 / Math.PI));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// View size is known only after layout, so the photo is centered on the first draw
			// instead of in the constructor.
			if (!isInitialized) {
				position.set(this.getWidth() / 2, this.getHeight() / 2);
				this.isInitialized = true;
			}

			// Update the transform matrix so that the bitmap is centered on
			// the current position with the current rotation and scale
			this.transform.reset();
			// Steps are applied in this order: bitmap center to origin, rotate, scale, then move
			// to position. For example, a 200x100 bitmap at scale 2, angle 0 and position
			// (300,300) covers x 100 to 500 and y 200 to 400.
			this.transform.postTranslate(-this.width / 2.0f, -this.height / 2.0f);
			this.transform.postRotate(this.getDegreesFromRadians(this.angle));
			this.transform.postScale(this.scale, this.scale);
			this.transform.postTranslate(this.position.getX(), this.position.getY());
			canvas.drawBitmap(this.bitmap, this.transform, this.paint);
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			boolean isReturn = true;

			if (!IsVisible) {
				disableall();
				// Hit-tests the touch against the mask of the layout this photo sits in. Points on
				// the edge or outside the view, or on a transparent mask pixel, return false so
				// the event is not consumed. getPixel needs the mask bitmap to be at least as
				// large as the view.
				if (view.getId() == sandboxViewId2) {
					positionX = (int) (event.getX());
					positionY = (int) (event.getY());

					if ((positionX > 0) && (positionY > 0) && (positionX < view.getWidth()) && (positionY < view.getHeight())) {
						if (maskedframelayout2.getMaskBitmap().getPixel(positionX, positionY) == Color.TRANSPARENT) {
							return false;
						}
					} else {
						return false;
					}
				}
				if (view.getId() == sandboxViewId1) {
					positionX = (int) (event.getX());
					positionY = (int) (event.getY());
					if ((positionX > 0) && (positionY > 0) && (positionX < view.getWidth()) && (positionY < view.getHeight())) {
						if (maskedframelayout1.getMaskBitmap().getPixel(positionX, positionY) == Color.TRANSPARENT) {

							return false;
						}
					} else {
						return false;
					}
				}

				vca = null;
				vcb = null;
				vpa = null;
				vpb = null;

				try {

					touchManager.update(event);

					// With one finger down, the photo follows that finger's movement.
					if (touchManager.getPressCount() == 1) {
						this.vca = touchManager.getPoint(0);
						this.vpa = touchManager.getPreviousPoint(0);

						this.position.add(this.touchManager.moveDelta(0));

					} else if (touchManager.getPressCount() == 2) {

						this.vca = touchManager.getPoint(0);
						this.vpa = touchManager.getPreviousPoint(0);
						this.vcb = touchManager.getPoint(1);
						this.vpb = touchManager.getPreviousPoint(1);

						Yogi_Corpo_Vector2D va = touchManager.getVector(0, 1);
						Yogi_Corpo_Vector2D vb = touchManager.getPreviousVector(0, 1);

						float da = va.getLength();
						float db = vb.getLength();

						// Scale is multiplied by the ratio of the current to the previous distance
						// between the two fingers. For example, 150 over 100 turns a scale of 2
						// into 3. A zero previous distance is skipped, because dividing by it
						// would make the scale infinite.
						if (db != 0.0f) {
							this.scale = (da / db) * this.scale;
						}

						// The signed angle between the previous and current finger vectors is
						// subtracted, so the photo rotates with the two fingers.
						this.angle -= Yogi_Corpo_Vector2D.getSignedAngleBetween(va, vb);

					}

					this.invalidate();
				} catch (Throwable th) {

				}

			}
			// Returning true once the mask test passes makes this view the target that receives
			// the rest of the gesture's move events.
			return isReturn;
		}

	}

	private class GetImageAsync extends AsyncTask<Bitmap, Void, Bitmap> {

		public GetImageAsync() {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bitmap doInBackground(Bitmap... params1) {

			return Yogi_Corpo_BlurBuilder.blur(Yogi_Corpo_EditorActivity_2Grid.this, bitmap1);
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// Runs on the UI thread. A non-null result becomes the square background. The custom
			// toast is shown in either case.
			if (result != null) {
				squareImageview.setImageBitmap(result);
			} else
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();

			new Yogi_Corpo_Util().customToast(Yogi_Corpo_EditorActivity_2Grid.this);

		}

	}

	class GetResizedBitmaps extends AsyncTask<String, Void, String> {

		ProgressDialog dialog;
		Bitmap resizedBitmap1, resizedBitmap2;

		public GetResizedBitmaps() {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... arg0) {

			orgUri = Uri.parse(imagePath1);

			try {

				bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(orgUri));
				bitmap1 = Yogi_Corpo_UtilPip.bmp;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// The collage is built only when both bitmaps loaded. If either is null, the user is
			// told the image is unsupported and the activity finishes.
			if (bitmap != null && bitmap1 != null) {

				view1 = new SandboxView(context, bitmap);
				view2 = new SandboxView(context, bitmap1);
				// View.generateViewId exists only from API 17. Older versions fall back to the
				// fixed ids 1 and 2 stored in the fields, but the views themselves are not given
				// those ids.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					sandboxViewId1 = View.generateViewId();
					view1.setId(sandboxViewId1);
					sandboxViewId2 = View.generateViewId();
					view2.setId(sandboxViewId2);
				} else {
					sandboxViewId1 = 1;
					sandboxViewId2 = 2;
				}
				tempBmp1 = BitmapFactory.decodeResource(res, maskImageOne.getResourceId(positionOfImageInGrid, 0));
				tempBmp2 = BitmapFactory.decodeResource(res, maskImageTwo.getResourceId(positionOfImageInGrid, 0));
				tempBmp3 = BitmapFactory.decodeResource(res, pipImages.getResourceId(positionOfImageInGrid, 0));

				createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3));

				// The galleries are filled only here, once view1 and view2 exist. A tap on them
				// can therefore never reach createPipCollage with null views.
				setIconForPipGallery();
				setIconForChangeBackgroundGallery();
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
	 * Rebuilds the filter strip from scratch with one 140x180 frame per effectList entry. Each
	 * frame holds a thumbnail of the first photo with effect i applied by MyFilter. Tapping a
	 * thumbnail stores i in filterId and applies that effect to the square background through
	 * FilterPhoto. Both image views share the same params object.
	 */
	public void SetFilter() {
		filter_layout.removeAllViews();

		for (int i = 0; i < effectList.size(); i++) {
			final int id = i;
			final ImageView img1 = new ImageView(this.getApplicationContext());
			img1.setId(i);
			img1.setPadding(10, 10, 10, 10);
			final ImageView rutImg = new ImageView(this.getApplicationContext());
			final FrameLayout frm = new FrameLayout(this.getApplicationContext());

			RelativeLayout.LayoutParams frmlp = new RelativeLayout.LayoutParams(140, 180);
			frmlp.setMargins(10, 4, 10, 4);
			frm.setLayoutParams(frmlp);

			img1.setImageBitmap(bitmap);
			img1.setScaleType(ImageView.ScaleType.CENTER);
			RelativeLayout.LayoutParams imgP = new RelativeLayout.LayoutParams(130, 150);

			imgP.addRule(RelativeLayout.CENTER_IN_PARENT);
			imgP.leftMargin = 5;
			imgP.rightMargin = 5;
			imgP.setMargins(5, 5, 5, 5);
			img1.setLayoutParams(imgP);
			rutImg.setLayoutParams(imgP);

			MyFilter(i, img1);

			img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Log.d("tag", "click");
					filterId = id;
					FilterPhoto();
				}
			});

			frm.addView(rutImg);
			frm.addView(img1);
			filter_layout.addView(frm);

		}

	}

	/**
	 * Indexes 0 to 17 must stay in the same order as FilterPhoto and the entries in setEffects. Any
	 * other id leaves the image unchanged.
	 */
	public void MyFilter(int id, ImageView img) {
		if (id == 0) {
			Yogi_Corpo_Photo_editor_studio_Effect.original(img);
		} else if (id == 1) {
			Yogi_Corpo_Photo_editor_studio_Effect.grey(img);
		} else if (id == 2) {
			Yogi_Corpo_Photo_editor_studio_Effect.sepia(img);
		} else if (id == 3) {
			Yogi_Corpo_Photo_editor_studio_Effect.bloom(img);
		} else if (id == 4) {
			Yogi_Corpo_Photo_editor_studio_Effect.akkao(img);
		} else if (id == 5) {
			Yogi_Corpo_Photo_editor_studio_Effect.old(img);
		} else if (id == 6) {
			Yogi_Corpo_Photo_editor_studio_Effect.moon(img);
		} else if (id == 7) {
			Yogi_Corpo_Photo_editor_studio_Effect.night(img);
		} else if (id == 8) {
			Yogi_Corpo_Photo_editor_studio_Effect.gold(img);
		} else if (id == 9) {
			Yogi_Corpo_Photo_editor_studio_Effect.blue(img);
		} else if (id == 10) {
			Yogi_Corpo_Photo_editor_studio_Effect.charm(img);
		} else if (id == 11) {
			Yogi_Corpo_Photo_editor_studio_Effect.happy(img);
		} else if (id == 12) {
			Yogi_Corpo_Photo_editor_studio_Effect.candy(img);
		} else if (id == 13) {
			Yogi_Corpo_Photo_editor_studio_Effect.smoky(img);
		} else if (id == 14) {
			Yogi_Corpo_Photo_editor_studio_Effect.green(img);
		} else if (id == 15) {
			Yogi_Corpo_Photo_editor_studio_Effect.toon(img);
		} else if (id == 16) {
			Yogi_Corpo_Photo_editor_studio_Effect.moonrise(img);
		} else if (id == 17) {
			Yogi_Corpo_Photo_editor_studio_Effect.midnight(img);
		}
	}

	/**
	 * Applies the stored effect to the background square view, not to the two photos. With
	 * filterId 0 the original effect is applied. A value outside 0 to 17 leaves the view
	 * unchanged.
	 */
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

	private void setEffects() {

		// Builds 18 entries that all share one drawable of the first photo. SetFilter reads only
		// the list's size, so the count must stay equal to the number of effects MyFilter and
		// FilterPhoto handle.
		effectList = new ArrayList<Yogi_Corpo_EditorModel>();
		effectList.clear();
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
	 * Adds the bitmap left in Yogi_Corpo_UtilPip.bmpsticker as a full-size sticker layer on the
	 * main layout and puts it in edit mode. Deleting it removes it from both mViews and the
	 * layout.
	 */
	private void addStickerView() {
		final StickerView stickerView = new StickerView(this);
		stickerView.SetStickerBitmap(Yogi_Corpo_UtilPip.bmpsticker);
		stickerView.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick() {

				mViews.remove(stickerView);
				mainframelayout.removeView(stickerView);
			}

			@Override
			public void onEdit(StickerView stickerView) {
				// mCurrentView is non-null here, because setCurrentEdit has already run for the
				// first sticker added.
				mCurrentView.setInEdit(false);
				mCurrentView = stickerView;
				mCurrentView.setInEdit(true);
			}

			@Override
			public void onTop(StickerView stickerView) {
				// Moves the sticker to the end of mViews, unless it is already last. Only the list
				// order changes here; the order of children in mainframelayout is left as it was.
				int position = mViews.indexOf(stickerView);
				if (position == mViews.size() - 1) {
					return;
				}
				StickerView stickerTemp = (StickerView) mViews.remove(position);
				mViews.add(mViews.size(), stickerTemp);
			}
		});

		mainframelayout.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mViews.add(stickerView);
		setCurrentEdit(stickerView);
	}

	/**
	 * Clears edit mode on the previous sticker, if there is one, so only one sticker is ever in
	 * edit mode.
	 */
	private void setCurrentEdit(StickerView stickerView) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		mCurrentView = stickerView;
		mCurrentView.setInEdit(true);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request 888 is handled. With a sticker bitmap present, it
		// is added. Otherwise this activity restarts from its own intent with transition
		// animations turned off.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 888:
				if (Yogi_Corpo_UtilPip.bmpsticker != null)
					addStickerView();
				else {

					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}

				break;
			}
		}
	}

}
