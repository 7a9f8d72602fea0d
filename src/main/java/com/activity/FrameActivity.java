/*
 * Frame tool: a strip of frame tiles whose chosen drawable fills iv_layer over the picture, saved
 * with it by ToolActivity's apply. onFrameSelected takes a position into frames, while the other
 * tools' callbacks take drawable ids.
 */
package com.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.FrameAdapter;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

/**
 * Frame tool: a border over the picture. Entry 0 is none.
 */
public class FrameActivity extends ToolActivity {
    /**
     * Entry 0 is R.drawable.none, the tile for no frame. onFirstItemSelected clears the layer
     * instead of drawing it.
     */
    private final int[] frames = {R.drawable.none, R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03};
    ImageView layer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imagePath = ImageUtils.setUpScreen(this, R.layout.activity_tool, "Frame");
        layer = (ImageView) findViewById(R.id.iv_layer);
        ImageUtils.showStrip(this, R.id.strip, new FrameAdapter(this, frames, imagePath));
    }

    public void onFirstItemSelected() {
        layer.setImageDrawable(null);
    }

    public void onFrameSelected(int position) {
        // position must lie within 0 to 3, or the lookup throws ArrayIndexOutOfBoundsException.
        layer.setImageResource(frames[position]);
    }
}
