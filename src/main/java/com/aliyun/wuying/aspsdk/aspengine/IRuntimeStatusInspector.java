/*
 * Low-level hooks exposing raw session content. Surfaces are created, invalidated and destroyed by
 * id. Streams are created with size and fps, fed data and destroyed by id and type. Audio playback
 * starts, delivers data with sample rate, channels and format, and stops. Recording starts with an
 * offset and duration, then stops. Cursor pixels are invalidated with a width and height.
 */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IRuntimeStatusInspector {

    public void onCursorInvalidate(final byte[] content, final int width, final int height);

    public void onPlaybackData(final byte[] content, final int samepleRate, final int channels, final int formatId, final int size);

    public void onPlaybackStart();

    public void onPlaybackStop();

    public void onRecordStart(final int samepleRate, final int channels, final int formatId, final int offsetMs, final int durationMs);

    public void onRecordStop();

    public void onStreamCreate(final int id, final int type, final int width, final int height, final int fps);

    public void onStreamData(final int id, final int type, final byte[] content);

    public void onStreamDestroy(final int id, final int type);

    public void onSurfaceCreate(final int id, final byte[] content, final int width, final int height);

    public void onSurfaceDestroy(final int id);

    public void onSurfaceInvalidate(final int id, final byte[] content);

}
