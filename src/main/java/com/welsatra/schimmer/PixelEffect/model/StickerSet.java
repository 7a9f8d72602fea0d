/*
 * A mutable holder of one sticker set's drawable ids; getStickers returns the stored array itself,
 * so changes made to it show through.
 */
package com.welsatra.schimmer.PixelEffect.model;

/**
 * One tab of StickerActivity: the drawable ids of its stickers.
 */
public class StickerSet {
    private int[] stickers;

    public int[] getStickers() {
        return stickers;
    }

    public void setStickers(int[] stickers) {
        this.stickers = stickers;
    }
}
