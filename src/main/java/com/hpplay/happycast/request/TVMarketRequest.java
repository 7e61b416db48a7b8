/*
 * Loads the app-market home page and single-app details from JSON replies into MarketAppInfo and
 * MarketAppBean objects. getMainMarketInfo turns each section of the home data into a
 * MarketAppInfo holding its header fields and app list. getAppDetail reads one app, either by ID
 * from a fixed detail endpoint or from a URL the caller gives, and resoveXGBean fills in up to
 * three related apps. Both return Object, with null standing for any failure.
 */
package com.hpplay.happycast.request;

import android.text.TextUtils;
import android.util.Log;

import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.bean.MarketAppInfo;
import com.hpplay.happycast.netconn.ConnectManager;
import com.hpplay.happycast.netconn.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TVMarketRequest {

    /**
     * Used only when getAppDetail gets a non-empty appId.
     */
    private static final String APP_DETAIL_URL = "http://api.znds.com/apinew/view.php";

    public static Object getMainMarketInfo() {
        List<MarketAppInfo> mAppList;
        try {
            String result = ConnectManager.get(Constant.getHttpUrl(), "c=db&a=dangbei_index");
            // A null reply means the request failed, and null is returned so callers can tell it
            // from an empty page.
            if (result == null) {
                return null;
            }

            Log.d("market home ", result);

            JSONObject resultJSON = new JSONObject(result);
            if (resultJSON == null) {
                return null;
            }

            // getInt here and getJSONArray below throw when status or data is absent, and the
            // catch turns that into null.
            int status = resultJSON.getInt("status");

            if (status != Constant.NORMAL_CODE) {
                return null;
            }

            // Created before data is read, so status 200 with an empty data array returns an empty
            // list.
            mAppList = new ArrayList<MarketAppInfo>();
            JSONArray dataArray = resultJSON.getJSONArray("data");
            if (dataArray == null || dataArray.length() <= 0) {
                return mAppList;
            }

            int appSize = dataArray.length();
            JSONObject dataJSON;
            MarketAppInfo header;

            for (int i = 0; i < appSize; i++) {
                // Entries that are not JSON objects are skipped instead of aborting the page.
                dataJSON = dataArray.optJSONObject(i);
                if (dataJSON == null) {
                    continue;
                }
                header = new MarketAppInfo();
                header.setTitle(dataJSON.optString("title"));
                header.setModid(dataJSON.optString("modid"));
                header.setStyle(dataJSON.optString("style"));
                header.setMore(dataJSON.optString("more"));

                // A section whose list is missing or empty is still added, but setAppList is never
                // called for it.
                JSONArray appArray = dataJSON.optJSONArray("list");
                if (appArray != null && appArray.length() > 0) {

                    List<MarketAppBean> appList = new ArrayList<MarketAppBean>();
                    MarketAppBean appBean;
                    JSONObject appJSON;
                    for (int j = 0; j < appArray.length(); j++) {
                        // Unlike the outer loop, this loop does not skip entries that are not
                        // objects; a null here throws, and the whole call returns null.
                        appJSON = appArray.optJSONObject(j);

                        appBean = new MarketAppBean();
                        // Home-page items only carry title, icon, view and subtitle; the other
                        // bean fields are filled by getAppDetail.
                        appBean.setApptitle(appJSON.optString("apptitle"));
                        appBean.setAppico(appJSON.optString("appico"));
                        appBean.setView(appJSON.optString("view"));
                        appBean.setStitle(appJSON.optString("stitle"));

                        appList.add(appBean);
                    }

                    header.setAppList(appList);
                }

                mAppList.add(header);
                header = null;
            }

            return mAppList;
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * @param appUrl app详细信息请求地址
     * @param appId 应用ID，不为空时优先按ID请求
     */
    public static Object getAppDetail(String appUrl, String appId) {
        MarketAppBean appBean;
        try {
            String result;
            // A non-empty appId wins: it is sent as id=appId to the detail endpoint and appUrl is
            // ignored; otherwise appUrl is fetched with an empty parameter string.
            if (!TextUtils.isEmpty(appId)) {
                String param = "id=" + appId;
                result = ConnectManager.get(APP_DETAIL_URL, param);
            } else {
                result = ConnectManager.get(appUrl, "");
            }

            // A null reply ends in null, and so does a body that is not a JSON object, after the
            // catch below logs the parse error.
            if (result == null) {
                return null;
            }

            JSONObject resultJSON = new JSONObject(result);
            if (resultJSON != null) {
                appBean = new MarketAppBean();

                // Each field is copied as a string with optString, so absent fields arrive as
                // empty strings, including numeric ones such as size, score and download count.
                appBean.setAppid(resultJSON.optString("appid"));
                appBean.setDownurl(resultJSON.optString("downurl"));
                appBean.setMd5v(resultJSON.optString("md5v"));
                appBean.setMd5time(resultJSON.optString("md5time"));
                appBean.setDburl(resultJSON.optString("dburl"));
                appBean.setLastapp(resultJSON.optString("lastapp"));
                appBean.setApptitle(resultJSON.optString("apptitle"));
                appBean.setStitle(resultJSON.optString("stitle"));
                appBean.setAppico(resultJSON.optString("appico"));
                appBean.setAppver(resultJSON.optString("appver"));
                appBean.setAppcode(resultJSON.optString("appcode"));
                appBean.setAppsize(resultJSON.optString("appsize"));
                appBean.setSummary(resultJSON.optString("summary"));
                appBean.setPiclist(resultJSON.optString("piclist"));
                appBean.setPackname(resultJSON.optString("packname"));
                appBean.setScore(resultJSON.optString("score"));
                appBean.setDownnum(resultJSON.optString("downnum"));
                appBean.setCksb(resultJSON.optString("cksb"));
                appBean.setXtzdyq(resultJSON.optString("xtzdyq"));
                appBean.setZzhe(resultJSON.optString("zzhe"));
                appBean.setUpinfo(resultJSON.optString("upinfo"));
                appBean.setPicnum(resultJSON.optString("picnum"));
                appBean.setXiao(resultJSON.optString("xiao"));
                appBean.setKu(resultJSON.optString("ku"));
                appBean.setGuan(resultJSON.optString("guan"));
                appBean.setTopic_url(resultJSON.optString("topic_url"));
                appBean.setMlist(resultJSON.optString("mlist"));
                appBean.setEwimg(resultJSON.optString("ewimg"));
                appBean.setViewpoint(resultJSON.optString("viewpoint"));
                appBean.setVod(resultJSON.optString("vod"));
                appBean.setVodimg(resultJSON.optString("vodimg"));

                // Related apps come as an object keyed by the strings 1, 2 and 3 rather than as an
                // array, so at most three are read and any missing key is skipped.
                JSONObject xgObj = resultJSON.optJSONObject("xglist");
                if (xgObj != null) {
                    List<MarketAppBean> xgList = new ArrayList<MarketAppBean>();
                    MarketAppBean xgBean;
                    String[] keyArray = new String[]{"1", "2", "3"};
                    for (int i = 0; i < keyArray.length; i++) {
                        xgBean = resoveXGBean(xgObj.optJSONObject(keyArray[i]));
                        if (xgBean != null) {
                            xgList.add(xgBean);
                        }
                    }

                    // Set even when none of the three keys is present, which gives an empty list
                    // rather than no list.
                    appBean.setXglist(xgList);
                }

                return appBean;
            }

        } catch (Exception e) {
            Log.e("TVMarketRequest", "getAppDetail failed", e);
        }
        return null;
    }

    /**
     * Turns one related-app entry into a bean that holds only its ID, title, icon, package, score
     * and the xiao and ku fields; a null entry gives null, which the caller drops.
     */
    private static MarketAppBean resoveXGBean(JSONObject xgObj) {
        MarketAppBean appBean = null;

        if (xgObj != null) {
            appBean = new MarketAppBean();

            appBean.setAppid(xgObj.optString("appid"));
            appBean.setApptitle(xgObj.optString("apptitle"));
            appBean.setAppico(xgObj.optString("appico"));
            appBean.setXiao(xgObj.optString("xiao"));
            appBean.setKu(xgObj.optString("ku"));
            appBean.setPackname(xgObj.optString("packname"));
            appBean.setScore(xgObj.optString("score"));
        }

        return appBean;
    }

}
