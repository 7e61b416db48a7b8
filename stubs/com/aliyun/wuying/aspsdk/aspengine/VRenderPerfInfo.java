/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the render timing of a frame, carried in an engine event. */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class VRenderPerfInfo implements Serializable {
    public int frameId;
    public int sessionId;
    public long averageRenderLatencyUS;
    public long lastRenderLatencyUS;

    @Override
    public String toString() {
        return "VRenderPerfInfo{frameId=" + frameId + ", sessionId=" + sessionId + ", averageRenderLatencyUS="
                + averageRenderLatencyUS + ", lastRenderLatencyUS=" + lastRenderLatencyUS + "}";
    }
}
