/*
 * Shows a three-column grid of app tiles under a toolbar titled "More apps", with AppIconAdapter
 * given this activity and the icon ids. The icons array must stay index-aligned with AppInfo's
 * name and package arrays, because position i in each describes one tile.
 */
package com.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.AppIconAdapter;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

/**
 * The gift screen: a grid of app tiles, each opening that app's store page.
 */
public class DisplayBigThemeView extends AppCompatActivity {
    /** In the order of AppInfo.appNames and AppInfo.appPackages. */
    private final Integer[] icons = {R.drawable.app_icon_01, R.drawable.app_icon_02};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUtils.setUpScreen(this, R.layout.activity_theme, "More apps");
        RecyclerView grid = (RecyclerView) findViewById(R.id.grid);
        // Three columns, so two icons fill only part of the first row.
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new AppIconAdapter(this, icons));
    }
}
