/*
 * Feeds a RecyclerView of colour swatches. Each card inflates yogi_corpo_color_card and paints its
 * image with the drawable at colorResIds[position]. A tap plays zoom_in on the swatch and reports
 * the position to the hosting activity.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Shows one swatch per resource id in colorResIds.
 */
public class Yogi_Corpo_ColorAdapter extends RecyclerView.Adapter<Yogi_Corpo_ColorAdapter.ViewHolder> {


    Context context;
    int[] colorResIds;


    public Yogi_Corpo_ColorAdapter(Context context, int[] colorResIds) {
        this.context = context;
        this.colorResIds = colorResIds;

    }

    @Override
    public Yogi_Corpo_ColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.yogi_corpo_color_card, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final Yogi_Corpo_ColorAdapter.ViewHolder holder, final int position) {
        // The array holds resource ids, applied as the background rather than as the image.
        holder.imgcolor.setBackgroundResource(colorResIds[position]);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Yogi_Corpo_Text, so the adapter works only when created
                // with that activity. The adapter passes the list index, not the colour resource
                // id.
                holder.imgcolor.setAnimation(AnimationUtils.loadAnimation(context,R.anim.zoom_in));
                ((Yogi_Corpo_Text) context).setColor(position);
            }

        });

    }


    @Override
    public int getItemCount() {
        // There is one card per resource id; an empty array shows nothing.
        return colorResIds.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgcolor;

        public ViewHolder(View itemView) {
            super(itemView);

            imgcolor = (ImageView) itemView.findViewById(R.id.imgcolor);
        }
    }
}
