/*
 * Tests the sticker tool opened from the editor. It covers the tabs of sticker sets, adding
 * stickers by tapping tiles, the select and delete gestures on the photo, and the Apply save. The
 * save shows a loader while it works and hides it when done. waitFor keeps running the main looper
 * meanwhile, since the save draws its views there. The second test blocks the output file, so a
 * failed save must leave the screen open and show a toast.
 */
package com.activity;

import static com.activity.Screens.showsDrawable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welsatra.schimmer.PixelEffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    /**
     * Expected icon for each tab, in tab order; entry 2 is also the first tile after tab 2 is
     * picked.
     */
    private final int[] tabIcons = {R.drawable.emoji_001, R.drawable.love_21, R.drawable.monster_01,
            R.drawable.sticker_type_01, R.drawable.sticker_type_02, R.drawable.sticker_type_03, R.drawable.sticker_type_04};

    private View firstTile(StickerActivity screen) {
        // Runs pending work first, so the grid has rebound after a tab change.
        Screens.idle();
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.grid);
        return strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivimg);
    }

    /** Apply, with the loader shown until the save is over. */
    private void apply(StickerActivity screen) throws Exception {
        View loader = screen.findViewById(R.id.img_save_loader);
        Screens.clickMenu(screen, "Apply");
        assertEquals(View.VISIBLE, loader.getVisibility());
        Screens.waitFor(() -> loader.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, loader.getVisibility());
    }

    @Test
    public void stickersAreAddedEditedDeletedAndSaved() throws Exception {
        MainActivity editor = Screens.openEditor(Screens.picture(90, 60, Color.BLUE));
        StickerActivity screen = Screens.openTool(editor, "Sticker", StickerActivity.class);
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // Clicking the topmost child of the content frame removes it, leaving the layout as the
        // frame's only child.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(1, content.getChildCount());

        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < 7; i++) {
            assertTrue(showsDrawable(tabs.getTabAt(i).getCustomView().findViewById(R.id.Icon), tabIcons[i]));
        }
        assertTrue(showsDrawable(firstTile(screen), R.drawable.emoji_001));
        tabs.getTabAt(2).select();
        assertTrue(showsDrawable(firstTile(screen), R.drawable.monster_01));

        Screens.tap(screen, R.id.grid, 0);
        Screens.tap(screen, R.id.grid, 1);
        ViewGroup container = (ViewGroup) screen.findViewById(R.id.rl_img);
        // rl_img already holds one child, and the two tile taps add one sticker each, so 1 + 2 =
        // 3.
        assertEquals(3, container.getChildCount());
        // A tap on the photo ends editing: the top sticker's delete corner then only selects it,
        // and deletes it at the next tap.
        Screens.touch(container, 10, 10);
        // This point works when the sticker view fills a square rl_img. The sticker is then a
        // third of the side w, centred, so its top left is at (w/3, w/3), and w/3 + 2 falls inside
        // the delete corner, whose half side is w/24. For example, w = 480 puts the corner at 162,
        // the sticker edge at 160 and the corner's half side at 20.
        float corner = container.getWidth() / 3f + 2;
        Screens.touch(container, corner, corner);
        assertEquals(3, container.getChildCount());
        Screens.touch(container, corner, corner);
        assertEquals(2, container.getChildCount());

        // The save draws the views on the main thread, as Android requires.
        final boolean[] drawnElsewhere = {false};
        // This view fills the container and notes whether it was ever drawn off the main thread;
        // |= keeps a true once it is set.
        container.addView(new View(screen) {
            @Override
            public void draw(Canvas canvas) {
                drawnElsewhere[0] |= Looper.myLooper() != Looper.getMainLooper();
                super.draw(canvas);
            }
        }, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        apply(screen);
        assertFalse(drawnElsewhere[0]);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The tool writes its result back into the file named by "img".
        String path = screen.getIntent().getStringExtra("img");
        Bitmap saved = Screens.decode(path);
        Bitmap drawable = BitmapFactory.decodeResource(screen.getResources(), R.drawable.monster_01);
        int sticker = drawable.getPixel(drawable.getWidth() / 2, drawable.getHeight() / 2);
        // The sticker from tile 1 was deleted, so the one left is monster_01 from tile 0. Using
        // width / 2 for both x and y assumes the saved picture is square.
        int centre = saved.getWidth() / 2;
        assertEquals(sticker, saved.getPixel(centre, centre));
        // (5, 5) lies outside the centred sticker, so the blue picture shows there.
        assertEquals(Color.BLUE, saved.getPixel(5, 5));

        shadowOf(editor).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        // After the result, the editor shows exactly the saved file.
        assertTrue(Screens.shown(editor.findViewById(R.id.iv_picture)).sameAs(saved));
    }

    @Test
    public void aSaveThatCannotWriteKeepsTheScreenOpen() throws Exception {
        MainActivity editor = Screens.openEditor(Screens.picture(90, 60, Color.BLUE));
        StickerActivity screen = Screens.openTool(editor, "Sticker", StickerActivity.class);
        // A non-empty folder now sits at the output path, so the save cannot write its file.
        Screens.blockFile(screen.getIntent().getStringExtra("img"));
        apply(screen);
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }
}
