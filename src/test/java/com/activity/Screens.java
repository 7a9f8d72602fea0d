/*
 * Holds helpers shared by the screen tests, built on Robolectric shadows. They make picture files,
 * walk from the start screen to the editor and its tools, and press menu items, list entries and
 * the toolbar's back button. Most actions first run the main looper's pending tasks, so posted
 * work such as adapter binding has happened. Tests then read results back through shown and
 * decode. openEditor has to come first, because a tool is started from an editor and receives that
 * editor's "img" path.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welsatra.schimmer.PixelEffect.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What every screen test needs: a picture of its own, and the user's way from the start screen. */
final class Screens {

    /** A PNG file of one colour. */
    static File picture(int width, int height, int color) throws IOException {
        // The file goes in the app's cache dir, and createTempFile gives each call its own name,
        // so several pictures in one test never overwrite each other.
        File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding returns exactly this colour, which the tests compare
            // with exact equality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and the main looper run until the condition holds, for at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms make the 5 s limit. On timeout it returns silently, so callers
        // assert the condition again afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Puts a folder that holds a file where the file at path was, so that writing it fails. */
    static void blockFile(String path) {
        new File(path).delete();
        // The folder holds a child, so it is not empty, and any attempt to open path as a file for
        // writing fails.
        new File(path, "kept").mkdirs();
    }

    /** The start screen's gallery tile, the picture picked, and the editor that opens with it. */
    static MainActivity openEditor(File picture) {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.lout_gallery).performClick();
        ShadowActivity shadow = shadowOf(start);
        // Takes the pick request and then clears the record of started activities, so the one read
        // at the end is the editor that the result starts.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.clearNextStartedActivities();
        // Answers as a gallery app would, with a file Uri for the picture.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The editor is built from the exact intent that the start screen fired, so it gets that
        // intent's "img" extra.
        return Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup().get();
    }

    /** The editor's menu item with that title, and the screen that it starts with the picture. */
    static <T extends Activity> T openTool(MainActivity editor, String title, Class<T> type) {
        clickMenu(editor, title);
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Every tool must open on the same file the editor holds.
        assertEquals(editor.getIntent().getStringExtra("img"), intent.getStringExtra("img"));
        T tool = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work that the tool posted during setup finish before the test inspects it.
        idle();
        return tool;
    }

    static void clickMenu(Activity activity, String title) {
        idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals accepts any CharSequence, so a styled title still matches. When no
            // title matches, fail stops the test instead of letting it continue without a click.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        fail("no menu item " + title);
    }

    static void back(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child, which is where the toolbar keeps its navigation
            // button.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** A tap on the entry at that position of a strip or grid. */
    static void tap(Activity activity, int listId, int position) {
        // Idling lets the RecyclerView lay out and bind first. A position that is not laid out
        // gives a null holder and ends in a NullPointerException.
        idle();
        ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A finger's tap at (x, y) of the view, and the wait that tells it from a double tap. */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point 50 ms apart form a tap. Idling 500 ms then passes the default
        // double-tap timeout, so a gesture detector reports a single tap before the next touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The bitmap that an image view shows. */
    static Bitmap shown(View imageView) {
        // Works only on an ImageView holding a BitmapDrawable. Any other view or drawable fails
        // with a ClassCastException, and an empty view fails with a NullPointerException.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    static boolean showsDrawable(View imageView, int drawableId) {
        // sameAs compares size, config and every pixel, so the view must hold the resource exactly
        // as decoded here.
        return shown(imageView).sameAs(BitmapFactory.decodeResource(imageView.getResources(), drawableId));
    }
}
