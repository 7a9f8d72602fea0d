package com.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.GlareAdapter;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

/**
 * Glare tool: a light patch over the picture. Entry 0 is none.
 */
public class GlareActivity extends AppCompatActivity {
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
        layer.setImageResource(glareId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_apply) {
            ImageUtils.applyAndFinish(this);
        }
        return true;
    }
}
