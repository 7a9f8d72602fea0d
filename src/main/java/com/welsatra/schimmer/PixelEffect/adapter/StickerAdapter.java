/*
 * Adapter for one horizontal strip of stickers. It inflates list_item_twoway rows, hides their
 * ivBlend image and shows the sticker drawable. A tap on the row's lout_main passes that drawable
 * id to StickerActivity.addSticker. The activity is held as a plain Activity and cast only at tap
 * time, so a host of any other type fails only when a tile is tapped.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.StickerActivity;
import com.welsatra.schimmer.PixelEffect.R;

/**
 * Strip of one sticker set. A tap adds that sticker over the picture; the host must be a
 * StickerActivity.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    Activity activity;
    int[] stickers;
    String imagePath;

    public StickerAdapter(Activity activity, int[] stickers, String imagePath) {
        this.activity = activity;
        this.stickers = stickers;
        this.imagePath = imagePath;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row to itself later.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_twoway, parent, false);
        return new StickerViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        // The row layout has a blend image, which sticker tiles never show.
        holder.blend.setVisibility(View.GONE);
        holder.image.setImageResource(stickers[position]);
        // A new listener on each bind captures this position's id and replaces whatever listener a
        // reused row carried.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerActivity) activity).addSticker(stickers[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile per sticker; an empty array gives an empty strip.
        return stickers.length;
    }

    /**
     * Holds the row's three views, found once, so that binding does not search for them again.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image, blend;
        RelativeLayout container;

        public StickerViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
