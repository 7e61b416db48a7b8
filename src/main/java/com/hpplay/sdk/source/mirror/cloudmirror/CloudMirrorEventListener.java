/*
 * Callback through which mirroring backends and controllers report events, with the integer codes
 * they use. Values repeat across groups, for example 1 is EVENT_CONNECTED, EVENT_READY,
 * EVENT_RESUME and EVENT_ENABLE, so a code's meaning depends on the event that carries it.
 */
package com.hpplay.sdk.source.mirror.cloudmirror;

public interface CloudMirrorEventListener {
    int EVENT_LEVEL_LOW = 1;
    int EVENT_LEVEL_HIGH = 2;

    int EVENT_OK = 0;
    int EVENT_ERROR = -1;
    int EVENT_CANCELLED = -2;

    int EVENT_READY = 1;
    int EVENT_RESUME = 1;
    int EVENT_NOT_SET = -1;
    int EVENT_PAUSE = 2;

    int EVENT_ENABLE = 1;
    int EVENT_DISABLE = -1;
    int EVENT_UNKNOWN = -1;

    int EVENT_RETRY = 3;
    int EVENT_TIMEOUT = 4;

    int EVENT_MODE_ONE = 1;
    int EVENT_MODE_TWO = 2;

    int EVENT_CONNECTED = 1;
    int EVENT_FAILED = 2;
    int EVENT_DISCONNECTED = 3;
    int EVENT_STARTED = 4;

    int EVENT_VIDEO_PARAM_REPORT = 500;//视频传输状况的反馈
    int EVENT_TOUCH_RECEIVED = 10000;
    int EVENT_PROGRESS = 100;


    void onEventCallback(int what, Object... extra);
}
