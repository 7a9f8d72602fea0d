/*
 * Static helpers for the editor and the tool screens. setUpScreen comes first in each screen's
 * onCreate: it sets the layout and toolbar, sizes rl_img as a square and loads the "img" picture.
 * showStrip binds the choice strips afterwards. saveView and saveBitmap write the result to a file
 * and tell the media scanner about it. getFileFromUri copies content behind a Uri into a private
 * file that has a path.
 */
package com.welsatra.schimmer.PixelEffect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welsatra.schimmer.PixelEffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture files and the work that the editor and its tool screens share: their toolbar, the square
 * picture, a strip of choices, and saving what rl_img shows.
 */
public class ImageUtils {

    /**
     * Copies the content behind uri into a new file in the app's own files folder and returns it.
     * Throws when the content cannot be read.
     */
    public static File getFileFromUri(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null for some providers, so that case is turned into an
        // IOException just like unreadable content.
        if (in == null) {
            throw new IOException("No content at " + uri);
        }
        // createTempFile puts a unique part between the prefix and the .jpg suffix, so repeated
        // picks do not collide, and the file stays until something deletes it.
        File file = File.createTempFile("picked", ".jpg", context.getFilesDir());
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, and only the n bytes just read are written, so a short
            // last read copies no stale buffer bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /**
     * Shows the layout with its toolbar (title and back arrow), makes rl_img a square of the
     * screen's width below the toolbar, as StickerActivity.updateImageLayout does, and shows the
     * "img" picture in iv_picture. Returns the picture's path.
     */
    public static String setUpScreen(final AppCompatActivity activity, int layout, String title) {
        activity.setContentView(layout);
        // Every layout passed in needs a Toolbar with this id.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(title);
        // This listener replaces the up button's default dispatch, so back closes through
        // AppInfo.handleBackNavigation rather than through onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppInfo.handleBackNavigation(activity);
            }
        });
        String imagePath = activity.getIntent().getStringExtra("img");
        View container = activity.findViewById(R.id.rl_img);
        // Layouts without rl_img skip the sizing.
        if (container != null) {
            // The screen width in pixels is used for both sides, which makes the square; a screen
            // 1080 wide gives a 1080x1080 box.
            int displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayWidth);
            // This rule assumes rl_img's parent is a RelativeLayout that also holds the toolbar.
            params.addRule(RelativeLayout.BELOW, R.id.toolbar);
            params.topMargin = (int) activity.getResources().getDimension(R.dimen.top_margin);
            params.bottomMargin = (int) activity.getResources().getDimension(R.dimen.bottom_margin);
            container.setLayoutParams(params);
        }
        ImageView picture = (ImageView) activity.findViewById(R.id.iv_picture);
        // decodeFile gives null for a missing or unreadable path, which leaves the image view
        // empty.
        if (picture != null) {
            picture.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        return imagePath;
    }

    /** Binds a horizontal strip of choices. */
    public static void showStrip(Activity activity, int stripId, RecyclerView.Adapter adapter) {
        RecyclerView strip = (RecyclerView) activity.findViewById(stripId);
        // A horizontal, non-reversed list; stripId must name a RecyclerView in the layout already
        // set.
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(adapter);
    }

    /** Draws the view into a bitmap and writes it to the file as PNG; false when writing failed. */
    public static boolean saveView(View view, File file) {
        // The bitmap is sized from the laid-out view; before layout, width and height are 0 and
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view and its children as they are now, backgrounds and overlays
        // included.
        view.draw(new Canvas(bitmap));
        return saveBitmap(view.getContext(), bitmap, file);
    }

    /**
     * Writes the bitmap to the file as PNG and asks the media scanner to index it. Returns false
     * when writing failed.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, File file) {
        // try-with-resources closes the stream on every path, including the early false return.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The scan is requested only after a successful write, so the gallery indexes a complete
        // file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
