/*
 * Lists the messages that messages/list returns for the current access token, labelling each one
 * by its title. A tap opens the message's url in WebViewActivity. The items kept are the raw JSON
 * objects, so onItemClick reads url and title from the same objects that load stored.
 */
package com.jaltalor.platform.ui.fragment.message;

import android.text.TextUtils;

import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.fragment.ContentListFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表：点一条打开它的网页
 */
public class MessageListFragment extends ContentListFragment {

    @Override
    protected String getDefaultTitle() {
        return "消息";
    }

    @Override
    protected void load() {
        keep(XmlyRequest.get("messages/list", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                List<JSONObject> messages = new ArrayList<>();
                List<String> labels = new ArrayList<>();
                // A missing "messages" array ends the loop at once, so an empty list is shown
                // rather than a failure.
                JSONArray array = json.optJSONArray("messages");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject m = array.getJSONObject(i);
                    messages.add(m);
                    labels.add(m.optString("title"));
                }
                // The two lists are filled in step, so the label at index i belongs to the message
                // at index i.
                showItems(messages, labels);
            }

            @Override
            public void onFailure(Exception e) {
                showFailure();
            }
        }, "access_token", accessToken()));
    }

    @Override
    protected void onItemClick(Object item, int position) {
        String url = ((JSONObject) item).optString("url");
        // Messages with no url do nothing when tapped, and nothing happens either once the
        // fragment is detached.
        if (!TextUtils.isEmpty(url) && getActivity() != null) {
            WebViewActivity.loadUrl(getActivity(), url, ((JSONObject) item).optString("title"));
        }
    }
}
