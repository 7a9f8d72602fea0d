/*
 * Drives the editor screen from end to end. It opens the editor on a blue picture picked through
 * the start screen, switches overlays on the strip, takes a tool's result, and saves the composed
 * picture. The order of steps matters. The tool writes over the same file the editor shows, and
 * the editor reloads that file only when it receives the result. The save then blends the overlay
 * at entry 1 over the reloaded green. The last part puts a plain file where the save folder was,
 * so the same menu item has to report failure.
 */
package com.activity;

import static com.activity.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.utils.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void overlaysToolsReloadAndSaveANewPicture() throws Exception {
        MainActivity editor = Screens.openEditor(Screens.picture(100, 80, Color.BLUE));
        View picture = editor.findViewById(R.id.iv_picture);
        View overlay = editor.findViewById(R.id.iv_layer);
        // The picture is 100 by 80, so (50, 40) is its centre.
        assertEquals(Color.BLUE, shown(picture).getPixel(50, 40));
        Screens.tap(editor, R.id.strip, 2);
        assertTrue(Screens.showsDrawable(overlay, R.drawable.overlay_02));
        Screens.tap(editor, R.id.strip, 0);
        // Entry 0 clears the overlay view completely rather than showing an empty layer.
        assertNull(((android.widget.ImageView) overlay).getDrawable());

        // A tool opens on the picture's file, writes a green picture over it and returns RESULT_OK.
        StickerActivity tool = Screens.openTool(editor, "Sticker", StickerActivity.class);
        // openTool has already checked that the tool's "img" path is the editor's own picture, so
        // overwriting this file is how the tool's output reaches the editor.
        File file = new File(tool.getIntent().getStringExtra("img"));
        Files.copy(Screens.picture(100, 80, Color.GREEN).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result is delivered with the tool's own intent, so the editor matches it to the
        // request it made; until then the view still shows blue.
        shadowOf(editor).receiveResult(tool.getIntent(), Activity.RESULT_OK, null);
        assertEquals(Color.GREEN, shown(picture).getPixel(50, 40));

        Screens.tap(editor, R.id.strip, 1);
        Screens.clickMenu(editor, "Save");
        File[] saved = new File(AppInfo.saveDirectoryPath).listFiles();
        // The assertion expects this save to be the only file in the folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap bitmap = Screens.decode(saved[0].getPath());
        // The saved width is the rl_img container's on-screen width, not the picture's 100 px.
        assertEquals(editor.findViewById(R.id.rl_img).getWidth(), bitmap.getWidth());
        // Half-transparent red over green.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // With about half alpha, red gives 255 × 0.5 ≈ 128 and green keeps 255 × 0.5 ≈ 127; the
        // tolerance of 2 absorbs rounding, while blue must stay exactly 0.
        assertEquals(128, Color.red(pixel), 2);
        assertEquals(127, Color.green(pixel), 2);
        assertEquals(0, Color.blue(pixel));

        // Where the folder cannot take the file, the save says so.
        saved[0].delete();
        // Deleting works here because the folder was just emptied; createNewFile then leaves a
        // plain file at that path, so nothing can be written inside it.
        new File(AppInfo.saveDirectoryPath).delete();
        new File(AppInfo.saveDirectoryPath).createNewFile();
        Screens.clickMenu(editor, "Save");
        assertEquals(editor.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }
}
