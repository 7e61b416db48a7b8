/* Stand-in for the Pangle ad SDK (not the vendor's code): the playable part of an ad's material. */
package com.bytedance.sdk.openadsdk.core.playable;

import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;

import org.json.JSONObject;

public class PlayableMetaUtils {
    public static JSONObject toPlayableMeta(MaterialMeta meta) {
        JSONObject extra = meta == null ? null : meta.getExtra();
        JSONObject playable = extra == null ? null : extra.optJSONObject("playable");
        return playable == null ? new JSONObject() : playable;
    }
}
