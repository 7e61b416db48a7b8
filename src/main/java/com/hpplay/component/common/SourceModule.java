/*
 * Holds shared constants: version-number strings plus a single-character version value, and
 * lowercase result strings naming connection outcomes such as success, reconnection, failure,
 * disconnection, a needed pin code and encryption failure.
 */
package com.hpplay.component.common;

public interface SourceModule {
    String SUPPORT_DANGBEI_APP_VERSION_NUM1 = "5.0.1.6";
    String SUPPORT_DANGBEI_APP_VERSION_NUM2 = "5.2.1.1";
    String SUPPORT_HAISENSE_VERSION_NUM = "5.3.2.9";
    String SUPPORT_LOW_RECEIVER_APK_VERSION_NUM = "5.0";
    String SUPPORT_LOW_RECEIVER_APK_VERSION_NUM_1 = "3.";
    String SUPPORT_NEW_LELINK_PROTOCOL_VERSION_NUM = "5.5";
    char PHOENIX_START_VERSION_NUM = '6';

    /**
     * As interface fields, these are implicitly public, static and final.
     */
    String RESULT_SUCCESS = "successful";
    String RESULT_RECONNECTION = "reconnection_sucess";
    String RESULT_FAILED = "failed";
    String RESULT_CONNECTION_DISCONNECT = "connection_disconnect";
    String RESULT_NEED_SCREENCODE = "need_pin_code";
    String RESULT_RECONNECTING = "reconnecting";
    String RESULT_ENCRYPT_FAILED = "encrypt_failed";
}
