/*
 * Measures how long after ReconnectState.lastActiveTime the first audio and first video RTP
 * packets arrive. Each callback is handed to PeerConnectionClient's executor, which logs the media
 * type and runs the audio or video handler. The handler stores the elapsed milliseconds in the
 * shared PerfValueCollector's perfValues and records the value through TcrReporter. It then sets a
 * flag on ReconnectState (reconnecting for audio, closed for video) so later packets of that type
 * are ignored until something clears it.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.plugin.impl.ReconnectState;
import com.tencent.tcr.sdk.plugin.manager.TcrReporter;
import com.tencent.component.utils.LogUtils;



import org.twebrtc.MediaStreamTrack;
import org.twebrtc.RtpReceiver;

/**
 * RTP 接收观察者实现
 */
public class RtpFirstPacketObserver implements RtpReceiver.Observer {

    /**
     * The observer argument is accepted but not kept.
     */
    public RtpFirstPacketObserver(PeerConnectionClient.ConnectionObserver clientObserver) {}

    /**
     * 在第一个包触达后会调用该方法
     *
     * @param mediaType 媒体类型，音频或视频
     */
    @Override
    public void onFirstPacketReceived(MediaStreamTrack.MediaType mediaType) {
        // The work runs on the executor rather than on the calling thread; mediaType is captured
        // as an effectively final parameter.
        PeerConnectionClient.executor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("PeerConnectionClient", "onTrackInner() onFirstPacketReceived() mediaType=" + mediaType);
                if (mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) {
                    onFirstAudioPacketReceived();
                }
                if (mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) {
                    onFirstVideoPacketReceived();
                }
            }

            /**
             * 视频第一个包到达
             */
            private void onFirstVideoPacketReceived() {
                ReconnectState state = ReconnectState.InstanceHolder.instance;
                // closed serves as the already-reported mark for video.
                if (state.closed) {
                    LogUtils.d("TimeCost", "onFirstVideoPacketReceived() mFirstVideoPacketReceived=true");
                    return;
                }
                long curTime = System.currentTimeMillis();
                // Wall-clock milliseconds, so a lastActiveTime of 1,000 and a current time of
                // 1,350 yield 350.
                long duration = curTime - state.lastActiveTime;
                LogUtils.i("TimeCost", "First Video Packet Received: " + duration);
                PerfValueCollector.InstanceHolder.INSTANCE.perfValues.firstVideoPacketReceived = duration;
                TcrReporter.InstanceHolder.instance.addRecordWithValue("1st_video_pkt_received", duration);
                state.closed = true;
            }

            /**
             * 音频第一个包到达
             */
            private void onFirstAudioPacketReceived() {
                ReconnectState state = ReconnectState.InstanceHolder.instance;
                // reconnecting serves as the already-reported mark for audio.
                if (state.reconnecting) {
                    LogUtils.d("TimeCost", "onFirstAudioPacketReceived() mFirstAudioPacketReceived=true");
                    return;
                }
                long curTime = System.currentTimeMillis();
                long duration = curTime - state.lastActiveTime;
                LogUtils.i("TimeCost", "First Audio Packet Received: " + duration);
                PerfValueCollector.InstanceHolder.INSTANCE.perfValues.firstAudioPacketReceived = duration;
                TcrReporter.InstanceHolder.instance.addRecordWithValue("1st_audio_pkt_received", duration);
                state.reconnecting = true;
            }
        });
    }
}
