/*
 * Effect tool: a strip of effect tiles whose chosen drawable goes into iv_layer above the picture.
 * onFirstItemSelected empties the layer and onEffectSelected shows a drawable id. ToolActivity's
 * apply then saves rl_img with the layer exactly as shown.
 */
package com.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.EffectAdapter;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

/**
 * Effect tool: a translucent colour layer over the picture. Entry 0 is none.
 */
public class EffectActivity extends ToolActivity {
    /**
     * Index 0 holds 0 rather than a drawable id, so it can stand for no effect.
     */
    private final int[] effects = {0, R.drawable.effect_01, R.drawable.effect_02, R.drawable.effect_03};
    ImageView layer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imagePath = ImageUtils.setUpScreen(this, R.layout.activity_tool, "Effect");
        layer = (ImageView) findViewById(R.id.iv_layer);
        ImageUtils.showStrip(this, R.id.strip, new EffectAdapter(this, effects, imagePath));
    }

    public void onFirstItemSelected(int effectId) {
        // A null drawable empties the layer, so a later save holds only the picture.
        layer.setImageDrawable(null);
    }

    public void onEffectSelected(int effectId) {
        layer.setImageResource(effectId);
    }
}
