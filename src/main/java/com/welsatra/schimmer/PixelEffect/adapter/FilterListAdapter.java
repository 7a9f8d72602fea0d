/*
 * Backs a list of filter previews. Each row renders the image at imagePath through a GPUImageView
 * with the filter config at the same index, plus a label and a check mark. labels sets the row
 * count, and filterConfigs must be at least as long, since both are read by position. The static
 * selectedPosition is shared by every instance: a tap writes it, and later getView calls show the
 * check mark only on that row. Row 0 stands for the unfiltered image and reports to the hosting
 * FilterActivity, while other rows build a filter with FilterFactory and pass it to the listener.
 */
package com.welsatra.schimmer.PixelEffect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.FilterActivity;
import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.utils.FilterFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterListAdapter extends BaseAdapter {
    public static int selectedPosition = 0;
    LayoutInflater inflater;
    Context context;
    List<String> labels;
    List<FilterFactory.FilterConfig> filterConfigs;
    String imagePath;
    private GPUImageFilter currentFilter;
    FilterFactory.FilterSelectListener listener;

    public FilterListAdapter(Context context, List<String> names, List<FilterFactory.FilterConfig> configs,
                             String imagePath, FilterFactory.FilterSelectListener filterSelectListener) {
        // The inflater is fetched once from the context's system service and reused for every new
        // row in getView.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.labels = names;
        this.imagePath = imagePath;
        this.filterConfigs = configs;
        this.listener = filterSelectListener;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FilterViewHolder holder;
        // A new row is inflated and its child views are looked up once, then the holder is stored
        // as the view's tag. A recycled convertView hands that holder back, so the lookups are
        // skipped.
        if (convertView == null) {
            holder = new FilterViewHolder();
            convertView = inflater.inflate(R.layout.list_item_filter, null);
            holder.preview = (GPUImageView)
                    convertView.findViewById(R.id.ivimg);
            holder.selectedIcon=(ImageView) convertView.findViewById(R.id.ivSelected);
            holder.label=(TextView)convertView.findViewById(R.id.tvName);
            holder.container = (LinearLayout) convertView.findViewById(R.id.lout_main);
            convertView.setTag(holder);
        }else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        // Any exception while binding is caught and dropped, so the row is returned with whatever
        // content it already had.
        try {

            if (position == selectedPosition){
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
            holder.label.setText(labels.get(position));
            // Records the position this holder now shows; both load callbacks below compare
            // against it.
            holder.position = position;

            // Row 0 shows only the plain image, without a filter that a recycled row still holds.
            // Every other row also gets its own filter once the bitmap has loaded. A load that
            // ends after its row was reused for another position is dropped.
            if (position == 0) {
                // Both branches decode the file fresh as a bitmap, with disk and memory caching
                // turned off, so each bind reads imagePath again.
                Glide.with(context)
                        .load(imagePath)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                if (holder.position != position) {
                                    return;
                                }
                                holder.preview.setImage(resource);
                                holder.preview.setFilter(new GPUImageFilter());
                            }
                        });
            } else {
                Glide.with(context)
                        .load(imagePath)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                if (holder.position != position) {
                                    return;
                                }
                                holder.preview.setImage(resource);
                                // A filter is set only when currentFilter is null, or when the
                                // row's config is non-null and its class differs from
                                // currentFilter's class. createFilter turns the config into a
                                // GPUImageFilter, and requestRender redraws the preview with it.
                                if (currentFilter == null || (filterConfigs.get(position) != null && !currentFilter.getClass().equals(filterConfigs.get(position).getClass()))) {
                                    // Logs the row's config at error level each time a filter is
                                    // applied.
                                    Log.e("filter", String.valueOf(filterConfigs.get(position)));
                                    holder.preview.setFilter(
                                            FilterFactory.createFilter(context, filterConfigs.get(position)));
                                    holder.preview.requestRender();
                                }
                            }
                        });
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared static selection is written before the callback; this adapter
                    // does not call notifyDataSetChanged itself, so the check mark moves only when
                    // the list is next redrawn.
                    selectedPosition = position;
                    if (position == 0){
                        ((FilterActivity)context).onOriginalSelected();
                    }else {
                        // Each tap builds a new filter instance from the config and does not reuse
                        // the one on the preview.
                        listener.onFilterSelected(FilterFactory.createFilter(context, filterConfigs.get(position)));
                    }
                }
            });
        }catch (Exception e){
        }
        return convertView;
    }

    /**
     * Holds a row's views plus the position last bound to it, which the load callbacks use to drop
     * results meant for an earlier position.
     */
    class FilterViewHolder{
        GPUImageView preview;
        ImageView selectedIcon;
        TextView label;
        LinearLayout container;
        int position;
    }
}
