/*
 * Logs each video decoder callback. For decode errors it also sends the message to the reporter
 * and records a decode_failed value that classes the failure.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.plugin.manager.TcrReporter;
import com.tencent.component.utils.LogUtils;


import org.twebrtc.VideoCodecStatus;
import org.twebrtc.VideoDecoder;

public class DecodeObserverImpl implements VideoDecoder.DecoderObserver {
    @Override
    public void onCreateFailed() {
        LogUtils.d("VideoDecodeObserverImpl", "onCreateFailed");
    }

    @Override
    public void onCreateSuccess(boolean hwCodec) {
        LogUtils.d("VideoDecodeObserverImpl", "onCreateSuccess hw:" + hwCodec);
    }

    @Override
    public void onDecodeError(boolean hwCodec, VideoCodecStatus videoCodecStatus) {
        String message = "onDecodeError hwCodec:" + hwCodec + " videoCodecStatus:" + videoCodecStatus;
        LogUtils.d("VideoDecodeObserverImpl", message);
        TcrReporter reporter = TcrReporter.InstanceHolder.instance;
        reporter.reportLog(message);
        // The decode_failed codes are 1 for ERROR on a hardware decoder, 2 for ERROR on a software
        // decoder, and 3 for a fall back to software from either kind; any other status is only
        // logged and reported as text.
        if (videoCodecStatus == VideoCodecStatus.ERROR) {
            if (hwCodec) {
                reporter.addRecordWithValue("decode_failed", 1L);
            } else {
                reporter.addRecordWithValue("decode_failed", 2L);
            }
        } else if (videoCodecStatus == VideoCodecStatus.FALLBACK_SOFTWARE) {
            reporter.addRecordWithValue("decode_failed", 3L);
        }
    }

    @Override
    public void onInitResult(boolean hwCodec, VideoCodecStatus videoCodecStatus) {
        LogUtils.d("VideoDecodeObserverImpl", "onInitResult hwCodec:" + hwCodec + " videoCodecStatus:" + videoCodecStatus);
    }
}
