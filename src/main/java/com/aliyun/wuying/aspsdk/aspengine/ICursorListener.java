/*
 * Remote cursor callbacks: a new bitmap with hotspot, size, raw bytes and scale, moves to x,y,
 * hide and reset.
 */
package com.aliyun.wuying.aspsdk.aspengine;

public interface ICursorListener {

    public void onCursorBitmapUpdate(final int xhot, final int yhot, final int width, final int height, final byte[] data, final float scale);

    public void onCursorHide();

    public void onCursorMove(final int x, final int y);

    public void onCursorReset();
}
