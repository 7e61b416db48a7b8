/* Stand-in for the Kuaishou ad SDK (not the vendor's code): one ad of an answer, with its raw JSON. */
package com.kwad.sdk.core.response.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public String mOriginJString;
    public List<AdInfo> adInfoList = new ArrayList<>();

    public static class AdInfo {
        private final JSONObject json;

        public AdInfo(JSONObject json) {
            this.json = json;
        }

        public JSONObject toJson() {
            return json;
        }
    }
}
