/*
 * Declares camera calls: open, close, stream on and off, and getting or setting CameraParamDji
 * values.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.ArrayList;

public interface CameraFunsDji {
    int open(String deviceId);

    int close(String deviceId);

    int streamOn();

    int streamOff();

    ArrayList<CameraParamDji> getParamList();

    int setParam(CameraParamDji omx_camera_param_info);
}
