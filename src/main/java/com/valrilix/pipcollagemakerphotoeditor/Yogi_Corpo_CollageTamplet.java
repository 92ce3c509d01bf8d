/*
 * Builds the layout chooser when the activity is created. For each photo count it adds a title and
 * a horizontally scrolling row of thumbnails read from a typed-array resource. Each thumbnail gets
 * its own listener. A click writes the count and the thumbnail's position into
 * Yogi_Corpo_UtilPip's static fields, empties Yogi_Corpo_Extend.Final_Selected_Image, and then
 * opens the picker, which reads that shared state.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The layout chooser: a row of layouts for each photo count from 1 to 5. Picking one starts a
 * new selection in the photo picker for that layout.
 */
public class Yogi_Corpo_CollageTamplet extends Activity {
    /** The small images of the layouts for 1, 2, 3, 4 and 5 photos. */
    int[] pipFrameSmallImages = {R.array.pipFrameSmallImages_1GridPip, R.array.pipFrameSmallImages_2GripPip,
            R.array.pipFrameSmallImages_3GripPip, R.array.pipFrameSmallImages_4GridPip,
            R.array.pipFrameSmallImages_5GridPip};
    LinearLayout tampletlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yogi_corpo_activity_collagetamplet);
        tampletlist = (LinearLayout) findViewById(R.id.tampletlist);

        // photos counts from 1 so it can go straight into the title and the click state, while
        // photos - 1 picks the array; photos = 3 reads pipFrameSmallImages_3GripPip. The array's
        // length sets the number of rows.
        for (int photos = 1; photos <= pipFrameSmallImages.length; photos++) {
            TextView title = new TextView(this);
            title.setText(getResources().getString(R.string.photos, photos));
            tampletlist.addView(title);

            LinearLayout row = new LinearLayout(this);
            // A TypedArray has to be recycled after use, which happens once the row is filled.
            TypedArray smallImages = getResources().obtainTypedArray(pipFrameSmallImages[photos - 1]);
            for (int i = 0; i < smallImages.length(); i++) {
                // Passing row as the parent with attachToRoot false builds LinearLayout params for
                // the item; the addView below then attaches it.
                View view = getLayoutInflater().inflate(R.layout.yogi_corpo_galleryinflate_layout, row, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.lookup_img);
                imageView.setImageResource(smallImages.getResourceId(i, 0));
                imageView.setOnClickListener(new LayoutClick(photos, i));
                row.addView(view);
            }
            smallImages.recycle();
            HorizontalScrollView scroll = new HorizontalScrollView(this);
            scroll.addView(row);
            tampletlist.addView(scroll);
        }
    }

    /**
     * Each listener keeps its own copy of photos and position, because the loop variables move on
     * after it is made.
     */
    class LayoutClick implements View.OnClickListener {
        int photos, position;

        LayoutClick(int photos, int position) {
            this.photos = photos;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Yogi_Corpo_UtilPip.collagetype = photos;
            Yogi_Corpo_UtilPip.f_position = position;
            Yogi_Corpo_UtilPip.Count = String.valueOf(photos);
            // A new layout starts a new selection; the picker's limit counts this list.
            Yogi_Corpo_Extend.Final_Selected_Image.clear();
            startActivity(new Intent(Yogi_Corpo_CollageTamplet.this, Yogi_Corpo_GallaryPhotoListActivity.class));
        }
    }
}
