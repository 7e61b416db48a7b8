/*
 * Receives remote desktop events: start and stop per desktop id, status reports with network, fps
 * and bps figures, the SDK init result, errors and stream parameters.
 */
package com.hpplay.sdk.source.common.mpi.desktop;

public interface IDeskTopEventCallback {
    /**
     * Status values passed to initSDKCallBack.
     */
    int INIT_STATUS_OK = 0;
    int INIT_STATUS_FAIL = -1;

    int ERROR_WRONG_VIEW = 1;
    int ERROR_WRONG_JOIN_UID = 2;
    int ERROR_CODE_SERVER_PROVIDER = 3;
    int ERROR_START_FAIL = 4;
    int ERROR_INIT_FAIL = 5;

    int NET_STATUS_BAD = 4000;

    void onStart(String deskTopId);

    void onStop(int reason, String deskTopId);

    void onStatus(int status, String code, int netStatus, int fps, int bps);

    void initSDKCallBack(int status, String code);

    void onError(int type, int code, String msg);

    void onStreamParams(String result);
}
