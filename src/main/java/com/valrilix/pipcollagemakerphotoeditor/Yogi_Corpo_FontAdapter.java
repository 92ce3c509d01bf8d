/*
 * Each row is a bare TextView made in code, so the holder's text is the itemView itself. Binding
 * shows the font's file name without its extension, set in the typeface loaded from assets/fonts/
 * plus that name. A tap passes the row's position to the host activity's setFont.
 */
package com.valrilix.pipcollagemakerphotoeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows one item per font file in assets/fonts, each written in its own font.
 */
public class Yogi_Corpo_FontAdapter extends RecyclerView.Adapter<Yogi_Corpo_FontAdapter.ViewHolder> {

    Context context;
    String[] fonts;

    public Yogi_Corpo_FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public Yogi_Corpo_FontAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Width wraps the shown name and height fills the list, which suits a horizontal strip of
        // fonts.
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        text.setGravity(Gravity.CENTER);
        // The padding of 24 on each side is in raw pixels, not dp, so it looks smaller on dense
        // screens.
        text.setPadding(24, 0, 24, 0);
        text.setTextSize(16);
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(final Yogi_Corpo_FontAdapter.ViewHolder holder, final int position) {
        String name = fonts[position];
        // Only the last extension is removed: "Roboto.Bold.ttf" shows as "Roboto.Bold", and a name
        // without a dot shows unchanged.
        holder.text.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // The asset path keeps the full file name, extension included, and the font is loaded
        // again on every bind.
        holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + name));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host context must be a Yogi_Corpo_Text activity.
                ((Yogi_Corpo_Text) context).setFont(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public ViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
