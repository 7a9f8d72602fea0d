/*
 * Lists frame choices as thumbnails, setting each drawable resource in colors as the background of
 * its row image. The blend overlay from the shared row layout is hidden on each bind. A tap calls
 * the hosting FrameActivity: row 0 goes to onFirstItemSelected with no argument, and other rows go
 * to onFrameSelected with their index. The activity therefore maps the index back to a frame
 * itself, and its list must line up with colors.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.FrameActivity;
import com.welsatra.schimmer.PixelEffect.R;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder>{
    public static int selectedPosition = 0;
    Activity activity;
    int[] colors;
    String imagePath;

    public FrameAdapter(Activity activity, int[] colors, String imagePath) {
        this.activity = activity;
        this.colors = colors;
        this.imagePath = imagePath;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_twoway, parent, false);
        return new FrameViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final FrameViewHolder holder,final int position) {
        // The overlay is hidden on every bind, so each row shows only the frame thumbnail.
        holder.blend.setVisibility(View.GONE);
        // Entries are drawable resource ids, shown as the image's background rather than its
        // source.
        holder.image.setBackgroundResource(colors[position]);
        holder.blend.setAlpha(0.4f);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0){
                    ((FrameActivity)activity).onFirstItemSelected();
                }else {
                    ((FrameActivity)activity).onFrameSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class FrameViewHolder extends RecyclerView.ViewHolder{
        ImageView image, blend;
        RelativeLayout container;

        public FrameViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
