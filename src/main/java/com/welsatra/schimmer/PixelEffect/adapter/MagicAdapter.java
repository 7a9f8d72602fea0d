/*
 * Lists magic overlays: each row draws the image at imagePath with Glide and, except for row 0,
 * lays a drawable resource from colors over it at 40% opacity. Row 0 stands for the original
 * image, so its overlay is hidden and a tap on it calls onOriginalSelected. Taps on other rows
 * pass that row's resource to onMagicSelected. Both calls cast the activity to MagicActivity.
 * colors[0] is never read, so any value may fill that slot. The row count is the length of colors.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.MagicActivity;
import com.welsatra.schimmer.PixelEffect.R;
import com.bumptech.glide.Glide;

public class MagicAdapter extends RecyclerView.Adapter<MagicAdapter.MagicViewHolder>{
    public static int selectedPosition = 0;
    Activity activity;
    int[] colors;
    String imagePath;

    public MagicAdapter(Activity activity, int[] colors, String imagePath) {
        this.activity = activity;
        this.colors = colors;
        this.imagePath = imagePath;
    }

    @Override
    public MagicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_twoway, parent, false);
        return new MagicViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final MagicViewHolder holder,final int position) {

        Glide.with(activity)
                .load(imagePath)
                .centerCrop()
                .into(holder.image);

        // Visibility is set on both branches because holders are recycled; a holder last bound to
        // position 2 would otherwise keep its overlay visible when rebound to row 0.
        if (position == 0){
            holder.blend.setVisibility(View.GONE);
        }else {
            holder.blend.setVisibility(View.VISIBLE);
            holder.blend.setBackgroundResource(colors[position]);
            // At 0.4f the source image stays visible through the overlay.
            holder.blend.setAlpha(0.4f);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0){
                    ((MagicActivity)activity).onOriginalSelected();
                }else {
                    ((MagicActivity)activity).onMagicSelected(colors[position]);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class MagicViewHolder extends RecyclerView.ViewHolder{
        ImageView image, blend;
        RelativeLayout container;

        public MagicViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
