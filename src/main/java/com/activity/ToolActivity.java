/*
 * Base of the tool screens: gives each one the menu_done item, and a tap on it calls apply, which
 * subclasses may override, as FilterActivity does. Every result goes through finishIfSaved, which
 * alone decides between closing with RESULT_OK and staying open.
 */
package com.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

import java.io.File;

/**
 * What the tool screens share: menu_done's apply, which writes what rl_img shows over the "img"
 * file and closes the screen with RESULT_OK, or stays open when the file cannot be written.
 */
public abstract class ToolActivity extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item is consumed without action; back is handled by the toolbar listener that
        // setUpScreen sets.
        if (item.getItemId() == R.id.iv_apply) {
            apply();
        }
        return true;
    }

    protected void apply() {
        // This overwrites the very file the caller passed as "img", which is how MainActivity sees
        // the change after RESULT_OK.
        finishIfSaved(ImageUtils.saveView(findViewById(R.id.rl_img), new File(getIntent().getStringExtra("img"))));
    }

    /** Closes with RESULT_OK after a save, or stays open and says that the save failed. */
    protected void finishIfSaved(boolean saved) {
        if (!saved) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // RESULT_OK is what makes MainActivity reload the file.
        setResult(RESULT_OK);
        finish();
    }
}
