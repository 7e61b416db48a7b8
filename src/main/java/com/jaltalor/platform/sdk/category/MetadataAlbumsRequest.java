/*
 * Fetches a category's albums filtered by chosen metadata attribute values, optionally sorted, and
 * hands the parsed albums and page info to the callback. The attribute list is flattened into one
 * string before the GET. The response handler turns the albums array and the optional page object
 * into callback arguments. Failures pass straight to the callback.
 */
package com.jaltalor.platform.sdk.category;

import android.text.TextUtils;

import com.jaltalor.platform.sdk.XmlyPage;
import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 按元数据筛选品类下的专辑
 */
public class MetadataAlbumsRequest {

    /**
     * @param attributesList the chosen attribute values, sent joined by {@code ;}; null or empty for none
     */
    public XmlyRequest request(Category category, List<Metadata.Attributes> attributesList,
                               XmlyCategory.SortDimension sortDimension, final XmlyCategory.MetadataAlbumCallback callback) {
        // Each Attributes prints as key:value, so two values join as 12:3;14:5. An empty list is
        // sent as null, the same as a null list.
        String attributes = attributesList == null || attributesList.isEmpty() ? null : TextUtils.join(";", attributesList);
        return XmlyRequest.get("metadata/albums", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                JSONObject page = json.optJSONObject("page");
                callback.onSuccess(XmlyRequest.albums(json, "albums"), page == null ? null : XmlyPage.fromJson(page));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        }, "category_id", category.getId(), "metadata_attributes", attributes,
                "calc_dimension", sortDimension == null ? null : sortDimension.getValue());
    }
}
