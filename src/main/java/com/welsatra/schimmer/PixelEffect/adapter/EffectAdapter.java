/*
 * Lists effect choices, one per resource in colors, each row drawing the same source image with
 * Glide and laying that resource over it in the blend view. A tap calls back into the hosting
 * activity, which must be an EffectActivity or the cast fails. Row 0 goes to onFirstItemSelected
 * and every other row to onEffectSelected, both with that row's resource. The row count is the
 * length of the colors array.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.EffectActivity;
import com.welsatra.schimmer.PixelEffect.R;
import com.bumptech.glide.Glide;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder>{
    public static int selectedPosition = 0;
    Activity activity;
    int[] colors;
    String imagePath;

    public EffectAdapter(Activity activity, int[] colors, String imagePath) {
        this.activity = activity;
        this.colors = colors;
        this.imagePath = imagePath;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_twoway, parent, false);
        return new EffectViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {

        // Every row loads the same imagePath, so the previews differ only by the overlay set
        // below.
        Glide.with(activity)
                .load(imagePath)
                .centerCrop()
                .into(holder.image);
        // colors holds resource ids rather than color values, since setBackgroundResource resolves
        // each entry as a drawable or color resource.
        holder.blend.setBackgroundResource(colors[position]);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so the click reports the index the
                // row had when it was last bound.
                if (position == 0){
                    ((EffectActivity)activity).onFirstItemSelected(colors[position]);
                }else {
                    ((EffectActivity)activity).onEffectSelected(colors[position]);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder{
        ImageView image, blend;
        RelativeLayout container;

        public EffectViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
