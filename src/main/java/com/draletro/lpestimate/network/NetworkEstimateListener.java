package com.draletro.lpestimate.network;

public interface NetworkEstimateListener {
    /**
     * Called on the main thread after the download succeeds, with ping and speed values together.
     */
    void onResult(NetworkEstimateResult result);
    /**
     * @param speed kBps
     */
    void onRTSpeed(int speed);

    /**
     * @param progress 0-100整数
     * @param status 1：ping测试，2：文件下载测试
     */
    void onProgress(int progress, int status);

    /**
     * errorCode is 100, 101 or 102, and message is a human-readable reason.
     */
    void onError(int errorCode, String errorMessage);

    void onRTPing(int delays, int jitters);

    /**
     * Receives the point value from the config response.
     */
    void onAreaType(String areaType);
}
