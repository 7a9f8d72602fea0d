/*
 * Maps the FilterConfig kinds to new GPUImage filter objects, and declares the callback that hands
 * a made filter to a screen. A caller picks a kind, calls createFilter, and passes the result to
 * FilterSelectListener.onFilterSelected, which FilterActivity implements.
 */
package com.welsatra.schimmer.PixelEffect.utils;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;

/**
 * Builds the GPUImage filters that the filter screen's rows stand for.
 */
public class FilterFactory {
    /** The kinds of filter a row can stand for. */
    public enum FilterConfig {
        SEPIA, GRAYSCALE, INVERT, PIXELATION, SKETCH
    }

    /** Told of the filter that a tapped row made. */
    public interface FilterSelectListener {
        void onFilterSelected(GPUImageFilter filter);
    }

    /** A new filter of the given kind; each call gives a filter of its own. */
    public static GPUImageFilter createFilter(Context context, FilterConfig config) {
        // A null config throws NullPointerException in the switch.
        switch (config) {
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            // SKETCH lands here, and so would any kind added to the enum without a case of its
            // own.
            default:
                return new GPUImageSketchFilter();
        }
    }
}
