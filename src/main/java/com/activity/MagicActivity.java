/*
 * Magic tool: a strip of colour tiles whose chosen drawable fills iv_layer. The layer gets 0.4
 * alpha once, so every colour tints the picture by the same amount. onOriginalSelected clears the
 * layer, and ToolActivity's apply saves rl_img with the tint drawn as shown.
 */
package com.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.MagicAdapter;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

/**
 * Magic tool: a colour laid over the picture at the 0.4 alpha its tiles show. Entry 0 is none.
 */
public class MagicActivity extends ToolActivity {
    private final int[] magics = {0, R.drawable.magic_01, R.drawable.magic_02, R.drawable.magic_03};
    ImageView layer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imagePath = ImageUtils.setUpScreen(this, R.layout.activity_tool, "Magic");
        layer = (ImageView) findViewById(R.id.iv_layer);
        // The alpha is set on the view rather than the drawable, so it holds for every later
        // setImageResource.
        layer.setAlpha(0.4f);
        ImageUtils.showStrip(this, R.id.strip, new MagicAdapter(this, magics, imagePath));
    }

    public void onOriginalSelected() {
        layer.setImageDrawable(null);
    }

    public void onMagicSelected(int magicId) {
        layer.setImageResource(magicId);
    }
}
