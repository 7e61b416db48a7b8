/*
 * Routes WebRTC's internal log messages into the app's LogUtils, prefixing each tag with [_WebRTC]
 * and mapping each severity to a log level.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;

import java.util.Locale;

import org.twebrtc.Loggable;
import org.twebrtc.Logging;

public class WebRtcLogger implements Loggable {
    private static final String TAG_PREFIX = "[_WebRTC]";

    @Override
    public void onLogMessage(String message, Logging.Severity severity, String tag) {
        tag = TAG_PREFIX + tag;
        switch (severity) {
            case LS_VERBOSE:
                LogUtils.v(tag, message);
                break;

            // LS_NONE is logged at debug level, the same as LS_INFO.
            case LS_INFO:
            case LS_NONE:
                LogUtils.d(tag, message);
                break;

            case LS_ERROR:
                LogUtils.e(tag, message);
                break;

            case LS_WARNING:
                LogUtils.w(tag, message);
                break;

            // Any severity not listed above is reported as an error under the bare prefix tag, and
            // the message itself is dropped.
            default:
                LogUtils.e(TAG_PREFIX, String.format(Locale.ENGLISH, "severity:%s for onLogMessage is no exits.", severity));
        }
    }
}
