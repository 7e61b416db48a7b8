/*
 * Fetches the category list with one GET to categories/list and hands the parsed categories, or
 * the failure, to an XmlyCategory.CategoryListCallback.
 */
package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类列表请求
 */
public class CategoryListRequest {

    public XmlyRequest request(final XmlyCategory.CategoryListCallback callback) {
        return XmlyRequest.get("categories/list", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                List<Category> categories = new ArrayList<>();
                // Without a categories array the callback gets an empty list as success; an
                // element that is not an object fails the whole answer through onFailure.
                JSONArray array = json.optJSONArray("categories");
                for (int i = 0; array != null && i < array.length(); i++) {
                    categories.add(Category.fromJson(array.getJSONObject(i)));
                }
                callback.onSuccess(categories);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }
}
