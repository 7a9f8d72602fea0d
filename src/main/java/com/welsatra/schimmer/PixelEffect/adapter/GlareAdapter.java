/*
 * Lists glare choices, showing each drawable resource from colors as the background of its row
 * image, with the blend overlay hidden. A tap reports that resource to the hosting GlareActivity:
 * row 0 through onFirstItemSelected and every other row through onGlareSelected. The first entry
 * is handled apart from the rest, though it still passes its own resource. The row count is the
 * length of colors.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.GlareActivity;
import com.welsatra.schimmer.PixelEffect.R;

public class GlareAdapter extends RecyclerView.Adapter<GlareAdapter.GlareViewHolder>{
    Activity activity;
    int[] colors;
    String label;

    public GlareAdapter(Activity activity, int[] colors, String label) {
        this.activity = activity;
        this.colors = colors;
        this.label = label;
    }

    @Override
    public GlareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_twoway, parent, false);
        return new GlareViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final GlareViewHolder holder,final int position) {
        // The try covers only the binding steps. The cast inside onClick runs later, on a tap and
        // outside this block, so a host of another type still fails there.
        try {
            holder.blend.setVisibility(View.GONE);
            holder.image.setBackgroundResource(colors[position]);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        ((GlareActivity) activity).onFirstItemSelected(colors[position]);
                    } else {
                        ((GlareActivity) activity).onGlareSelected(colors[position]);
                    }

                }
            });
        }catch (Exception e){
            // A failed bind is printed, and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class GlareViewHolder extends RecyclerView.ViewHolder{
        ImageView image, blend;
        RelativeLayout container;

        public GlareViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
