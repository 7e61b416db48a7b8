/*
 * Callback receiving an integer status and a message string.
 */
package com.hpplay.happycast.util;

public interface UploadLogCallback {
    void uploadStatus(int status, String msg);
}
