/*
 * Fills a RecyclerView with one row per icon id; each row shows the icon, loaded through Glide,
 * with a name under it, and opens a store page when tapped. The icon comes from the constructor
 * array, while the name and the package come from AppInfo's static arrays at the same index. Those
 * arrays must therefore be at least as long as iconIds, or binding and tapping go past their end.
 * onCreateViewHolder inflates a row and caches its views, and onBindViewHolder fills them for one
 * position.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.utils.AppInfo;
import com.bumptech.glide.Glide;

public class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.AppIconViewHolder>{
    public static int selectedPosition = 0;
    Activity activity;
    Integer[] iconIds;

    /**
     * The activity is kept to start Glide loads and the view intent, and the array length sets the
     * row count.
     */
    public AppIconAdapter(Activity activity, Integer[] iconIds) {
        this.activity = activity;
        this.iconIds = iconIds;

    }

    @Override
    public AppIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_adtwoway, parent, false);
        return new AppIconViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final AppIconViewHolder holder, final int position) {

        Glide.with(activity)
                .load(iconIds[position])
                .centerCrop()
                .crossFade().into(holder.icon);
        holder.title.setText(AppInfo.appNames[position]);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the details URL from the package at this row's index, so package "a.b"
                // gives a link ending in id=a.b; ACTION_VIEW lets the system pick an app that
                // handles it.
                String url = "https://play.google.com/store/apps/details?id="+AppInfo.appPackages[position];

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                activity.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return iconIds.length;
    }

    public static class AppIconViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView title;
        LinearLayout container;

        public AppIconViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivimg);
            title = (TextView) itemView.findViewById(R.id.tvAppName);
            container = (LinearLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
