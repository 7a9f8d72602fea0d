/*
 * Text tool: the EditText is mirrored into tv_text over the picture as the user types. A one-row
 * grid of font tiles sets tv_text's typeface from a file under assets/textfonts. ToolActivity's
 * apply then saves rl_img as shown.
 */
package com.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.FontAdapter;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

/**
 * Text tool: what the user types shows over the picture, in the font picked from the grid.
 */
public class TextActivity extends ToolActivity {
    /** Files under assets/textfonts. */
    private final String[] fontNames = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf",
            "DejaVuSans-Bold.ttf"};
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUtils.setUpScreen(this, R.layout.activity_text, "Text");
        text = (TextView) findViewById(R.id.tv_text);
        ((EditText) findViewById(R.id.et_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged receives the whole current text, so setting it every time keeps
                // tv_text equal to the field, including when the field is empty.
                text.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        RecyclerView grid = (RecyclerView) findViewById(R.id.grid);
        // One column per font keeps all four fonts in a single row.
        grid.setLayoutManager(new GridLayoutManager(this, fontNames.length));
        grid.setAdapter(new FontAdapter(this, fontNames));
    }

    public void onFontSelected(int position) {
        // The font file is loaded again on each tap; position indexes fontNames, so it must be
        // within 0 to 3.
        text.setTypeface(Typeface.createFromAsset(getAssets(), "textfonts/" + fontNames[position]));
    }
}
