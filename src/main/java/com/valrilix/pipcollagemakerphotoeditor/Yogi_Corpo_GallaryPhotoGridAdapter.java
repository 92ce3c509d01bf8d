/*
 * Backs a photo grid where tapping a cell adds its image URI to the shared
 * Yogi_Corpo_Extend.Final_Selected_Image list. It also reports the pick, with a screen position
 * and a running count, to the hosting Yogi_Corpo_GallaryPhotoListActivity. getView inflates or
 * reuses a cell, loads the thumbnail through Universal Image Loader, shows a selection overlay
 * when the URI is already in the shared list, and attaches fresh click handlers. How many images
 * may be picked depends on the static Yogi_Corpo_UtilPip.collagetype. The context passed in must
 * be that activity, since both click handlers cast it.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class Yogi_Corpo_GallaryPhotoGridAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	/**
	 * Tap counter passed to selectImage, reset through setcount. The cell handler raises it for
	 * any tap on an unselected image, before the limit check, while the button handler raises it
	 * only when the image is added.
	 */
	int count=0;
	private List<Yogi_Corpo_GallaryPhotoGrid> photoList = null;

	private ArrayList<Yogi_Corpo_GallaryPhotoGrid> arraylist;

	public Yogi_Corpo_GallaryPhotoGridAdapter(Context context, List<Yogi_Corpo_GallaryPhotoGrid> photoList, ImageLoader imageloader) {
		mContext = context;
		// Needs mContext already set, since it configures the ImageLoader singleton from it; the
		// field this sets is then replaced by the loader passed in.
		initImageLoader();
		imageLoader = imageloader;
		this.photoList = photoList;
		inflater = LayoutInflater.from(mContext);
		// Snapshot of the photos at construction; getCount and getItem read photoList instead, so
		// later changes to that list reach the grid but not this copy.
		this.arraylist = new ArrayList<Yogi_Corpo_GallaryPhotoGrid>();
		this.arraylist.addAll(photoList);
	}
	public void setcount(int c){
		count =c;
	}
	/**
	 * Child views cached as the cell's tag so recycled cells skip findViewById.
	 */
	public class ViewHolder {
		ImageView ivAlbumPhoto;
		FrameLayout flThumbContainer;
		RelativeLayout rev_selected;
		LinearLayout lnr_background;
		ImageButton imgbtn_select;
	}

	@Override
	public int getCount() {
		return photoList.size();
	}

	@Override
	public Yogi_Corpo_GallaryPhotoGrid getItem(int position) {
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.yogi_corpo_row_gridviewlist, null);
			// Thumbnail side is a third of the screen width less 216 px: on a 1080 px screen,
			// (1080 - 216) / 3 = 288 px square.
			int width=Yogi_Corpo_Utils.getScreenWidth()-216;
			holder.ivAlbumPhoto = (ImageView) view.findViewById(R.id.ivAlbumPhoto);
			holder.flThumbContainer = (FrameLayout) view.findViewById(R.id.flThumbContainer);
			holder.rev_selected = (RelativeLayout)view.findViewById(R.id.rev_selected);
			holder.imgbtn_select =(ImageButton)view.findViewById(R.id.imgbtn_select);
			holder.flThumbContainer.setLayoutParams(new LinearLayout.LayoutParams(width/3, width/3));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Rebuilt on every bind: 25 px rounded corners, a transparent placeholder while loading,
		// memory and disk caching, and RGB_565 for two bytes per pixel.
		DisplayImageOptions imgoptions = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(25))
				.showImageOnLoading(android.R.color.transparent)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		Log.e("", "url=============>>>"+photoList.get(position).getFile_imgUri());
		imageLoader.displayImage(photoList.get(position).getFile_imgUri().toString(), holder.ivAlbumPhoto, imgoptions); 

		// Set on every bind because a recycled cell may still carry the previous image's overlay;
		// membership is checked by URI string.
		if(Yogi_Corpo_Extend.Final_Selected_Image.contains(photoList.get(position).getFile_imgUri().toString())){
			holder.rev_selected.setVisibility(View.VISIBLE);
		}else{
			holder.rev_selected.setVisibility(View.GONE);
		} 
		// Listeners are replaced on every bind so the captured position and holder match the row
		// now shown.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("","====view ====");
				// Already selected images are ignored, which keeps duplicates out of the shared
				// list.
				if(!Yogi_Corpo_Extend.Final_Selected_Image.contains(photoList.get(position).getFile_imgUri().toString())){
					int[] values = new int[2];
					count++;
					// values gets the cell's top-left screen coordinates; the y passed on is moved
					// up one cell height, e.g. top 900 and height 288 give 612.
					v.getLocationOnScreen(values);
					// Collage type n accepts a tap while fewer than n images are selected, so at
					// most n are kept; type 1 needs the list empty. Any other collagetype adds
					// nothing.
					if(Yogi_Corpo_UtilPip.collagetype ==1){
						if(Yogi_Corpo_Extend.Final_Selected_Image.size()==0){
							((Yogi_Corpo_GallaryPhotoListActivity)mContext).selectImage(photoList.get(position).getFile_imgUri(), values[0], values[1] - v.getHeight(),count);
							Yogi_Corpo_Extend.Final_Selected_Image.add(photoList.get(position).getFile_imgUri().toString());
							// Only this branch shows the overlay at once; for the other types it
							// appears when the cell is next bound.
							holder.rev_selected.setVisibility(View.VISIBLE);
						}else{
							Toast.makeText(mContext, "Minimum One Image Select", 2000).show();
						}
					}else if(Yogi_Corpo_UtilPip.collagetype ==2){
						if(Yogi_Corpo_Extend.Final_Selected_Image.size()<=1){
							((Yogi_Corpo_GallaryPhotoListActivity)mContext).selectImage(photoList.get(position).getFile_imgUri(), values[0], values[1] - v.getHeight(),count);
							Yogi_Corpo_Extend.Final_Selected_Image.add(photoList.get(position).getFile_imgUri().toString());
							
						}else{
							Toast.makeText(mContext, "Minimum Two Image Select", 2000).show();
						}
					}else if(Yogi_Corpo_UtilPip.collagetype ==3){
						if(Yogi_Corpo_Extend.Final_Selected_Image.size()<=2){
							((Yogi_Corpo_GallaryPhotoListActivity)mContext).selectImage(photoList.get(position).getFile_imgUri(), values[0], values[1] - v.getHeight(),count);
							Yogi_Corpo_Extend.Final_Selected_Image.add(photoList.get(position).getFile_imgUri().toString());
							
						}else{
							Toast.makeText(mContext, "Minimum Three Image Select", 2000).show();
						}
					}else if(Yogi_Corpo_UtilPip.collagetype ==4){
						if(Yogi_Corpo_Extend.Final_Selected_Image.size()<=3){
							((Yogi_Corpo_GallaryPhotoListActivity)mContext).selectImage(photoList.get(position).getFile_imgUri(), values[0], values[1] - v.getHeight(),count);
							Yogi_Corpo_Extend.Final_Selected_Image.add(photoList.get(position).getFile_imgUri().toString());
							
						}else{
							Toast.makeText(mContext, "Minimum Foure Image Select", 2000).show();
						}
					}else if(Yogi_Corpo_UtilPip.collagetype ==5){
						if(Yogi_Corpo_Extend.Final_Selected_Image.size()<=4){
							((Yogi_Corpo_GallaryPhotoListActivity)mContext).selectImage(photoList.get(position).getFile_imgUri(), values[0], values[1] - v.getHeight(),count);
							Yogi_Corpo_Extend.Final_Selected_Image.add(photoList.get(position).getFile_imgUri().toString());
							
						}else{
							Toast.makeText(mContext, "Minimum Five Image Select", 2000).show();
						}
					}
				}
				Log.e("","Image Url"+photoList.get(position).getFile_imgUri().toString());
			}
		});

		// The select button adds an image while fewer than collagetype are selected, the same limit
		// as taps on the cell.
		holder.imgbtn_select.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("","==== imgbtn ====");
				if(!Yogi_Corpo_Extend.Final_Selected_Image.contains(photoList.get(position).getFile_imgUri().toString())
						&& Yogi_Corpo_Extend.Final_Selected_Image.size() < Yogi_Corpo_UtilPip.collagetype){
					int[] values = new int[2];
					count++;
					v.getLocationOnScreen(values);
					((Yogi_Corpo_GallaryPhotoListActivity)mContext).selectImage(photoList.get(position).getFile_imgUri(), values[0], values[1] - v.getHeight(),count);
					Yogi_Corpo_Extend.Final_Selected_Image.add(photoList.get(position).getFile_imgUri().toString());
					// Here the overlay is shown at once for every collage type.
					holder.rev_selected.setVisibility(View.VISIBLE);
				}
			}
		});

		return view;
	}
	/**
	 * Default options use 30 px corners, both caches and RGB_565; WeakMemoryCache holds bitmaps by
	 * weak reference, so the runtime may reclaim them.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(30))
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
		.memoryCache(new WeakMemoryCache())
		.defaultDisplayImageOptions(defaultOptions)
		.build();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
}
