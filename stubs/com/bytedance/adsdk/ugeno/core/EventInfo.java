/* Stand-in for the Pangle ad SDK's template (ugeno) engine (not the vendor's code): one event node of a widget. */
package com.bytedance.adsdk.ugeno.core;

import org.json.JSONObject;

public class EventInfo {
    private final JSONObject actionJson;

    public EventInfo(JSONObject actionJson) {
        this.actionJson = actionJson;
    }

    public JSONObject getActionJson() {
        return actionJson;
    }
}
