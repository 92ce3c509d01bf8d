package com.valrilix.pipcollagemakerphotoeditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The saved-collage grid: one square cell per file path, showing that image.
 */
public class Yogi_Corpo_ImageAdapter extends BaseAdapter {

	/** Saved collages are decoded at a quarter of their size or less for a grid cell. */
	private static final int SAMPLE_SIZE = 4;
	Context mContext;
	ArrayList<String> paths;

	public Yogi_Corpo_ImageAdapter(Context context, ArrayList<String> paths) {
		mContext = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new Yogi_Corpo_SquareImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = SAMPLE_SIZE;
		imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
		return imageView;
	}
}
