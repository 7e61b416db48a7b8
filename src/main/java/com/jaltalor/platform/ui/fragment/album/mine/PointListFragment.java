/*
 * Fetches the user's points records with the access token and lists each as its title and signed
 * point value; the raw JSON objects are kept as the items.
 */
package com.jaltalor.platform.ui.fragment.album.mine;

import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.ui.fragment.ContentListFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细：用户积分的获得与使用记录
 */
public class PointListFragment extends ContentListFragment {

    public static PointListFragment newInstance(String id, String title) {
        PointListFragment f = new PointListFragment();
        f.setArguments(args(id, title, null));
        return f;
    }

    @Override
    protected String getDefaultTitle() {
        return "积分明细";
    }

    @Override
    protected void load() {
        keep(XmlyRequest.get("points/list", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                List<JSONObject> points = new ArrayList<>();
                List<String> labels = new ArrayList<>();
                JSONArray array = json.optJSONArray("points");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject p = array.getJSONObject(i);
                    points.add(p);
                    // A missing point value reads as 0.
                    int value = p.optInt("point");
                    // Positive values get a plus sign and negatives carry their own minus: 10
                    // gives "title  +10", -5 gives "title  -5", 0 gives "title  0".
                    labels.add(p.optString("title") + "  " + (value > 0 ? "+" : "") + value);
                }
                // The rows are JSON objects, so the base click handler leaves them alone.
                showItems(points, labels);
            }

            @Override
            public void onFailure(Exception e) {
                showFailure();
            }
        }, "access_token", accessToken()));
    }
}
