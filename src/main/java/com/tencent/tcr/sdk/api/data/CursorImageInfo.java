/*
 * Pairs a cursor bitmap with its hot spot, the point inside the bitmap that marks where the
 * pointer actually is.
 */
package com.tencent.tcr.sdk.api.data;

import android.graphics.Bitmap;

/**
 * 云端鼠标光标图片及其热点坐标
 */
public class CursorImageInfo {
    public Bitmap cursorBitmap;
    public int hotSpotX;
    public int hotSpotY;

    public CursorImageInfo(Bitmap cursorBitmap, int hotSpotX, int hotSpotY) {
        this.cursorBitmap = cursorBitmap;
        this.hotSpotX = hotSpotX;
        this.hotSpotY = hotSpotY;
    }
}
