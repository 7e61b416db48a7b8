/*
 * Turns one play-list item into the JSON object sent to the receiver. The item fields go under
 * fixed keys, and every non-null UrlBean becomes one object in a "urls" array. The field dramaId
 * is written under "id".
 */
package com.hpplay.sdk.source.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One item of a play list pushed to the receiver: its id, name, media type (0 video, 1 photo),
 * cover and the URLs it can be played from.
 */
public class DramaInfoBean {
    public String dramaId;
    public String name;
    public int mediaType;
    public String thumbnail;
    public UrlBean[] urls;

    public static class UrlBean {
        public String id;
        public String url;
        public int resolution;
        public String category;
        public int width;
        public int height;
    }

    public JSONObject toJson() throws Exception {
        JSONObject object = new JSONObject();
        // org.json drops a key whose put value is null, so a null dramaId, name or thumbnail
        // leaves that key out of the object.
        object.put("id", dramaId);
        object.put("name", name);
        object.put("mediaType", mediaType);
        object.put("thumbnail", thumbnail);
        JSONArray array = new JSONArray();
        // A null urls array still yields an empty "urls" array. Null entries are skipped, so the
        // JSON array can be shorter than urls.
        if (urls != null) {
            for (UrlBean urlBean : urls) {
                if (urlBean == null) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("id", urlBean.id);
                item.put("url", urlBean.url);
                item.put("resolution", urlBean.resolution);
                item.put("category", urlBean.category);
                item.put("width", urlBean.width);
                item.put("height", urlBean.height);
                array.put(item);
            }
        }
        object.put("urls", array);
        return object;
    }
}
