/*
 * Defines integer result, reason and client-role codes, plus one callback through which login,
 * room-join, quit and encode-report events arrive.
 */
package com.hpplay.sdk.source.cloud.mirror.alvivan;

public interface OnCloudMirrorListener {
    int LOGIN_FAILED = -1;
    int LOGIN_SUCCESS = 1;

    int JOIN_ROOM_SINK_TIMEOUT = -1;
    int JOIN_ROOM_FAILED = -1;
    int JOIN_ROOM_SUCCESS = 1;

    int QUIT_MEMBER_CHANGE = 1;
    int QUIT_MEMBER_CHANGE_TIMEOUT = 2;

    int CLIENT_SINK = 1;
    int CLIENT_SOURCE = 2;

    int EVENT_LOGIN = 1;
    int EVENT_JOIN_ROOM = 2;
    int EVENT_QUIT = 3;
    int EVENT_VIDEO_ENCODE_PARAM_REPORT = 500;

    /**
     * event takes an EVENT_ code; args carry its details.
     */
    void onEventCallback(int event, Object... args);
}
