/*
 * Fetches the metadata attributes of one category and delivers them to the callback as a list of
 * Metadata, or passes any failure on unchanged.
 */
package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类下的元数据请求
 */
public class MetadataRequest {

    public XmlyRequest request(Category category, final XmlyCategory.MetadataListCallback callback) {
        return XmlyRequest.get("metadata/list", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                List<Metadata> metadata = new ArrayList<>();
                JSONArray array = json.optJSONArray("metadata");
                // A missing metadata array gives an empty list, so onSuccess never receives null.
                // getJSONObject throws if an element is not an object.
                for (int i = 0; array != null && i < array.length(); i++) {
                    metadata.add(Metadata.fromJson(array.getJSONObject(i)));
                }
                callback.onSuccess(metadata);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        }, "category_id", category.getId());
    }
}
