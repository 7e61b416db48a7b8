/*
 * Two public float readings, both 0 until assigned.
 */
package com.draletro.core.datacenter.entity;

public class StreamCallbackEntity {

    public float mBitrate;
    public float mFps;

}
