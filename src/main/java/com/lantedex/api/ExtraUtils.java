/*
 * Reads optional video duration limits out of a caller-supplied extra map, returning -1 whenever
 * no usable limit is present.
 */
package com.lantedex.api;

import com.lantedex.api.bean.UMTConstant;

import java.util.Map;

public class ExtraUtils {

    /**
     * Returns the value only when the max-duration key maps to a positive Integer. A null map, a
     * missing key, zero, a negative number, or a Long or String value all give -1; for example 30
     * gives 30 but "30" gives -1.
     */
    public static int getMaxVideoDuration(Map<String, Object> extraMap) {
        int maxVideoDuration = -1;
        try {
            if (extraMap != null && extraMap.get(UMTConstant.Extra.MAX_VIDEO_DURATION) != null) {
                Object object = extraMap.get(UMTConstant.Extra.MAX_VIDEO_DURATION);
                if (object instanceof Integer) {
                    if (((int) object) > 0) {
                        maxVideoDuration = (int) object;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return maxVideoDuration;
    }

    /**
     * Same rules as the maximum, applied to the min-duration key.
     */
    public static int getMinVideoDuration(Map<String, Object> extraMap) {
        int maxVideoDuration = -1;
        try {
            if (extraMap != null && extraMap.get(UMTConstant.Extra.MIN_VIDEO_DURATION) != null) {
                Object object = extraMap.get(UMTConstant.Extra.MIN_VIDEO_DURATION);
                if (object instanceof Integer) {
                    if (((int) object) > 0) {
                        maxVideoDuration = (int) object;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return maxVideoDuration;
    }

}
