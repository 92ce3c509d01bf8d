/*
 * Backs the album list: each row shows a bucket's thumbnail, its name from getFile_bucketName and
 * its size from get_Folder_Size. The row at the static
 * Yogi_Corpo_GallaryPhotoListActivity.Listview_Selected_Pos is the current one. Tapping a row
 * records its position and, after a delay, asks the hosting activity to show that bucket through
 * callBucketDisplay. The context must be that activity, since the click handler casts it.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class Yogi_Corpo_GallaryPhotoListAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	private List<Yogi_Corpo_GallaryPhotoList> albumList = null;

	private ArrayList<Yogi_Corpo_GallaryPhotoList> arraylist;

	public Yogi_Corpo_GallaryPhotoListAdapter(Context context, List<Yogi_Corpo_GallaryPhotoList> albumList, ImageLoader imageloader) {
		mContext = context;
		// Needs mContext set first; the singleton it configures is then replaced in the field by
		// the loader passed in.
		initImageLoader();
		imageLoader = imageloader;
		this.albumList = albumList;
		inflater = LayoutInflater.from(mContext);
		// Snapshot taken at construction; getCount and getItem read albumList, not this copy.
		this.arraylist = new ArrayList<Yogi_Corpo_GallaryPhotoList>();
		this.arraylist.addAll(albumList);
	}
	public class ViewHolder {
		ImageView ivAlbumPhoto;
		TextView title_list;
		TextView title_list_size;
		RelativeLayout llGridCell;
		RelativeLayout rev_al;
	}

	@Override
	public int getCount() { 
		return albumList.size();
	}

	@Override
	public Yogi_Corpo_GallaryPhotoList getItem(int position) {
		return albumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.yogi_corpo_row_album_listview, null);
			holder.ivAlbumPhoto = (ImageView) view.findViewById(R.id.ivAlbumPhoto);
			holder.title_list =(TextView)view.findViewById(R.id.title_list);
			holder.llGridCell =(RelativeLayout)view.findViewById(R.id.llGridCell);
			holder.rev_al =(RelativeLayout)view.findViewById(R.id.rev_al);
			holder.title_list_size =(TextView)view.findViewById(R.id.title_list_size);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Album covers get 11 px rounded corners and a transparent placeholder, with both caches
		// and RGB_565.
		DisplayImageOptions imgoptions = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(11))
				.showImageOnLoading(android.R.color.transparent)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageLoader.displayImage(albumList.get(position).getFile_imgUri().toString(), holder.ivAlbumPhoto, imgoptions);

		holder.title_list.setText(albumList.get(position).getFile_bucketName());
		// Size is wrapped in parentheses, e.g. a value of 42 shows as (42).
		holder.title_list_size.setText("(" + albumList.get(position).get_Folder_Size() + ")");
		// Both branches set black text; only rows other than the selected one have the rev_al
		// background cleared, and a recycled view keeps any background cleared earlier.
		if(position==Yogi_Corpo_GallaryPhotoListActivity.Listview_Selected_Pos){
			holder.title_list.setTextColor(Color.BLACK);
			holder.title_list_size.setTextColor(Color.BLACK);
		}else{
			holder.rev_al.setBackground(null);
			holder.title_list.setTextColor(Color.BLACK);
			holder.title_list_size.setTextColor(Color.BLACK);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// open the chosen bucket after a short delay
				Handler handler = new Handler(); 
				// Handler() binds to the calling thread's looper, here the UI thread, so run
				// executes there about 1000 ms later; each tap posts its own runnable, so repeated
				// taps each trigger a display.
				handler.postDelayed(new Runnable() { 
					public void run() { 
						// Stored first, so the selection is already recorded when
						// callBucketDisplay runs.
						Yogi_Corpo_GallaryPhotoListActivity.Listview_Selected_Pos = position;
						((Yogi_Corpo_GallaryPhotoListActivity)mContext).callBucketDisplay(position);
					} 
				}, 1000);

			}
		});

		return view;
	}
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
		.memoryCache(new WeakMemoryCache())
		.defaultDisplayImageOptions(defaultOptions)
		.build();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
}
