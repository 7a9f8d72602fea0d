/*
 * Glare tool: a strip of glare tiles whose chosen drawable fills iv_layer over the picture, saved
 * with it by ToolActivity's apply. onGlareSelected shows a drawable id, and onFirstItemSelected
 * clears the layer and ignores its argument.
 */
package com.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.GlareAdapter;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

/**
 * Glare tool: a light patch over the picture. Entry 0 is none.
 */
public class GlareActivity extends ToolActivity {
    private final int[] glares = {R.drawable.none, R.drawable.glare_01, R.drawable.glare_02, R.drawable.glare_03};
    ImageView layer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imagePath = ImageUtils.setUpScreen(this, R.layout.activity_tool, "Glare");
        layer = (ImageView) findViewById(R.id.iv_layer);
        ImageUtils.showStrip(this, R.id.strip, new GlareAdapter(this, glares, "Glare"));
    }

    public void onFirstItemSelected(int glareId) {
        layer.setImageDrawable(null);
    }

    public void onGlareSelected(int glareId) {
        // setImageResource replaces any glare shown before, so at most one glare is ever on the
        // layer.
        layer.setImageResource(glareId);
    }
}
