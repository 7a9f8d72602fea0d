/*
 * Filter tool: the "img" file is decoded into a GPUImageView, and a list of rows is given names,
 * matching FilterConfig kinds and this activity as listener. A filter handed to onFilterSelected
 * replaces the one shown. onOriginalSelected sets a plain GPUImageFilter, which passes colours
 * through unchanged. apply overrides ToolActivity's view capture: it saves GPUImage's own render
 * over the same file and then closes with RESULT_OK.
 */
package com.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ListView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.FilterListAdapter;
import com.welsatra.schimmer.PixelEffect.utils.FilterFactory;
import com.welsatra.schimmer.PixelEffect.utils.FilterFactory.FilterConfig;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

import java.io.File;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Filter tool: the picture in a GPUImageView with the filter of the tapped row. Row 0 is the
 * original.
 */
public class FilterActivity extends ToolActivity implements FilterFactory.FilterSelectListener {
    String imagePath;
    GPUImageView gpuImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = ImageUtils.setUpScreen(this, R.layout.activity_filter, "Filter");
        gpuImageView = (GPUImageView) findViewById(R.id.gpu_image);
        // BitmapFactory.decodeFile gives null when the path is missing or cannot be decoded.
        gpuImageView.setImage(BitmapFactory.decodeFile(imagePath));
        ((ListView) findViewById(R.id.list)).setAdapter(new FilterListAdapter(this,
                Arrays.asList("Original", "Sepia", "Grayscale", "Invert", "Pixelation", "Sketch"),
                Arrays.asList(null, FilterConfig.SEPIA, FilterConfig.GRAYSCALE, FilterConfig.INVERT,
                        FilterConfig.PIXELATION, FilterConfig.SKETCH),
                imagePath, this));
    }

    @Override
    public void onFilterSelected(GPUImageFilter filter) {
        gpuImageView.setFilter(filter);
    }

    public void onOriginalSelected() {
        // A plain filter still leaves a filter set, but one that changes no pixels, so the
        // original look returns.
        gpuImageView.setFilter(new GPUImageFilter());
    }

    /** Writes the picture with the chosen filter, as GPUImage renders it, over the file. */
    @Override
    protected void apply() {
        // Unlike ToolActivity.apply, this saves the bitmap that GPUImage renders rather than a
        // drawing of rl_img. A false result keeps the screen open.
        finishIfSaved(ImageUtils.saveBitmap(this, gpuImageView.getGPUImage().getBitmapWithFilterApplied(), new File(imagePath)));
    }
}
