/*
 * Static data and one helper shared across screens: the save folder read by MainActivity and
 * SettingActivity, the gift screen's tile data, the sticker id arrays, and the toolbar back action
 * that setUpScreen wires up.
 */
package com.welsatra.schimmer.PixelEffect.utils;

import android.app.Activity;
import android.os.Environment;

import com.welsatra.schimmer.PixelEffect.R;

/**
 * The app's fixed data: where finished pictures go, the sticker sets, and the gift screen's apps.
 */
public class AppInfo {
    /** The folder on external storage, named after the app, that finished pictures are saved in. */
    public static String saveDirectoryPath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/PixelEffect";

    /** Names and store packages of the gift screen's tiles, in one order with its icons. */
    public static final String[] appNames = {"PixelEffect", "Sample app"};
    /**
     * Same length and order as appNames and DisplayBigThemeView's icons; index i of each describes
     * one tile.
     */
    public static final String[] appPackages = {"com.welsatra.schimmer.PixelEffect", "com.example.sample"};

    /** Sticker sets; the first sticker of each is its tab icon in StickerActivity. */
    public static final int[] emojiStickers = {R.drawable.emoji_001, R.drawable.emoji_002};
    public static final int[] loveStickers = {R.drawable.love_21, R.drawable.love_22};
    public static final int[] monsterStickers = {R.drawable.monster_01, R.drawable.monster_02};
    public static final int[] stickerType1 = {R.drawable.sticker_type_01, R.drawable.sticker_type_01_2};
    public static final int[] stickerType2 = {R.drawable.sticker_type_02, R.drawable.sticker_type_02_2};
    public static final int[] stickerType3 = {R.drawable.sticker_type_03, R.drawable.sticker_type_03_2};
    public static final int[] stickerType4 = {R.drawable.sticker_type_04, R.drawable.sticker_type_04_2};

    /** The toolbar's back arrow: the screen closes and nothing is saved. */
    public static void handleBackNavigation(Activity activity) {
        // finish without setResult leaves the result RESULT_CANCELED, so MainActivity does not
        // reload and the tool's edits are dropped.
        activity.finish();
    }
}
