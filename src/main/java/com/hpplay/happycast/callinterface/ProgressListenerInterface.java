/*
 * Reports progress as bytes written so far against the total content length.
 */
package com.hpplay.happycast.callinterface;

public interface ProgressListenerInterface {
    void uploadProgress(long mBytesWritten, long contentLen);
}
