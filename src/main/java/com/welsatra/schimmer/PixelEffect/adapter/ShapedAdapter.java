/*
 * Lists shape choices as thumbnails, setting each drawable resource in colors as the background of
 * its row image, with the blend overlay hidden on each bind. A tap calls the hosting
 * ShapedActivity: row 0 goes to onFirstItemSelected with no argument, and other rows go to
 * onShapeSelected with their index, not their resource. The activity must keep its shapes in the
 * same order as this array. The row count is the length of colors.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.ShapedActivity;
import com.welsatra.schimmer.PixelEffect.R;

public class ShapedAdapter extends RecyclerView.Adapter<ShapedAdapter.ShapedViewHolder>{
    public static int selectedPosition = 0;
    Activity activity;
    int[] colors;
    String imagePath;

    public ShapedAdapter(Activity activity, int[] colors, String imagePath) {
        this.activity = activity;
        this.colors = colors;
        this.imagePath = imagePath;
    }

    @Override
    public ShapedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_twoway, parent, false);
        return new ShapedViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final ShapedViewHolder holder,final int position) {
        // The overlay is hidden on every bind, so each row shows only the shape thumbnail.
        holder.blend.setVisibility(View.GONE);
        // Entries are resource ids, resolved by setBackgroundResource into the image's background.
        holder.image.setBackgroundResource(colors[position]);
        holder.blend.setAlpha(0.4f);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    ((ShapedActivity) activity).onFirstItemSelected();
                }else {
                    ((ShapedActivity) activity).onShapeSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class ShapedViewHolder extends RecyclerView.ViewHolder{
        ImageView image, blend;
        RelativeLayout container;

        public ShapedViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
