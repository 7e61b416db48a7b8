/*
 * Reports the outcome of a single send call as an error code.
 */
package com.hpplay.sdk.source.common.mpi.im;

public interface IZegoSendMessageListener {

    void onSendMessageCallback(int errorCode);

}
