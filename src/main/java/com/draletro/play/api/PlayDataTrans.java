package com.draletro.play.api;

/**
 * Selects whether data goes through the SDK, the backend, or both.
 */
public enum PlayDataTrans {

    /**
     * SDK 传输
     */
    SDK,

    /**
     * 后台传输
     */
    BE,

    /**
     * SDK和后台传输
     */
    SDKANDBE,;

}
