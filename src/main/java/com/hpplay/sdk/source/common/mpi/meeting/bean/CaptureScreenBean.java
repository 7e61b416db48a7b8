/*
 * Carries a stream ID alongside an integer result code and an Intent as one serializable value.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

import android.content.Intent;

import java.io.Serializable;

public class CaptureScreenBean implements Serializable {

    public String streamID;
    public int resultCode;
    public Intent data;

}
