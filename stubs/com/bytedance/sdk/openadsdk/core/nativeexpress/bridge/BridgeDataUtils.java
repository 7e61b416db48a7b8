/* Stand-in for the Pangle ad SDK (not the vendor's code): builds a view's bridge data (its size and place)
   and merges it into a template under "bridge". */
package com.bytedance.sdk.openadsdk.core.nativeexpress.bridge;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeDataUtils {
    public static JSONObject buildViewData(View view) {
        JSONObject data = new JSONObject();
        if (view == null) {
            return data;
        }
        try {
            data.put("width", view.getWidth());
            data.put("height", view.getHeight());
            data.put("x", view.getX());
            data.put("y", view.getY());
        } catch (JSONException ignored) {
        }
        return data;
    }

    public static JSONObject mergeTemplateData(MaterialMeta meta, JSONObject bridge, JSONObject template,
                                               boolean isFeed, JSONObject extra) {
        try {
            JSONObject merged = new JSONObject(template.toString());
            merged.put("bridge", bridge);
            merged.put("is_feed", isFeed);
            if (extra != null) {
                merged.put("extra", extra);
            }
            return merged;
        } catch (JSONException e) {
            return template;
        }
    }
}
