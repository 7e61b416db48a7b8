/*
 * Receives a PermissionRequest for the host to handle.
 */
package com.draletro.play.api;

public interface OnPermissionListener {
    void onRequest(PermissionRequest request);
}
