/*
 * Builds the main menu strip: every row shows the image at imagePath, and from row 1 on an effect
 * drawable from items lies over it. Row 0 is the untouched image, with its overlay hidden, and a
 * tap on it calls onOriginalSelected on the hosting MainActivity. Other taps pass items[position]
 * to onEffectSelected. items[0] is never read. The row count is the length of items.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.MainActivity;
import com.welsatra.schimmer.PixelEffect.R;
import com.bumptech.glide.Glide;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MainMenuViewHolder>{
    public static int selectedPosition = 0;
    Activity activity;
    String imagePath;
    Integer[] items;

    public MainMenuAdapter(Activity activity, Integer[] items, String imagePath) {
        this.activity = activity;
        this.items = items;
        this.imagePath = imagePath;
    }

    @Override
    public MainMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_twoway, parent, false);
        return new MainMenuViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final MainMenuViewHolder holder, final int position) {

        // The same path is loaded for every row and scaled with centerCrop to fill the thumbnail.
        Glide.with(activity)
                .load(imagePath)
                .centerCrop()
                .into(holder.image);

        // Both branches set visibility because holders are reused; a holder moved from position 3
        // to row 0 would otherwise still show item 3's overlay.
        if (position == 0){
            holder.blend.setVisibility(View.GONE);
        }else {
            holder.blend.setVisibility(View.VISIBLE);
            // No alpha is set here, so the overlay drawable covers the image at its own opacity.
            holder.blend.setBackgroundResource(items[position]);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0){
                    ((MainActivity)activity).onOriginalSelected();
                }else {
                    ((MainActivity)activity).onEffectSelected(items[position]);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class MainMenuViewHolder extends RecyclerView.ViewHolder{
        ImageView image, blend;
        RelativeLayout container;

        public MainMenuViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
