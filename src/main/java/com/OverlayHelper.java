/*
 * Puts a full-screen hint layer over an activity's content and takes it away on tap. show() builds
 * a centred white TextView on a translucent black background and adds it at full size to the
 * android.R.id.content frame. Its click listener removes that same view from that same parent, so
 * each call to show() adds one more layer.
 */
package com;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsatra.schimmer.PixelEffect.R;

/**
 * A translucent layer over the whole screen with one line on how to use it; a tap takes it away.
 */
public class OverlayHelper {
    private final Activity activity;

    public OverlayHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final TextView layer = new TextView(activity);
        layer.setText(R.string.overlay_hint);
        layer.setTextColor(Color.WHITE);
        layer.setTextSize(22);
        layer.setGravity(Gravity.CENTER);
        layer.setPadding(48, 0, 48, 0);
        // Alpha 0xB0 out of 0xFF (176/255, about 69 percent) dims the screen but still lets it
        // show through.
        layer.setBackgroundColor(0xB0000000);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures content and layer as finals, so a tap removes exactly the
                // view this call added.
                content.removeView(layer);
            }
        });
        // Added last, the layer sits above every other child and takes the taps meant for them
        // until it is removed.
        content.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
