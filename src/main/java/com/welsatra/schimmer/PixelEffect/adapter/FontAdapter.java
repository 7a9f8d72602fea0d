/*
 * Shows one preview per font file name, drawing each row's text in a Typeface loaded from the app
 * assets under textfonts/. A tap passes the row index, not the name, to the hosting TextActivity's
 * onFontSelected, so the activity must resolve it against the same font list. The cast fails if
 * the host is another activity type. The row count is the length of fontNames.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.TextActivity;
import com.welsatra.schimmer.PixelEffect.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder>{
    Activity activity;
    String fontNames[];

    public FontAdapter( Activity activity, String[] fontNames) {
        this.activity = activity;
        this.fontNames = fontNames;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_font, parent, false);
        return new FontViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final FontViewHolder holder,final int position) {
        // The typeface is created on every bind and not cached here, so the entry "a.ttf" loads
        // textfonts/a.ttf again each time its row comes back into view.
        Typeface type = Typeface.createFromAsset(activity.getAssets(),
                "textfonts/"+fontNames[position]);
        holder.fontPreview.setTypeface(type);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextActivity)activity).onFontSelected(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder{
        TextView fontPreview;
        LinearLayout container;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontPreview = (TextView) itemView.findViewById(R.id.tvFont);
            container = (LinearLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
