/*
 * Lists square-fit backgrounds in one of two modes chosen at construction. When fromColor is true,
 * colors holds ARGB ints painted with setBackgroundColor, and a tap calls onColorSelected with the
 * color. Otherwise colors holds drawable resource ids set with setBackgroundResource, and a tap
 * calls onBackgroundSelected with the id and the index. The host must be a SquareFitActivity. The
 * blend overlay is hidden on every row.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.SquareFitActivity;
import com.welsatra.schimmer.PixelEffect.R;

public class SquareFitAdapter extends RecyclerView.Adapter<SquareFitAdapter.SquareFitViewHolder>{
    Activity activity;
    int[] colors;
    /**
     * The meaning of every colors entry depends on this flag, so resource ids passed with true
     * would be painted as raw color ints.
     */
    boolean useColor = false;

    public SquareFitAdapter(Activity activity, int[] colors, boolean fromColor) {
        this.activity = activity;
        this.colors = colors;
        this.useColor = fromColor;
    }

    @Override
    public SquareFitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_twoway, parent, false);
        return new SquareFitViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final SquareFitViewHolder holder,final int position) {
        // The overlay is hidden on every bind, so each row shows only its background.
        holder.blend.setVisibility(View.GONE);
        if (useColor){
            holder.icon.setBackgroundColor(colors[position]);
        }else {
            holder.icon.setBackgroundResource(colors[position]);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same flag picks the callback, so the activity receives the same kind of
                // value that the row was drawn with.
                if (useColor){
                    ((SquareFitActivity)activity).onColorSelected(colors[position]);
                }else {
                    ((SquareFitActivity)activity).onBackgroundSelected(colors[position], position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class SquareFitViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        ImageView blend;
        RelativeLayout container;

        public SquareFitViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
