/*
 * Square fit tool: the whole picture is letterboxed with FIT_CENTER inside the square rl_img, and
 * two strips set what fills the spare space, either a solid colour or a background drawable. Both
 * strips use SquareFitAdapter, with a flag telling colours apart from drawables. Each choice
 * replaces the previous background of rl_img, and ToolActivity's apply saves the square with it.
 */
package com.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.SquareFitAdapter;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

/**
 * Square fit tool: the whole picture fitted into the square, on a colour or a pattern.
 */
public class SquareFitActivity extends ToolActivity {
    private final int[] colors = {Color.WHITE, Color.BLACK, 0xFFE91E63, 0xFF2196F3};
    private final int[] backgrounds = {R.drawable.background_01, R.drawable.background_02, R.drawable.background_03};
    View square;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUtils.setUpScreen(this, R.layout.activity_two_strips, "Square fit");
        ((ImageView) findViewById(R.id.iv_picture)).setScaleType(ImageView.ScaleType.FIT_CENTER);
        square = findViewById(R.id.rl_img);
        // The square starts white, matching colors[0].
        square.setBackgroundColor(Color.WHITE);
        ImageUtils.showStrip(this, R.id.strip, new SquareFitAdapter(this, colors, true));
        ImageUtils.showStrip(this, R.id.strip2, new SquareFitAdapter(this, backgrounds, false));
    }

    public void onColorSelected(int color) {
        square.setBackgroundColor(color);
    }

    public void onBackgroundSelected(int backgroundId, int position) {
        // This replaces any colour set before, and a later colour replaces this pattern in turn.
        square.setBackgroundResource(backgroundId);
    }
}
