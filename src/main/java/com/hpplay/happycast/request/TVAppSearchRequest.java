/*
 * Fetches app-market lists from the server with GET queries and turns the JSON replies into
 * MarketAppBean lists or keyword strings. Each method returns Object: a list when the reply has
 * status 200, and null when the reply is empty, carries another status or fails to parse.
 * searchTVApp and getCatagrayApps return an empty list when the status is 200 but data is missing
 * or empty, while getHotSearchTag returns null in that case.
 */
package com.hpplay.happycast.request;

import android.net.Uri;
import android.text.TextUtils;

import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.netconn.ConnectManager;
import com.hpplay.happycast.netconn.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TVAppSearchRequest {

    /**
     * keyword is encoded with Uri.encode before going into the query, so spaces and non-ASCII text
     * survive; pageIndex is appended as a plain number.
     */
    public static Object searchTVApp(String keyword, int pageIndex) {
        List<MarketAppBean> appList;
        try {
            String result = ConnectManager.get(Constant.getHttpUrl(), "c=db&a=dangbei_search&keyword=" + Uri.encode(keyword) + "&page="
                    + pageIndex);

            if (!TextUtils.isEmpty(result)) {
                JSONObject objJSON = new JSONObject(result);
                // optInt gives 0 when status is absent, which fails the 200 check and leads to
                // null.
                int status = objJSON.optInt("status");

                if (status == Constant.NORMAL_CODE) {
                    JSONArray dataArray = objJSON.optJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        appList = new ArrayList<MarketAppBean>();

                        JSONObject objData;
                        MarketAppBean appBean;
                        for (int i = 0; i < dataArray.length(); i++) {
                            // getJSONObject throws on an element that is not an object, and the
                            // empty catch turns that into null for the whole page rather than
                            // skipping the entry.
                            objData = dataArray.getJSONObject(i);
                            appBean = new MarketAppBean();

                            // optString passes an empty string for an absent field instead of
                            // null.
                            appBean.setApptitle(objData.optString("apptitle"));
                            appBean.setAppico(objData.optString("appico"));
                            appBean.setDownnum(objData.optString("downnum"));
                            appBean.setAppsize(objData.optString("appsize"));
                            appBean.setView(objData.optString("view"));

                            appList.add(appBean);
                        }

                        return appList;
                    } else {
                        // Status 200 with no data means no results, which callers can tell apart
                        // from the null that signals failure.
                        return new ArrayList<>();
                    }
                }
            }

        } catch (Exception e) {

        }

        return null;
    }

    /**
     * @param modId 分类ID
     */
    public static Object getCatagrayApps(String modId, int pageIndex) {
        List<MarketAppBean> appList;
        try {
            // Parses the reply the same way as searchTVApp but lists the apps of one category;
            // modId is appended to the query as given.
            String result = ConnectManager.get(Constant.getHttpUrl(), "c=db&a=dangbei_list&modid=" + modId + "&page="
                    + pageIndex);

            if (!TextUtils.isEmpty(result)) {
                JSONObject objJSON = new JSONObject(result);
                int status = objJSON.optInt("status");

                if (status == Constant.NORMAL_CODE) {
                    JSONArray dataArray = objJSON.optJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        appList = new ArrayList<MarketAppBean>();

                        JSONObject objData;
                        MarketAppBean appBean;
                        for (int i = 0; i < dataArray.length(); i++) {
                            objData = dataArray.getJSONObject(i);
                            appBean = new MarketAppBean();

                            appBean.setApptitle(objData.optString("apptitle"));
                            appBean.setAppico(objData.optString("appico"));
                            appBean.setDownnum(objData.optString("downnum"));
                            appBean.setAppsize(objData.optString("appsize"));
                            appBean.setView(objData.optString("view"));

                            appList.add(appBean);
                        }

                        return appList;
                    } else {
                        return new ArrayList<>();
                    }
                }
            }

        } catch (Exception e) {

        }

        return null;
    }

    public static Object getHotSearchTag() {
        List<String> tagList;
        try {
            // Takes only the keyword field of each data entry, so an entry without that field adds
            // an empty string.
            String result = ConnectManager.get(Constant.getHttpUrl(), "c=db&a=dangbei_keyword");

            if (!TextUtils.isEmpty(result)) {
                JSONObject objJSON = new JSONObject(result);
                int status = objJSON.optInt("status");

                if (status == Constant.NORMAL_CODE) {
                    JSONArray dataArray = objJSON.optJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        tagList = new ArrayList<String>();

                        JSONObject objData;
                        for (int i = 0; i < dataArray.length(); i++) {
                            objData = dataArray.getJSONObject(i);

                            tagList.add(objData.optString("keyword"));
                        }

                        // Unlike the other two methods, an empty or missing data array falls
                        // through to null here.
                        return tagList;
                    }
                }
            }

        } catch (Exception e) {

        }

        return null;
    }
}
