/*
 * Covers the remaining tools that the editor's menu starts. Each test opens a fresh editor on a
 * blue picture through open, which also fills the editor and path fields. apply presses Apply,
 * requires the tool to finish with RESULT_OK and decodes the file at path, so every result is read
 * back from the file the tool writes over. The layer tools share one check. The filter, text,
 * shape and square-fit tests check their own controls and pixels.
 */
package com.activity;

import static com.activity.Screens.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsatra.schimmer.PixelEffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * Compared exactly with a saved pixel, so the shape's colour must come out unblended.
     */
    private static final int PINK = 0xFFE91E63;
    private MainActivity editor;
    private String path;

    /** A new blue picture of that size in the editor, and the tool that its menu item opens. */
    private <T extends Activity> T open(String title, Class<T> type, int width, int height) throws Exception {
        editor = Screens.openEditor(Screens.picture(width, height, Color.BLUE));
        path = editor.getIntent().getStringExtra("img");
        return Screens.openTool(editor, title, type);
    }

    private Bitmap apply(Activity tool) {
        Screens.clickMenu(tool, "Apply");
        assertTrue(tool.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tool).getResultCode());
        // The tool has to have written its picture before this decode, since it reads the file at
        // the moment apply is called.
        return Screens.decode(path);
    }

    /**
     * Counts the pixels that differ from color exactly; 0 means the picture is untouched. A 60 by
     * 60 picture fills an array of 3600.
     */
    private static int pixelsNot(int color, Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            count += pixel == color ? 0 : 1;
        }
        return count;
    }

    /** Entry 2 shows its layer, entry 0 takes it off, entry 1 is saved by apply; back saves nothing. */
    private void checkLayerTool(String title, Class<? extends Activity> type, int layer2) throws Exception {
        Activity tool = open(title, type, 60, 60);
        assertEquals(Color.BLUE, shown(tool.findViewById(R.id.iv_picture)).getPixel(30, 30));
        ImageView layer = (ImageView) tool.findViewById(R.id.iv_layer);
        Screens.tap(tool, R.id.strip, 2);
        assertTrue(Screens.showsDrawable(layer, layer2));
        Screens.tap(tool, R.id.strip, 0);
        assertNull(layer.getDrawable());
        Screens.tap(tool, R.id.strip, 1);
        // The layer at entry 1 must change at least one pixel of the blue picture.
        assertTrue(pixelsNot(Color.BLUE, apply(tool)) > 0);

        // The second pass reopens the tool from the same editor and picks entry 1, then goes back.
        // The file must then keep exactly the bytes written by the first apply.
        byte[] before = Files.readAllBytes(Paths.get(path));
        Activity again = Screens.openTool(editor, title, type);
        Screens.tap(again, R.id.strip, 1);
        Screens.back(again);
        assertTrue(again.isFinishing());
        assertArrayEquals(before, Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void effect() throws Exception {
        checkLayerTool("Effect", EffectActivity.class, R.drawable.effect_02);
        Activity tool = Screens.openTool(editor, "Effect", EffectActivity.class);
        Screens.blockFile(path);
        Screens.clickMenu(tool, "Apply");
        // On a failed write, Apply keeps the tool open and shows the save_failed toast instead of
        // finishing.
        assertFalse(tool.isFinishing());
        assertEquals(tool.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frame() throws Exception {
        checkLayerTool("Frame", FrameActivity.class, R.drawable.frame_02);
    }

    @Test
    public void glare() throws Exception {
        checkLayerTool("Glare", GlareActivity.class, R.drawable.glare_02);
    }

    @Test
    public void magic() throws Exception {
        checkLayerTool("Magic", MagicActivity.class, R.drawable.magic_02);
    }

    @Test
    public void filterRowsHandTheirFilterToThePicture() throws Exception {
        // The device's part: it reports OpenGL ES 2.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        // This is set before the tool opens, so the tool sees it when it builds its GPUImage
        // views.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        FilterActivity tool = open("Filter", FilterActivity.class, 60, 60);
        ListView list = (ListView) tool.findViewById(R.id.list);
        GPUImageView picture = (GPUImageView) tool.findViewById(R.id.gpu_image);
        assertEquals(6, list.getAdapter().getCount());
        list.getChildAt(2).performClick();
        assertEquals(GPUImageGrayscaleFilter.class, picture.getFilter().getClass());
        // Rows are rebuilt with no view to reuse, so the selection mark must come from the
        // adapter's own state: shown on row 2 and hidden on row 0.
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.ivSelected).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.ivSelected).getVisibility());
        list.getChildAt(0).performClick();
        // Row 0 hands the plain GPUImageFilter to the main picture.
        assertEquals(GPUImageFilter.class, picture.getFilter().getClass());

        // A row that showed a filter and is reused for row 0 shows the plain picture.
        View row = list.getAdapter().getView(2, null, list);
        GPUImageView preview = (GPUImageView) row.findViewById(R.id.ivimg);
        // Row previews get their filters later, not during getView, so the test waits. waitFor
        // returns silently on timeout, which is why an assertion follows.
        Screens.waitFor(() -> preview.getFilter() instanceof GPUImageGrayscaleFilter);
        assertEquals(GPUImageGrayscaleFilter.class, preview.getFilter().getClass());
        // The row built for position 2 is passed back as convertView for row 0, so its preview
        // must drop the grayscale filter.
        list.getAdapter().getView(0, row, list);
        Screens.waitFor(() -> preview.getFilter().getClass() == GPUImageFilter.class);
        assertEquals(GPUImageFilter.class, preview.getFilter().getClass());
    }

    @Test
    public void textShowsInThePickedFontAndIsSaved() throws Exception {
        TextActivity tool = open("Text", TextActivity.class, 60, 60);
        // Applying with no text typed must leave every pixel blue.
        assertEquals(0, pixelsNot(Color.BLUE, apply(tool)));

        tool = Screens.openTool(editor, "Text", TextActivity.class);
        TextView text = (TextView) tool.findViewById(R.id.tv_text);
        ((EditText) tool.findViewById(R.id.et_text)).setText("Hello");
        // The preview text follows the EditText straight away, with no further action.
        assertEquals("Hello", text.getText().toString());
        Screens.tap(tool, R.id.grid, 0);
        float width0 = text.getPaint().measureText("Hello");
        Screens.tap(tool, R.id.grid, 2);
        // Grid tiles 0 and 2 must give different fonts, which shows as widths of "Hello" differing
        // by more than 0.5 px.
        assertNotEquals(width0, text.getPaint().measureText("Hello"), 0.5);
        assertTrue(pixelsNot(Color.BLUE, apply(tool)) > 0);
    }

    @Test
    public void shapeCutsThePictureOnTheChosenColour() throws Exception {
        ShapedActivity tool = open("Shape", ShapedActivity.class, 200, 100);
        Screens.tap(tool, R.id.strip, 1);
        // Entry 1 of the first strip picks a shape, and entry 2 of strip2 picks the colour that
        // must equal PINK.
        Screens.tap(tool, R.id.strip2, 2);
        Bitmap saved = apply(tool);
        // (2, 2) is outside the shape and takes the colour, while the centre is inside and keeps
        // the picture.
        assertEquals(PINK, saved.getPixel(2, 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        tool = open("Shape", ShapedActivity.class, 200, 100);
        Screens.tap(tool, R.id.strip, 1);
        Screens.tap(tool, R.id.strip2, 2);
        // Going back to entry 0 of the first strip removes the shape, so the chosen colour must
        // not reach the picture.
        Screens.tap(tool, R.id.strip, 0);
        assertEquals(0, pixelsNot(Color.BLUE, apply(tool)));
    }

    @Test
    public void squareFitFitsThePictureOnAColourOrPattern() throws Exception {
        SquareFitActivity tool = open("Square fit", SquareFitActivity.class, 200, 100);
        Screens.tap(tool, R.id.strip, 1);
        Bitmap saved = apply(tool);
        int size = saved.getWidth();
        // The 200 by 100 picture must come out square. If the side is 200, the picture fills a
        // band 100 high with 50 px of background above it, so (100, 2) shows the background, which
        // is black for entry 1.
        assertEquals(size, saved.getHeight());
        assertEquals(Color.BLACK, saved.getPixel(size / 2, 2));
        assertEquals(Color.BLUE, saved.getPixel(size / 2, size / 2));

        tool = open("Square fit", SquareFitActivity.class, 200, 100);
        Screens.tap(tool, R.id.strip2, 1);
        // size is reused from the first save, so this save must have the same side. The pattern's
        // top-left pixel is what must appear at that point.
        int pattern = BitmapFactory.decodeResource(tool.getResources(), R.drawable.background_02).getPixel(0, 0);
        assertEquals(pattern, apply(tool).getPixel(size / 2, 2));
    }
}
