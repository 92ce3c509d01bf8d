/*
 * Builds a three-picture collage in which each picture sits in its own masked cell, can be
 * dragged, pinched and rotated, and is finally rendered to a JPEG. onCreate reads the selected
 * image paths and the layout index from static fields of other classes, makes the main frame
 * square at the screen width and starts GetResizedBitmaps. That task's onPostExecute creates the
 * three SandboxViews, applies the masks and frame, fills the galleries and starts the blurred
 * background. Gallery taps swap mask sets or backgrounds, the filter strip applies an effect to
 * the background, and a text screen result adds stickers.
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
import android.widget.LinearLayout.LayoutParams;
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

/**
 * The activity's onClick switches on toolbar button ids and its onTouch forwards touches between
 * cells; both do nothing while IsVisible is true.
 */
public class Yogi_Corpo_EditorActivity_3Grid extends Activity implements
		OnClickListener, OnTouchListener {

	private FrameLayout Inflatelayout;
	private LinearLayout Pipframe_gallery, BackgroundGallery;
	private FrameLayout mainframelayout;
	/**
	 * Each cell clips its SandboxView with the mask set by createPipCollage, and
	 * SandboxView.onTouch reads the cell's mask bitmap to ignore touches on transparent pixels.
	 */
	private Yogi_Corpo_MaskFrameLayout maskedframelayout1,
			maskedframelayout2, maskedframelayout3;
	/**
	 * Holds no picture; createPipCollage sets the chosen frame drawable as its background.
	 */
	private FrameLayout framelayout4;
	private Yogi_Corpo_SquareImageView squareImageview;
	private ImageView Pipframe_image, ChangeBackground_image, Sticker_image,
			Text_image;
	private ImageButton save;
	ImageButton btnback;
	/**
	 * Static and reassigned by every SaveImage call, so it names the most recent file, which
	 * onClick passes on after a successful save.
	 */
	public static File file;
	Bitmap collageBitmap;
	/**
	 * SandboxViews created in GetResizedBitmaps.onPostExecute; createPipCollage detaches and
	 * re-adds these same objects whenever a layout is applied, so their position, scale and angle
	 * carry over to the new layout.
	 */
	private View view1, view2, view3;
	/**
	 * Compared with the touched view's id in SandboxView.onTouch to pick which cell's mask to
	 * test.
	 */
	private int sandboxViewId1, sandboxViewId2, sandboxViewId3;
	/**
	 * Touch point of the last checked event, in the touched view's pixels, shared by all three
	 * SandboxViews.
	 */
	private int positionX, positionY;
	private int flipcount = 0;
	private Display screenDisplay;
	private int displaywidth;

	private String imagePath1;
	private String imagePath2;
	private String imagePath3;

	private long mLastClickTime = 0;
	private Context context;

	private Resources res;
	/**
	 * tempBmp1 to tempBmp3 hold the three decoded masks and tempBmp4 the frame of the layout in
	 * use; each layout choice overwrites them and onBackPressed recycles them.
	 */
	private Bitmap tempBmp1 = null;
	private Bitmap tempBmp2 = null;
	private Bitmap tempBmp3 = null;
	private Bitmap tempBmp4 = null;
	/**
	 * Index chosen on an earlier screen; the same index is read from maskImageOne, maskImageTwo,
	 * maskImageThree and pipImages, so the four arrays must list their entries in matching order.
	 */
	private int positionOfImageInGrid;
	TypedArray backgroundSmallImages;
	TypedArray pipFrameSmallImages;
	TypedArray maskImageOne;
	TypedArray maskImageTwo;
	TypedArray maskImageThree;
	TypedArray pipImages;

	LinearLayout filter_layout;
	HorizontalScrollView scroll;
	/**
	 * The first picture; it is also the source of every filter thumbnail and of the drawable built
	 * in setEffects.
	 */
	Bitmap bitmap;
	Bitmap bitmap1;
	/**
	 * The third picture, taken from Yogi_Corpo_UtilPip.bmp rather than decoded here; GetImageAsync
	 * blurs it for the background.
	 */
	Bitmap bitmap2;
	/**
	 * Index of the filter last tapped in the strip, read by FilterPhoto with the same 0 to 17
	 * mapping as MyFilter.
	 */
	int filterId = 0;
	Display display;
	FrameLayout frameLayout;
	LinearLayout layoutContainer, lin;
	Animation animation;
	Uri orgUri;
	Uri orgUri1;
	Uri orgUri2;

	/**
	 * Next id for a clip art view, starting at 0 and raised by one for each clip art added.
	 */
	private int count;
	ArrayList<Yogi_Corpo_EditorModel> effectList = new ArrayList<Yogi_Corpo_EditorModel>();

	// Adds the bitmap as clip art, sized from the raw display size read through reflection
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void AddBitmapOnFramelayout(Context context, Bitmap bitmap) {
		try {
			int realHeight = 0;
			int realWidth = 0;
			if (bitmap != null) {
				Yogi_Corpo_ClipArt clipArt = null;
				// On API 17 and later the clip art gets displaywidth, read in onCreate, and the
				// display's reported height, and the method returns before any reflection.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					realWidth = displaywidth;
					clipArt = new Yogi_Corpo_ClipArt(context, bitmap,
							realWidth,
							screenDisplay.getHeight());
					mainframelayout.addView(clipArt);
					// Each clip art takes the next value of count as its id and a Clip listener,
					// so tapping any of them hides the buttons of all of them.
					clipArt.setId(count++);
					clipArt.setOnClickListener(new Clip());
					return;
				}
				// Below API 17 the raw size comes from Display's getRawWidth and getRawHeight
				// through reflection; if either method is absent, getMethod throws
				// NoSuchMethodException and the outer catch takes over.
				Method method = Display.class.getMethod("getRawHeight");
				try {
					realWidth = (Integer) Display.class.getMethod("getRawWidth")
							.invoke(screenDisplay);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					clipArt = new Yogi_Corpo_ClipArt(context, bitmap,
							0,
							realHeight);
					mainframelayout.addView(clipArt);
					clipArt.setId(count++);
					clipArt.setOnClickListener(new Clip());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					clipArt = new Yogi_Corpo_ClipArt(context, bitmap,
							0,
							realHeight);
					mainframelayout.addView(clipArt);
					clipArt.setId(count++);
					clipArt.setOnClickListener(new Clip());
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					clipArt = new Yogi_Corpo_ClipArt(context, bitmap,
							0,
							realHeight);
					mainframelayout.addView(clipArt);
					clipArt.setId(count++);
					clipArt.setOnClickListener(new Clip());
				}
				try {
					// realHeight stays 0 until this call succeeds, as realWidth does above, so a
					// failed read leaves a size of 0 in that direction.
					realHeight = (Integer) method.invoke(screenDisplay);

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					clipArt = new Yogi_Corpo_ClipArt(context, bitmap,
							realWidth,
							realHeight);

					mainframelayout.addView(clipArt);
					clipArt.setId(count++);
					clipArt.setOnClickListener(new Clip());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					clipArt = new Yogi_Corpo_ClipArt(context, bitmap,
							realWidth,
							realHeight);

					mainframelayout.addView(clipArt);
					clipArt.setId(count++);
					clipArt.setOnClickListener(new Clip());
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					clipArt = new Yogi_Corpo_ClipArt(context, bitmap,
							realWidth,
							realHeight);

					mainframelayout.addView(clipArt);
					clipArt.setId(count++);
					clipArt.setOnClickListener(new Clip());
				}

				clipArt = new Yogi_Corpo_ClipArt(context, bitmap, realWidth,
						realHeight);

				mainframelayout.addView(clipArt);
				clipArt.setId(count++);
				clipArt.setOnClickListener(new Clip());

			}
		} catch (NoSuchMethodException ex) {
			// With no raw size methods available, the clip art is created with width and height 0.
			ex.printStackTrace();
			Yogi_Corpo_ClipArt clipArt = new Yogi_Corpo_ClipArt(context, bitmap, 0, 0);
			mainframelayout.addView(clipArt);
			clipArt.setId(count++);
			clipArt.setOnClickListener(new Clip());

		}
	}

	/**
	 * Listener for clip art views; a tap on one calls disableall, which hides the buttons of every
	 * clip art, the tapped one included.
	 */
	class Clip implements OnClickListener {

		@Override
		public void onClick(View v) {
			disableall();

		}

	}

	/**
	 * Calls hideButtons() on every Yogi_Corpo_ClipArt in the main frame. Other children are skipped.
	 */
	public void disableall() {
		for (int i = 0; i < mainframelayout.getChildCount(); i++) {
			if (mainframelayout.getChildAt(i) instanceof Yogi_Corpo_ClipArt)
				((Yogi_Corpo_ClipArt) mainframelayout.getChildAt(i)).hideButtons();

		}

	}

	/**
	 * Applies a layout: the three masks go to the cells, the frame becomes framelayout4's
	 * background, and each cell is emptied before its SandboxView is added. Removing first is
	 * needed because adding a view that still has a parent, even the same cell, makes addView
	 * throw IllegalStateException. view1 to view3 must already exist, which holds because the pip
	 * gallery is filled only after they are built.
	 */
	void createPipCollage(Drawable mask1, Drawable mask2,
			Drawable mask3, Drawable frame) {
		maskedframelayout1.setmDrawableMask(mask1);
		maskedframelayout2.setmDrawableMask(mask2);
		maskedframelayout3.setmDrawableMask(mask3);
		framelayout4.setBackgroundDrawable(frame);
		maskedframelayout1.removeAllViews();
		maskedframelayout1.addView(view1);
		maskedframelayout2.removeAllViews();
		maskedframelayout2.addView(view2);
		maskedframelayout3.removeAllViews();
		maskedframelayout3.addView(view3);
		
	}

	/**
	 * The tapped thumbnail's id is its index in backgroundSmallImages, so id 0 shows bg_2 and id
	 * 12 shows bg_14; any other id leaves the background as it is. The decoded resource replaces
	 * the blurred picture set by GetImageAsync.
	 */
	class SetImage implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 0:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_2));
				break;
			case 1:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_3));
				break;
			case 2:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_4));
				break;
			case 3:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_5));
				break;
			case 4:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_6));
				break;
			case 5:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_7));
				break;
			case 6:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_8));
				break;
			case 7:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_9));
				break;
			case 8:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_10));
				break;
			case 9:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_11));
				break;
			case 10:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_12));
				break;
			case 11:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_13));
				break;
			case 12:
				squareImageview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.bg_14));
				break;
			}
		}

	}

	/**
	 * The tapped thumbnail's id is its index in pipFrameSmallImages; id n from 0 to 4 selects set
	 * n+1 of the mask3grid and pip3grid drawables, for example id 2 uses mask3grid_3_1 to
	 * mask3grid_3_3 with pip3grid_3_1, and other ids do nothing.
	 */
	class MaskImage implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			try {
				switch (arg0.getId()) {
				case 0:

					tempBmp1 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_1_1);
					tempBmp2 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_1_2);
					tempBmp3 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_1_3);
					tempBmp4 = BitmapFactory
							.decodeResource(res, R.drawable.pip3grid_1_1);
					createPipCollage(new BitmapDrawable(res, tempBmp1),
							new BitmapDrawable(res, tempBmp2),
							new BitmapDrawable(res, tempBmp3), new BitmapDrawable(
									res, tempBmp4));
					break;
				case 1:

					tempBmp1 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_2_1);
					tempBmp2 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_2_2);
					tempBmp3 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_2_3);
					tempBmp4 = BitmapFactory
							.decodeResource(res, R.drawable.pip3grid_2_1);
					createPipCollage(new BitmapDrawable(res, tempBmp1),
							new BitmapDrawable(res, tempBmp2),
							new BitmapDrawable(res, tempBmp3), new BitmapDrawable(
									res, tempBmp4));
					break;
				case 2:
					tempBmp1 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_3_1);
					tempBmp2 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_3_2);
					tempBmp3 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_3_3);
					tempBmp4 = BitmapFactory
							.decodeResource(res, R.drawable.pip3grid_3_1);
					createPipCollage(new BitmapDrawable(res, tempBmp1),
							new BitmapDrawable(res, tempBmp2),
							new BitmapDrawable(res, tempBmp3), new BitmapDrawable(
									res, tempBmp4));
					break;
				case 3:
					tempBmp1 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_4_1);
					tempBmp2 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_4_2);
					tempBmp3 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_4_3);
					tempBmp4 = BitmapFactory
							.decodeResource(res, R.drawable.pip3grid_4_1);
					createPipCollage(new BitmapDrawable(res, tempBmp1),
							new BitmapDrawable(res, tempBmp2),
							new BitmapDrawable(res, tempBmp3), new BitmapDrawable(
									res, tempBmp4));
					break;
				case 4:
					tempBmp1 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_5_1);
					tempBmp2 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_5_2);
					tempBmp3 = BitmapFactory.decodeResource(res,
							R.drawable.mask3grid_5_3);
					tempBmp4 = BitmapFactory
							.decodeResource(res, R.drawable.pip3grid_5_1);
					createPipCollage(new BitmapDrawable(res, tempBmp1),
							new BitmapDrawable(res, tempBmp2),
							new BitmapDrawable(res, tempBmp3), new BitmapDrawable(
									res, tempBmp4));
					break;
				}

			} catch (Exception e) {
				// An exception while decoding or applying is printed and a collection requested;
				// steps done before the failure stay applied.
				System.gc();
				e.printStackTrace();
				System.gc();
			}
		}
	}

	/**
	 * Sticker views in the order they were added; onTop moves a sticker to the end. Being static,
	 * it is recreated in onCreate for each new instance.
	 */
	private static ArrayList<View> mViews;
	/**
	 * Sticker currently in edit mode, or null before the first sticker; save takes it out of edit
	 * mode before rendering.
	 */
	private StickerView mCurrentView;

	/**
	 * Looks up the toolbar views and adds the three-cell layout to Inflatelayout, starting with
	 * the pip gallery shown and the background gallery hidden.
	 */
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
		// mainframelayout is passed only so the inflated root gets matching layout params; attach
		// is false, so the view goes into Inflatelayout on the next line instead.
		View LayoutView = getLayoutInflater().inflate(
				R.layout.yogi_corpo_frameinflate_for3grid, mainframelayout,
				false);
		Inflatelayout.addView(LayoutView);
		maskedframelayout1 = (Yogi_Corpo_MaskFrameLayout) LayoutView
				.findViewById(R.id.three_maskedframelayout1);
		maskedframelayout2 = (Yogi_Corpo_MaskFrameLayout) LayoutView
				.findViewById(R.id.three_maskedframelayout2);
		maskedframelayout3 = (Yogi_Corpo_MaskFrameLayout) LayoutView
				.findViewById(R.id.three_maskedframelayout3);
		framelayout4 = (FrameLayout) LayoutView
				.findViewById(R.id.three_framelayout4);
		Pipframe_gallery.setVisibility(View.VISIBLE);
		BackgroundGallery.setVisibility(View.GONE);

	}

	/**
	 * Decoding runs off the main thread; everything that needs the pictures waits for the task's
	 * onPostExecute.
	 */
	void initFunction() {
		new GetResizedBitmaps().execute();

	}

	/**
	 * txtf and txtb mark which of the two labels is highlighted; the click handlers keep at most
	 * one of them at 1.
	 */
	int txtf = 0;
	int txtb = 0;
	TextView txtfor, textback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yogi_corpo_activity_editor);
		context = this;
		// mViews is static, so it is reset here for each new instance.
		mViews = new ArrayList<View>();
		lin = (LinearLayout) findViewById(R.id.linbackground);
		txtfor = (TextView) findViewById(R.id.txtfor);
		textback = (TextView) findViewById(R.id.txtback);
		scroll = (HorizontalScrollView) findViewById(R.id.scroll);
		filter_layout = (LinearLayout) findViewById(R.id.filter_layout);
		// The mask and frame arrays are read in parallel at positionOfImageInGrid in
		// GetResizedBitmaps; backgroundSmallImages and pipFrameSmallImages feed the two galleries.
		backgroundSmallImages = getResources().obtainTypedArray(
				R.array.backgroundSmallImages_AllPipGrid);
		pipFrameSmallImages = getResources().obtainTypedArray(
				R.array.pipFrameSmallImages_3GripPip);
		maskImageOne = getResources().obtainTypedArray(
				R.array.maskImageOne_3GripPip);
		maskImageTwo = getResources().obtainTypedArray(
				R.array.maskImageTwo_3GripPip);
		maskImageThree = getResources().obtainTypedArray(
				R.array.maskImageThree_3GridPip);
		pipImages = getResources()
				.obtainTypedArray(R.array.pipImages_3GridPip);
		res = context.getResources();
		// Selections arrive through static fields set on earlier screens; the two paths are stored
		// only when exactly three pictures were chosen, the third picture being taken from
		// Yogi_Corpo_UtilPip.bmp later.
		ArrayList<String> selectedImagePaths = Yogi_Corpo_Extend.Final_Selected_Image;
		positionOfImageInGrid = Yogi_Corpo_UtilPip.f_position;
		if (selectedImagePaths != null) {
			if (selectedImagePaths.size() == 3) {
				imagePath1 = Yogi_Corpo_Extend.Final_Selected_Image.get(0);
				imagePath2 = Yogi_Corpo_Extend.Final_Selected_Image.get(1);
			}
		}

		screenDisplay = getWindowManager().getDefaultDisplay();

		/* Initialize Width */
		displaywidth = screenDisplay.getWidth();

		initViews();
		// The main frame is made square with the screen width as its side, for example 1080 by
		// 1080 on a 1080 pixel wide screen; this is the area save renders. Its params must be
		// RelativeLayout params for the cast to hold.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainframelayout
				.getLayoutParams();
		params.width = displaywidth;
		params.height = displaywidth;

		mainframelayout.setLayoutParams(params);

		initFunction();

		display = getWindowManager().getDefaultDisplay();

		frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale);

		layoutContainer.setVisibility(View.INVISIBLE);

		animation.setRepeatCount(Animation.INFINITE);
		btnback = (ImageButton) findViewById(R.id.btnback);
		
		// The back button opens the template screen, empties the shared selection list and then
		// closes every activity of this task with finishAffinity.
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Yogi_Corpo_EditorActivity_3Grid.this,
						Yogi_Corpo_CollageTamplet.class);
				startActivity(intent);
				Yogi_Corpo_Extend.Final_Selected_Image.clear();
				finishAffinity();
			}
		});
		// Tapping a label highlights it and clears the other, or clears it if it was already
		// highlighted; in each case setEffects rebuilds the same filter strip.
		txtfor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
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

	// Image inside a masked cell that can be moved, scaled and rotated by touch
	public class SandboxView extends View implements OnTouchListener {
		/**
		 * Picture drawn by this view; width and height are its pixel size, used to centre it in
		 * the matrix.
		 */
		private final Bitmap bitmap;
		private Yogi_Corpo_Vector2D position = new Yogi_Corpo_Vector2D(0.0f, 0.0f);
		private Yogi_Corpo_Vector2D vpa = null, vpb = null;
		private Yogi_Corpo_Vector2D vca = null, vcb = null;
		private final int width, height;
		/**
		 * Scale starts at 2, so the picture is first drawn at twice its pixel size; angle is in
		 * radians.
		 */
		private float scale = 2, angle = 0;
		private boolean isInitialized = false;
		private Matrix transform = new Matrix();
		/**
		 * Tracks up to two pointers, enough for dragging and pinching.
		 */
		public Yogi_Corpo_TouchManager touchManager = new Yogi_Corpo_TouchManager(2);

		Paint paint;

		public SandboxView(Context context, Bitmap bmp) {
			super(context);
			bitmap = bmp;
			width = bmp.getWidth();
			height = bmp.getHeight();
			setOnTouchListener(this);
			paint = new Paint();
			// Filtering, antialiasing and dithering smooth the scaled and rotated picture.
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			paint.setDither(true);
		}

		private float getDegreesFromRadians(float radians) {
			return (float) (radians * 180.0 / Math.PI);
		}

		@Override
		protected void onDraw(Canvas canvas) {

			super.onDraw(canvas);

			// initialize image in the middle of the view
			if (!isInitialized) {
				// The centre is set on the first draw because the view has no size before layout;
				// a 540 by 540 cell puts the picture at (270, 270).
				position.set((getWidth() >> 1), (getHeight() >> 1));
				isInitialized = true;
			}

			// update transform matrix
			transform.reset();
			// Order matters: the picture's centre is moved to the origin, rotated and scaled
			// around it, then moved to position. A 400 by 300 picture at scale 2 thus covers 800
			// by 600 pixels centred on position.
			transform.postTranslate(-width * .5f, -height * .5f);
			transform.postRotate(getDegreesFromRadians(angle));
			transform.postScale(scale, scale);
			transform.postTranslate(position.getX(), position.getY());

			canvas.drawBitmap(bitmap, transform, paint);

		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// While IsVisible is true nothing is checked or moved, yet the event is still consumed
			// by the return below.
			if (!IsVisible) {

				// Any touch on a picture hides the buttons of all clip art.
				disableall();
				// A touch on or beyond the view's edge, or on a transparent mask pixel, returns
				// false, so this view does not move and the event is not consumed by this
				// listener. The same test follows for the other two cells.
				if (v.getId() == sandboxViewId3) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();

					// Coordinates of 0 count as outside too, so a point in the first pixel row or
					// column is rejected as well.
					if (positionX <= 0 || positionY <= 0
							|| positionX >= v.getWidth()
							|| positionY >= v.getHeight()) {
						return false;
					}

					// getPixel throws if the point lies outside the mask bitmap; the check above
					// bounds it only by the view's size, so the mask must be at least as large as
					// the view.
					if (maskedframelayout3.getMaskBitmap().getPixel(positionX,
							positionY) == Color.TRANSPARENT) {
						return false;
					}

				}

				if (v.getId() == sandboxViewId2) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();

					if (positionX <= 0 || positionY <= 0
							|| positionX >= v.getWidth()
							|| positionY >= v.getHeight()) {
						return false;
					}

					if (maskedframelayout2.getMaskBitmap().getPixel(positionX,
							positionY) == Color.TRANSPARENT) {
						return false;
					}
				}
				if (v.getId() == sandboxViewId1) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();

					if (positionX <= 0 || positionY <= 0
							|| positionX >= v.getWidth()
							|| positionY >= v.getHeight()) {
						return false;
					}

					if (maskedframelayout1.getMaskBitmap().getPixel(positionX,
							positionY) == Color.TRANSPARENT) {
						return false;
					}
				}

				// Cleared on every event, so these hold only points of the current event.
				vpa = vca = vpb = vcb = null;

				try {

					touchManager.update(event);

					// One pointer drags the picture by that pointer's movement since the previous
					// event.
					if (touchManager.getPressCount() == 1) {
						vca = touchManager.getPoint(0);
						vpa = touchManager.getPreviousPoint(0);
						position.add(touchManager.moveDelta(0));
					} else if (touchManager.getPressCount() == 2) {
						vca = touchManager.getPoint(0);
						vpa = touchManager.getPreviousPoint(0);
						vcb = touchManager.getPoint(1);
						vpb = touchManager.getPreviousPoint(1);

						// With two pointers the scale is multiplied by the ratio of the current to
						// the previous distance between them, so a spread from 100 to 120 pixels
						// raises scale 2 to 2.4, and the angle falls by the signed angle between
						// the two vectors.
						Yogi_Corpo_Vector2D vca_vcb = touchManager.getVector(0, 1);
						Yogi_Corpo_Vector2D vpa_vpb = touchManager
								.getPreviousVector(0, 1);

						float currentVectorLength = vca_vcb.getLength();
						float previousVectorLength = vpa_vpb.getLength();

						// A previous distance of 0, with both pointers on one spot, would divide
						// by zero, so scaling is skipped for that event.
						if (previousVectorLength != 0) {
							scale *= currentVectorLength / previousVectorLength;
						}

						angle -= Yogi_Corpo_Vector2D.getSignedAngleBetween(
								vca_vcb, vpa_vpb);
					}

					// Redraws with the new position, scale and angle.
					invalidate();

				} catch (Throwable t) {

				}

			}

			// Returning true for the down event is what makes this view receive the rest of the
			// gesture.
			return true;
		}
	}

	/**
	 * Hands the event to the cell's picture when its first child is a SandboxView, otherwise to
	 * the cell itself.
	 */
	private void dispatchEventToView(FrameLayout frm, MotionEvent event) {

		if (frm.getChildAt(0) instanceof SandboxView) {
			frm.getChildAt(0).dispatchTouchEvent(event);
		} else {
			frm.dispatchTouchEvent(event);
		}
	}

	/**
	 * While true, onClick and both onTouch methods ignore input; onBackPressed sets it to false
	 * when it hides layoutContainer.
	 */
	private boolean IsVisible = false;

	/**
	 * When the third cell holds a picture the event goes to the second cell, otherwise when the
	 * second holds one it goes to the first; after forwarding it returns false, leaving the event
	 * unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (IsVisible) {
			return true;
		}
		if (maskedframelayout3.getChildCount() > 0
				&& maskedframelayout3.getChildAt(0) instanceof SandboxView) {
			dispatchEventToView(maskedframelayout2, event);
		} else if (maskedframelayout2.getChildCount() > 0
				&& maskedframelayout2.getChildAt(0) instanceof SandboxView) {
			dispatchEventToView(maskedframelayout1, event);
		}
		return false;
	}

	/**
	 * With layoutContainer showing, Back only empties frameLayout, hides the container and
	 * re-enables input. Otherwise the mask and frame bitmaps are recycled once each, the pictures
	 * are dropped, drawables are unbound, and the template screen opens with the shared selection
	 * list emptied.
	 */
	@Override
	public void onBackPressed() {
		if (layoutContainer.getVisibility() == View.VISIBLE) {
			frameLayout.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			IsVisible = false;
		} else {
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
			if (tempBmp4 != null && !tempBmp4.isRecycled()) {
				tempBmp4.recycle();
				tempBmp4 = null;
			}
			view1=null;
			view2=null;
			view3=null;
			unbindDrawables(findViewById(R.id.parent));
			System.gc();

			Intent intent = new Intent(Yogi_Corpo_EditorActivity_3Grid.this,
					Yogi_Corpo_CollageTamplet.class);
			startActivity(intent);
			Yogi_Corpo_Extend.Final_Selected_Image.clear();
			finishAffinity();
		}

	}

	/**
	 * Walks the tree depth first: each background drawable loses its callback so it no longer
	 * refers to its view, children are handled before their parent is emptied, and parents whose
	 * removeAllViews is unsupported keep their children.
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
				
			} catch (UnsupportedOperationException e) {
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (!IsVisible) {
			switch (v.getId()) {
			// The first three buttons each show one bottom panel and hide the others; Sticker_btn
			// also hides lin and rebuilds the filter strip.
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
				Intent i1 = new Intent(this, Yogi_Corpo_Text.class);
				// Request code 888 is matched in onActivityResult, which adds the returned
				// sticker.
				startActivityForResult(i1, 888);

				break;
			case R.id.save:
				// The sticker in edit mode is switched out of it before the frame is rendered.
				if (mCurrentView != null) {
					mCurrentView.setInEdit(false);
				}
				// convertBitmap hands back the frame's own drawing cache bitmap, not a copy.
				collageBitmap = convertBitmap(mainframelayout);
				// On failure SaveImage has already removed the file, so only a message is shown
				// and nothing else runs.
				if (!SaveImage(collageBitmap)) {
					Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
					break;
				}

				Intent i = new Intent(this, Yogi_Corpo_DisplayImage.class);
				// file is the static field that SaveImage has just written.
				i.putExtra("filepath", file.getAbsolutePath());
				startActivity(i);
				Yogi_Corpo_UtilPip.imgfile = file;
				Toast.makeText(
						getApplicationContext(),
						"Save Image in"
								+ getResources().getString(R.string.app_name)
								+ "in Sd card folder..!", Toast.LENGTH_SHORT)
						.show();
				break;
			}

		}

	}

	public boolean SaveImage(Bitmap finalBitmap) {

		// Images go to a folder named after the app, as Image-<millis>.jpg at JPEG quality 90.
		// When writing fails, the error is logged, no file is left and false is returned.
		File myDir = new File("/sdcard/" + getResources().getString(R.string.app_name));
		// mkdirs returns false both when the folder exists and when it cannot be made; the second
		// case shows up as a failing FileOutputStream below, which is caught.
		myDir.mkdirs();
		file = new File(myDir, "Image-" + System.currentTimeMillis() + ".jpg");
		if (file.exists())
			file.delete();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// compress returns false when the bitmap cannot be encoded; the stream is still
			// flushed and closed before the result is checked.
			boolean saved = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			if (saved)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after either failure, removing the partly written file.
		file.delete();
		return false;
	}

	/**
	 * Renders the view through its drawing cache, writes it as a PNG to fileName, a full path, and
	 * returns a copy of the render. The PIP Collage folder is created, but the file goes to
	 * fileName alone, and any exception is ignored.
	 */
	public Bitmap saveFrameLayout(FrameLayout v, String fileName) {
		Bitmap b = null;
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		b = v.getDrawingCache();
		File file = null;
		try {
			// A copy is returned, as destroyDrawingCache below recycles the cache.
			b = Bitmap.createBitmap(b);
			file = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "PIP Collage" + File.separator);
			file.mkdirs();

			OutputStream fout = new FileOutputStream(fileName);
			b.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
		} finally {
			v.destroyDrawingCache();

		}
		System.gc();
		return b;
	}

	/**
	 * Returns the view's drawing cache bitmap itself; the view keeps owning it and replaces it
	 * when the cache is rebuilt, and caching stays enabled afterwards.
	 */
	public Bitmap convertBitmap(FrameLayout frame) {
		frame.setDrawingCacheEnabled(true);
		frame.buildDrawingCache();
		return frame.getDrawingCache();
	}

	/**
	 * Adds one thumbnail per backgroundSmallImages entry, with the entry's index as its view id,
	 * which SetImage switches on. The gallery is not cleared first, so this runs once, from
	 * GetResizedBitmaps.
	 */
	void setIconForChangeBackgroundGallery() {
		for (int i = 0; i < backgroundSmallImages.length(); i++) {
			View galleryInflateView = getLayoutInflater().inflate(
					R.layout.yogi_corpo_galleryinflate_layout, null);
			ImageView mSmallImageView = (ImageView) galleryInflateView
					.findViewById(R.id.lookup_img);
			mSmallImageView.setId(i);
			mSmallImageView.setImageResource(backgroundSmallImages
					.getResourceId(i, 0));
			mSmallImageView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			BackgroundGallery.addView(galleryInflateView);
			mSmallImageView.setOnClickListener(new SetImage());

		}
	}

	/**
	 * Same for the pip gallery; the id is the index MaskImage switches on, and MaskImage uses its
	 * own fixed drawables rather than the mask arrays.
	 */
	void setIconForPipGallery() {
		for (int i = 0; i < pipFrameSmallImages.length(); i++) {
			View galleryInflateView = getLayoutInflater().inflate(
					R.layout.yogi_corpo_galleryinflate_layout, null);
			ImageView mSmallImageView = (ImageView) galleryInflateView
					.findViewById(R.id.lookup_img);
			mSmallImageView.setId(i);
			mSmallImageView.setImageResource(pipFrameSmallImages.getResourceId(
					i, 0));
			mSmallImageView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			Pipframe_gallery.addView(galleryInflateView);
			mSmallImageView.setOnClickListener(new MaskImage());

		}
	}

	/**
	 * Only request 888 with RESULT_OK is handled; if the text screen left a bitmap in
	 * Yogi_Corpo_UtilPip.bmpsticker it becomes a sticker, otherwise this activity restarts itself
	 * with the same intent and no transition animation.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 888:

				if (Yogi_Corpo_UtilPip.bmpsticker != null) {
					addStickerView();

				} else {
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

	/**
	 * Wraps the shared sticker bitmap in a StickerView filling the main frame, records it in
	 * mViews and puts it in edit mode. Delete removes it from both list and frame; onEdit moves
	 * edit mode to the tapped sticker.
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
				// mCurrentView is not null here, since setCurrentEdit set it when this sticker was
				// added.
				mCurrentView.setInEdit(false);
				mCurrentView = stickerView;
				mCurrentView.setInEdit(true);
			}

			@Override
			public void onTop(StickerView stickerView) {
				// A sticker already last returns early; otherwise only the list order changes,
				// while the view's place among the frame's children stays the same.
				int position = mViews.indexOf(stickerView);
				if (position == mViews.size() - 1) {
					return;
				}
				StickerView stickerTemp = (StickerView) mViews.remove(position);
				mViews.add(mViews.size(), stickerTemp);
			}
		});
		mainframelayout.addView(stickerView, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViews.add(stickerView);
		setCurrentEdit(stickerView);

	}

	/**
	 * Keeps at most one sticker in edit mode by switching the previous one off first.
	 */
	private void setCurrentEdit(StickerView stickerView) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		mCurrentView = stickerView;
		stickerView.setInEdit(true);
	}

	/************** load the selected images, build the collage and start the background blur ************************/

	class GetResizedBitmaps extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {

		}

		/**
		 * Pictures are decoded at full size from their content URIs; a missing file is printed and
		 * leaves the bitmap null, which onPostExecute reports.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			orgUri = Uri.parse(imagePath1);
			orgUri1 = Uri.parse(imagePath2);
			try {
				bitmap = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(orgUri));
				bitmap1 = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(orgUri1));
				bitmap2 = Yogi_Corpo_UtilPip.bmp;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// All three pictures are needed; if any is null a message is shown and the activity
			// finishes.
			if (bitmap != null && bitmap1 != null && bitmap2 != null) {
				view1 = new SandboxView(context, bitmap);
				view2 = new SandboxView(context, bitmap1);
				view3 = new SandboxView(context, bitmap2);

				// From API 17 each picture gets a generated id, the one SandboxView.onTouch
				// compares against.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					sandboxViewId1 = View.generateViewId();
					view1.setId(sandboxViewId1);
					sandboxViewId2 = View.generateViewId();
					view2.setId(sandboxViewId2);
					sandboxViewId3 = View.generateViewId();
					view3.setId(sandboxViewId3);
				} else {
					sandboxViewId1 = 1;
					sandboxViewId2 = 2;
					sandboxViewId3 = 3;
				}
				// The first layout is entry positionOfImageInGrid of each of the four arrays, so
				// index 1 takes the second mask from each mask array and the second frame.
				tempBmp1 = BitmapFactory.decodeResource(res,
						maskImageOne.getResourceId(positionOfImageInGrid, 0));
				tempBmp2 = BitmapFactory.decodeResource(res,
						maskImageTwo.getResourceId(positionOfImageInGrid, 0));
				tempBmp3 = BitmapFactory.decodeResource(res,
						maskImageThree.getResourceId(positionOfImageInGrid, 0));
				tempBmp4 = BitmapFactory.decodeResource(res,
						pipImages.getResourceId(positionOfImageInGrid, 0));
				createPipCollage(new BitmapDrawable(res, tempBmp1),
						new BitmapDrawable(res, tempBmp2),
						new BitmapDrawable(res, tempBmp3), new BitmapDrawable(res,
								tempBmp4));
				// The galleries are filled only here, after view1 to view3 exist, so a gallery tap
				// finds the pictures ready.
				setIconForPipGallery();
				setIconForChangeBackgroundGallery();
				// GetImageAsync blurs bitmap2, not the bitmap passed to execute.
				if (bitmap != null) {
					new GetImageAsync().execute(bitmap);
				}

			} else {
				Toast.makeText(
						context,
						getResources()
								.getString(R.string.image_not_supported),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		}

	}

	/******************** blur effect builder ***************************/
	private class GetImageAsync extends AsyncTask<Bitmap, Void, Bitmap> {

		public GetImageAsync() {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bitmap doInBackground(Bitmap... arg0) {
			// Runs off the main thread and returns the blurred third picture; a null result makes
			// onPostExecute show a message instead of changing the background.
			return Yogi_Corpo_BlurBuilder.blur(Yogi_Corpo_EditorActivity_3Grid.this,
					bitmap2);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				squareImageview.setImageBitmap(result);
			} else {
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT)
						.show();
			}
			new Yogi_Corpo_Util().customToast(Yogi_Corpo_EditorActivity_3Grid.this);
		}
	}

	/**
	 * Cuts the centred square whose side is the shorter edge. For 400 by 300, newWidth and
	 * newHeight are 300, cropW is 50 and cropH is -50, clamped to 0, so columns 50 to 349 are
	 * kept.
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
		return Bitmap.createBitmap(bitmap, cropW, cropH, newWidth,
				newHeight);
	}

	private void opensharekit(Uri imageUri) {

		
	}

	/**
	 * Rebuilds the filter strip with one thumbnail per effectList entry; each shows the first
	 * picture with effect j applied by MyFilter, and a tap stores j in filterId and applies that
	 * effect to the background through FilterPhoto.
	 */
	public void SetFilter() {
		filter_layout.removeAllViews();
		for (int j = 0; j < effectList.size(); j++) {
			// A final copy so each listener keeps its own index rather than the loop variable.
			final int id = j;

			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setId(j);
			imageView.setPadding(10, 10, 10, 10);

			ImageView img = new ImageView(getApplicationContext());

			FrameLayout frm = new FrameLayout(getApplicationContext());

			// Sizes are raw pixels, not dp, so thumbnails look physically smaller on denser
			// screens.
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					140, 180);
			lp1.setMargins(10, 4, 10, 4);
			frm.setLayoutParams(lp1);

			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ImageView.ScaleType.CENTER);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					130, 150);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			lp.leftMargin = 5;
			lp.rightMargin = 5;
			// setMargins overrides the left and right margins set just above; both end up 5.
			lp.setMargins(5, 5, 5, 5);

			imageView.setLayoutParams(lp);
			// img shares the same params and stays empty, placed under imageView in the frame.
			img.setLayoutParams(lp);

			MyFilter(j, imageView);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("tag", "click");
					filterId = id;
					FilterPhoto();
				}
			});
			frm.addView(img);
			frm.addView(imageView);
			filter_layout.addView(frm);
		}
	}

	/**
	 * Indices 0 to 17 must follow the order of the names in setEffects. Any other index leaves the
	 * view unchanged.
	 */
	public void MyFilter(int j, ImageView img) {
		if (j == 0) {
			Yogi_Corpo_Photo_editor_studio_Effect.original(img);
		} else if (j == 1) {

			Yogi_Corpo_Photo_editor_studio_Effect.grey(img);
		} else if (j == 2) {

			Yogi_Corpo_Photo_editor_studio_Effect.sepia(img);
		} else if (j == 3) {

			Yogi_Corpo_Photo_editor_studio_Effect.bloom(img);
		} else if (j == 4) {

			Yogi_Corpo_Photo_editor_studio_Effect.akkao(img);
		} else if (j == 5) {
			Yogi_Corpo_Photo_editor_studio_Effect.old(img);
		} else if (j == 6) {

			Yogi_Corpo_Photo_editor_studio_Effect.moon(img);
		} else if (j == 7) {

			Yogi_Corpo_Photo_editor_studio_Effect.night(img);
		} else if (j == 8) {

			Yogi_Corpo_Photo_editor_studio_Effect.gold(img);
		} else if (j == 9) {

			Yogi_Corpo_Photo_editor_studio_Effect.blue(img);
		} else if (j == 10) {

			Yogi_Corpo_Photo_editor_studio_Effect.charm(img);
		} else if (j == 11) {
			Yogi_Corpo_Photo_editor_studio_Effect.happy(img);
		} else if (j == 12) {

			Yogi_Corpo_Photo_editor_studio_Effect.candy(img);
		} else if (j == 13) {
			Yogi_Corpo_Photo_editor_studio_Effect.smoky(img);
		} else if (j == 14) {

			Yogi_Corpo_Photo_editor_studio_Effect.green(img);
		} else if (j == 15) {
			Yogi_Corpo_Photo_editor_studio_Effect.toon(img);
		} else if (j == 16) {

			Yogi_Corpo_Photo_editor_studio_Effect.moonrise(img);
		} else if (j == 17) {

			Yogi_Corpo_Photo_editor_studio_Effect.midnight(img);
		}

	}

	/**
	 * Applies effect filterId to squareImageview, whatever picture it holds at that moment; values
	 * outside 0 to 17 leave it unchanged.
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

	/**
	 * Lists the 18 effect names, all sharing one drawable of the first picture; SetFilter reads
	 * only the list's size, so a new entry also needs matching branches in MyFilter and
	 * FilterPhoto.
	 */
	private void setEffects() {
		effectList = new ArrayList<Yogi_Corpo_EditorModel>();
		effectList.clear();

		Drawable d = new BitmapDrawable(getResources(), bitmap);
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.original), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.grey), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.sepia), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.bloom), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.akkao), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.old), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.moon), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.night), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.gold), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.blue), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.charm), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.happy), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.candy), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.smoky), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.green), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.toon), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.moonrise), d));
		effectList.add(new Yogi_Corpo_EditorModel(getResources().getString(
				R.string.midnight), d));
		SetFilter();
	}
}
