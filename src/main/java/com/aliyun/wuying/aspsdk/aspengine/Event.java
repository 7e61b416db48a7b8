/*
 * Carries one event as a mutable serializable value: a type plus optional decode and render
 * performance records. It has getters and a toString that prints every field.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class Event implements Serializable {
    /**
     * Defaults to UNKNOWN, so a no-arg Event has a non-null type until a caller assigns the public
     * field.
     */
    public EventType type = EventType.UNKNOWN;
    public VDecodePerfInfo decodePerfInfo;
    public VRenderPerfInfo renderPerfInfo;
    public Event() {}
    public Event(EventType type, VDecodePerfInfo decodePerfInfo, VRenderPerfInfo renderPerfInfo) {
        this.type = type;
        this.decodePerfInfo = decodePerfInfo;
        this.renderPerfInfo = renderPerfInfo;
    }
    public EventType getType() {
        return this.type;
    }
    public VDecodePerfInfo getDecodePerfInfo() {
        return this.decodePerfInfo;
    }
    public VRenderPerfInfo getRenderPerfInfo() {
        return this.renderPerfInfo;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Event{");
        builder.append("type").append("=").append(this.type);
        builder.append(',');
        builder.append("decodePerfInfo").append("=").append(this.decodePerfInfo);
        builder.append(',');
        builder.append("renderPerfInfo").append("=").append(this.renderPerfInfo);
        builder.append('}');
        // Null performance records print as null, so a fresh Event gives
        // Event{type=UNKNOWN,decodePerfInfo=null,renderPerfInfo=null}.
        return builder.toString();
    }
}
