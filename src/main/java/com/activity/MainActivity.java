/*
 * Editor home: shows the "img" picture with a strip of overlays, builds its options menu from
 * tools and toolTitles, and starts the picked tool on the same file path with
 * startActivityForResult. A tool that saves writes over that file and returns RESULT_OK, and
 * onActivityResult then reloads the file into iv_picture. Save draws rl_img, picture plus overlay,
 * into a new timestamped PNG. Both arrays must keep the same length and order, since item i + 1
 * maps to tools[i] and to its title.
 */
package com.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.MainMenuAdapter;
import com.welsatra.schimmer.PixelEffect.utils.AppInfo;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

import java.io.File;

/**
 * The editor: the picture with an optional overlay, a menu that opens each tool on the picture's
 * file, and a save that writes the finished picture as a new PNG in AppInfo.saveDirectoryPath.
 */
public class MainActivity extends AppCompatActivity {
    /** The tools of the menu; item i + 1 opens tools[i], the item after them saves. */
    private final String[] toolTitles = {"Effect", "Filter", "Text", "Frame", "Glare", "Magic", "Shape",
            "Square fit", "Sticker"};
    /**
     * Index-aligned with toolTitles; the menu ids and request codes are all derived from these
     * positions.
     */
    private final Class<?>[] tools = {EffectActivity.class, FilterActivity.class, TextActivity.class,
            FrameActivity.class, GlareActivity.class, MagicActivity.class, ShapedActivity.class,
            SquareFitActivity.class, StickerActivity.class};
    /**
     * Entry 0 is 0, not a drawable id, and stands for no overlay.
     */
    private final Integer[] overlays = {0, R.drawable.overlay_01, R.drawable.overlay_02, R.drawable.overlay_03};
    String imagePath;
    ImageView picture, overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = ImageUtils.setUpScreen(this, R.layout.activity_tool, getString(R.string.app_name));
        picture = (ImageView) findViewById(R.id.iv_picture);
        overlay = (ImageView) findViewById(R.id.iv_layer);
        ImageUtils.showStrip(this, R.id.strip, new MainMenuAdapter(this, overlays, imagePath));
    }

    public void onOriginalSelected() {
        overlay.setImageDrawable(null);
    }

    public void onEffectSelected(int drawableId) {
        overlay.setImageResource(drawableId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < tools.length; i++) {
            // Ids start at 1, so none of them is 0, and the order argument keeps the items in
            // array order; Effect gets id 1 and Sticker gets id 9.
            menu.add(Menu.NONE, i + 1, i, toolTitles[i]);
        }
        // With nine tools, Save gets id 10 and comes last.
        menu.add(Menu.NONE, tools.length + 1, tools.length, "Save");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This undoes the +1: id 1 gives index 0, and Save's id 10 gives 9, which equals
        // tools.length. Any other id falls outside both ranges and is ignored.
        int index = item.getItemId() - 1;
        if (index >= 0 && index < tools.length) {
            // The index doubles as the request code. onActivityResult does not check it, because
            // every tool writes to the same file.
            startActivityForResult(new Intent(this, tools[index]).putExtra("img", imagePath), index);
        } else if (index == tools.length) {
            saveImage();
        }
        return true;
    }

    /** A tool that applied has written over the picture's file: show the edited picture. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK reloads; a tool closed by its back arrow leaves both the file and the
            // shown picture unchanged.
            picture.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    private void saveImage() {
        File directory = new File(AppInfo.saveDirectoryPath);
        // mkdirs returns false when the folder already exists, so its result cannot signal failure
        // and is not checked.
        directory.mkdirs();
        // The millisecond timestamp keeps repeated saves from overwriting each other, unless two
        // fall in the same millisecond.
        File file = new File(directory, "PixelEffect_" + System.currentTimeMillis() + ".png");
        // saveView captures rl_img as laid out, so the PNG has the square's pixel size and
        // includes the overlay.
        if (ImageUtils.saveView(findViewById(R.id.rl_img), file)) {
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    }
}
