/*
 * Shape tool: takes the bitmap that setUpScreen put into iv_picture. Whenever the shape or the
 * background colour changes, showPicture rebuilds a square bitmap with the picture masked by the
 * shape and the colour behind it. shapePosition and backgroundColor are the state the three
 * callbacks update before they redraw. bitmap stays the untouched source, so each redraw starts
 * from the original. ToolActivity's apply saves rl_img as shown.
 */
package com.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.ShapedAdapter;
import com.welsatra.schimmer.PixelEffect.adapter.ShapedColorAdapter;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

/**
 * Shape tool: the picture cut to a shape, the chosen colour around it. Entry 0 is the whole picture.
 */
public class ShapedActivity extends ToolActivity {
    private final int[] shapes = {R.drawable.none, R.drawable.shape_01, R.drawable.shape_02, R.drawable.shape_03};
    /**
     * Each colour has alpha 0xFF, so the DST_OVER fill leaves no see-through corners.
     */
    private final int[] colors = {Color.WHITE, Color.BLACK, 0xFFE91E63, 0xFF2196F3};
    Bitmap bitmap;
    ImageView picture;
    /**
     * 0 means the whole picture; 1 to 3 index into shapes.
     */
    int shapePosition = 0;
    int backgroundColor = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imagePath = ImageUtils.setUpScreen(this, R.layout.activity_two_strips, "Shape");
        picture = (ImageView) findViewById(R.id.iv_picture);
        // This must follow setUpScreen, which set the decoded picture; setImageBitmap wraps it in
        // the BitmapDrawable this cast expects.
        bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        ImageUtils.showStrip(this, R.id.strip, new ShapedAdapter(this, shapes, imagePath));
        ImageUtils.showStrip(this, R.id.strip2, new ShapedColorAdapter(this, colors));
    }

    public void onFirstItemSelected() {
        shapePosition = 0;
        showPicture();
    }

    public void onShapeSelected(int position) {
        shapePosition = position;
        showPicture();
    }

    public void onColorSelected(int color, int position) {
        backgroundColor = color;
        showPicture();
    }

    /** The picture's centred square, kept inside the shape and filled with the colour outside it. */
    private void showPicture() {
        // Entry 0 shows the full, uncropped picture, so the colour choice has no visible effect
        // until a shape is picked.
        if (shapePosition == 0) {
            picture.setImageBitmap(bitmap);
            return;
        }
        // The crop is the centred square: for a 1200x800 picture, size is 800, left is (1200 -
        // 800) / 2 = 200 and top is 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2, top = (bitmap.getHeight() - size) / 2;
        Bitmap shaped = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shaped);
        Drawable shape = getDrawable(shapes[shapePosition]);
        shape.setBounds(0, 0, size, size);
        // The shape's opaque pixels become the mask, and its transparent pixels stay empty.
        shape.draw(canvas);
        Paint paint = new Paint();
        // SRC_IN keeps the picture only where the shape has already drawn, weighted by the shape's
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        // DST_OVER paints the colour behind what is already there, so it fills only the area
        // outside the shape.
        canvas.drawColor(backgroundColor, PorterDuff.Mode.DST_OVER);
        picture.setImageBitmap(shaped);
    }
}
