/*
 * Shows color swatches, one per entry in colors. Unlike the resource-based adapters, this array
 * holds ARGB color ints, which are painted straight onto the swatch with setBackgroundColor. A tap
 * hands both the color and its index to the hosting ShapedActivity's onColorSelected, so the
 * activity can track which swatch was picked. The row count is the length of colors.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.ShapedActivity;
import com.welsatra.schimmer.PixelEffect.R;

public class ShapedColorAdapter extends RecyclerView.Adapter<ShapedColorAdapter.ShapedColorViewHolder> {
    LayoutInflater inflater;
    Activity activity;
    int[] colors;

    public ShapedColorAdapter(Activity activity, int[] colors) {
        this.inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public ShapedColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shaped_item_color, parent, false);
        return new ShapedColorViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final ShapedColorViewHolder holder,final int position) {
        // Only the binding steps are guarded; the listener runs later, so its cast to
        // ShapedActivity is outside this try.
        try {
            // The value is used as a color, not a resource, so 0xFFFF0000 fills the swatch with
            // opaque red.
            holder.swatch.setBackgroundColor(colors[position]);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShapedActivity)activity).onColorSelected(colors[position], position);
                }
            });
        }catch (Exception e){
            // A failed bind is printed, and the swatch keeps its previous color.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class ShapedColorViewHolder extends RecyclerView.ViewHolder{
        ImageView swatch;
        RelativeLayout container;

        public ShapedColorViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.ivCircle);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
