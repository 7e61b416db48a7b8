/*
 * Camera pixel formats, each with a stable integer code. A map built once at class load turns a
 * code back into its constant, and forValue returns null for a code with no constant, such as 5.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PixelFormatDji {
    CAM_PIX_FMT_UNKNOW(0),
    CAM_PIX_FMT_YUV420P(1),
    CAM_PIX_FMT_YUYV(2),
    CAM_PIX_FMT_MJPEG(3),
    CAM_PIX_FMT_ARGB32(4);

    private final int value;
    private static final Map<Integer, PixelFormatDji> sValueToEnumMap = new HashMap<>();

    static {
        for (PixelFormatDji e : EnumSet.allOf(PixelFormatDji.class)) {
            sValueToEnumMap.put(e.getValue(), e);
        }
    }

    PixelFormatDji(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static PixelFormatDji forValue(int value) {
        return sValueToEnumMap.get(value);
    }
}
