/*
 * Settings screen: sets up its toolbar through ImageUtils.setUpScreen and writes
 * AppInfo.saveDirectoryPath into tv_save_path. setUpScreen's square and picture steps run only if
 * this layout has rl_img or iv_picture.
 */
package com.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.utils.AppInfo;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

/**
 * Settings: the app's name and the folder that finished pictures are saved in.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUtils.setUpScreen(this, R.layout.activity_setting, "Settings");
        ((TextView) findViewById(R.id.tv_save_path)).setText("Pictures are saved in " + AppInfo.saveDirectoryPath);
    }
}
