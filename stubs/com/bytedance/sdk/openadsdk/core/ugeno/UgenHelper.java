/* Stand-in for the Pangle ad SDK (not the vendor's code): template loads fail, as there is no template
   server here; the ad data of a template is built from the material. */
package com.bytedance.sdk.openadsdk.core.ugeno;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;

import org.json.JSONException;
import org.json.JSONObject;

public class UgenHelper {
    public static void loadTemplate(String subId, String templateId, TemplateCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onFailure);
    }

    public static JSONObject buildAdData(MaterialMeta meta, ViewGroup container, boolean isFeed) {
        JSONObject data = new JSONObject();
        try {
            data.put("extra", meta == null ? null : meta.getExtra());
            data.put("is_feed", isFeed);
            if (container != null) {
                data.put("width", container.getWidth());
                data.put("height", container.getHeight());
            }
        } catch (JSONException ignored) {
        }
        return data;
    }
}
