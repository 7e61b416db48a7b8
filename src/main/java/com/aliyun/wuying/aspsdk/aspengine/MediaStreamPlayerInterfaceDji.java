/*
 * Contract for a media stream player covering audio recording and playback, video tracks keyed by
 * an int, cursor position and bitmap, adaptive graphic surfaces and graphic buffers. Most
 * operations report their outcome as an ErrorCode. A few getters return plain values, and the
 * event handler, statistics and buffer-destroy calls return nothing. Lifecycle runs through
 * initialize, which takes a long, and dispose.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.HashMap;

public interface MediaStreamPlayerInterfaceDji
{
    public ErrorCode initAudio();

    public ErrorCode deInitAudio();

    public ErrorCode startAudioRecord(ARecordInfo arecordInfo, ARecordReaderCallback aRecordReaderCallback);

    public ErrorCode stopAudioRecord();

    public ErrorCode setAudioRecordMute(int i);

    public ErrorCode startAudioPlayback();

    public ErrorCode stopAudioPlayback();

    public ErrorCode pushAudioPlaybackFrame(com.aliyun.wuying.aspsdk.aspengine.AFrame aFrame);

    public ErrorCode updateAudioPlaybackMute(int i);

    public ErrorCode updateAudioPlaybackVol(int i);

    public long getAudioPlaybackLatency();

    public ErrorCode pauseVideoTrack(int i);

    public ErrorCode removeVideoTrack(int i);

    /**
     * getVideoTracks returns a HashMap from Integer to VProfile, the same pairing of track key and
     * profile that this method takes.
     */
    public ErrorCode addVideoTrack(int i, com.aliyun.wuying.aspsdk.aspengine.VProfile vProfile);

    public ErrorCode setVideoSurface(int i, long j);

    public ErrorCode pushVideoFrame(int i, com.aliyun.wuying.aspsdk.aspengine.VFrame vFrame);

    public ErrorCode playVideo(int i);

    public ErrorCode resumeVideoTrack(int i);

    public ErrorCode setCursorPosition(float f, float f2);

    public ErrorCode setCursorBitmap(com.aliyun.wuying.aspsdk.aspengine.CursorBitmap cursorBitmap);

    public ErrorCode unsetCursorBitmap();

    public void setEventHandler(EventHandler eventHandler);

    public com.aliyun.wuying.aspsdk.aspengine.VideoCapability getVideoCapability();

    public com.aliyun.wuying.aspsdk.aspengine.ErrorCode invalidateAdaptiveGraphicSurface(Region region, byte[] bArr, BitmapFormat bitmapFormat);

    public com.aliyun.wuying.aspsdk.aspengine.ErrorCode setAdaptiveGraphicSurface(long j);

    /**
     * Takes the same ExternalGraphicBufferInner type that createGraphicBuffer returns.
     */
    public void onGraphicBufferDestroy(com.aliyun.wuying.aspsdk.aspengine.ExternalGraphicBufferInner externalGraphicBufferInner);

    public long getNativeMediaStreamPlayer();

    /**
     * Unlike the no-argument initialize that DefaultMediaStreamPlayer overrides, this one takes a
     * long.
     */
    public ErrorCode initialize(long j);

    public ErrorCode dispose();

    public HashMap<Integer, com.aliyun.wuying.aspsdk.aspengine.VProfile> getVideoTracks();

    public ExternalGraphicBufferInner createGraphicBuffer(int i, int i2, int i3, int i4, BitmapFormat bitmapFormat);

    public void enableStatistics(boolean z);

    public ErrorCode updateAudioRecordVolume(int volume);
}
