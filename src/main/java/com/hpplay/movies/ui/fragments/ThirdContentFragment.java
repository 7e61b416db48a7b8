/*
 * Shows a four-column grid of third-party apps built from a remote JSON list. initView sets up the
 * grid and its adapter, then calls getThirdApps. getThirdApps sends a query whose parameters
 * depend on the connected service's channel, and its async callback parses the reply into
 * ThirdPartApp items. Each item is kept or dropped by the isWifi flag, by whether its LAN or WAN
 * URL is empty, and, off Wi-Fi, by its netType against the current mobile network. The kept items
 * replace the adapter's list, so the adapter field must exist before the callback runs.
 */
package com.hpplay.movies.ui.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.movies.R;
import com.hpplay.movies.ui.adapter.ThirdAppAdapter;
import com.hpplay.view.utils.ItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdContentFragment extends MovieBaseFragment {

    private static final String TAG = "ThirdContentFragment";
    private ThirdAppAdapter thirdPartyAdapter;
    /**
     * Starts empty and is overwritten with the connected service's channel on each getThirdApps
     * call when service info is present; otherwise it keeps whatever value it last held.
     */
    private String channel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third_content;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = $(R.id.recyclerView);
        // Must be assigned before getThirdApps is called, because the request callback writes its
        // results straight into this adapter.
        thirdPartyAdapter = new ThirdAppAdapter(getActivity(), true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        RecyclerView.ItemDecoration decoration = ItemDecoration.newBuilder().spanCount(4)//设置当前为grid布局类型的列数。
                .horizontalDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT), 5, true)
                .verticalDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT), 5,true)
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(thirdPartyAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The first load always passes true, so it filters by LAN URL whatever the real network
        // is.
        getThirdApps(true);
        LePlayLog.w(TAG, "initView=");
    }

    /**
     * Returns at once with no request when no network is available, leaving the grid unchanged.
     * With isWifi true, only apps with a non-empty lanurl are kept. With false, only apps with a
     * non-empty wanUrl whose netType suits the mobile network are kept.
     */
    public void getThirdApps(boolean isWifi) {
        if (!NetWorkUtils.isAvailable(getActivity())) {
            return;
        }
        String url = AppUrl.LEBOBANG_APP_INFOS;
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            channel = SDKManager.getInstance().getOnConnectServiceInfo().getChannel();
        }
        Map<String, String> pMaps = new HashMap<>();
        pMaps.put("c", "app");
        pMaps.put("a", "lebobang");
        // The null check lets a missing channel fall through to the else branch; e.g. a channel
        // containing "alibaba" sends appid 2004, while null or "" sends 2003.
        if (channel != null && channel.contains("alibaba")) {
            pMaps.put("appid", "2004");
        } else {
            pMaps.put("appid", "2003");
        }
        pMaps.put("platformType", "1");
        AsyncHttpParameter atp = new AsyncHttpParameter(url,
                Utils.getMapParams(pMaps));
        LePlayLog.i(TAG, "APP url" + url);
        LePlayLog.i(TAG, "saveDevices" + pMaps.toString());
        atp.in.requestMethod = 0;
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {

            @Override
            public void onRequestResult(AsyncHttpParameter pAtp) {
                try {
                    // Only result type 0 is parsed; any other result leaves the grid's current
                    // items in place.
                    if (pAtp.out.resultType == 0) {
                        JSONObject jobj = new JSONObject(pAtp.out.result);
                        LePlayLog.i(TAG, "saveDevices" + pAtp.out.result);
                        int status = jobj.optInt("status");
                        // A non-200 status, or a missing or empty data array, returns early, so
                        // the grid keeps its old items rather than being cleared.
                        if (status != 200) {
                            return;
                        }
                        JSONArray mJsData = jobj.optJSONArray("data");
                        if (mJsData == null || mJsData.length() <= 0) {
                            return;
                        }
                        ArrayList<ThirdPartApp> arrayList = new ArrayList<>();
                        for (int i = 0; i < mJsData.length(); i++) {
                            // getInt and getString throw when a key is missing; the outer catch
                            // then logs it and setArrayList is skipped, so one malformed entry
                            // discards the whole response.
                            JSONObject mData = mJsData.getJSONObject(i);
                            ThirdPartApp thirdPartyApp = new ThirdPartApp();
                            thirdPartyApp.setId(mData.getInt("id"));
                            thirdPartyApp.setName(mData.getString("name"));
                            thirdPartyApp.setPackageName(mData.getString("packageName"));
                            thirdPartyApp.setIconUrl(mData.getString("iconUrl"));
                            thirdPartyApp.setAppSkipUrl(mData.getString("appSkipUrl"));
                            thirdPartyApp.setAppDlUrl(mData.getString("appDlUrl"));
                            String lanUrl = mData.getString("lanurl");
                            String wanUrl = mData.getString("wanUrl");
                            thirdPartyApp.setLanUrl(lanUrl);
                            thirdPartyApp.setWanUrl(wanUrl);
                            thirdPartyApp.setWanType(mData.getString("wanType"));
                            thirdPartyApp.setLanType(mData.getString("lanType"));
                            thirdPartyApp.setSort(mData.getString("sort"));
                            // Example: on Wi-Fi, an entry whose lanurl is "" is dropped even if
                            // its wanUrl is set.
                            if (isWifi) {
                                if (!lanUrl.equals("")) {
                                    arrayList.add(thirdPartyApp);
                                }
                            } else {
                                if (!isWifi) {
                                    String netType = mData.getString("netType");
                                    if (!wanUrl.equals("")) {
                                        try {
                                            // On 4G, netType "1" or "3" qualifies; on other mobile
                                            // networks "2" or "3" does, so "3" passes both. An
                                            // exception here is logged and drops only this item
                                            // while the loop goes on.
                                            if (NetWorkUtils.is4G(getActivity())) {
                                                if (netType.equals("1") || netType.equals("3")) {
                                                    arrayList.add(thirdPartyApp);
                                                }
                                            } else {
                                                if (netType.equals("2") || netType.equals("3")) {
                                                    arrayList.add(thirdPartyApp);
                                                }
                                            }
                                        } catch (Exception e) {
                                            LePlayLog.w(TAG, e);
                                        }
                                    }
                                }
                            }
                        }
                        // Replaces the whole list and then refreshes every row, rather than
                        // appending to what was shown.
                        thirdPartyAdapter.setArrayList(arrayList);
                        thirdPartyAdapter.notifyDataSetChanged();

                    }
                } catch (Exception E) {
                    LePlayLog.w(TAG, E);
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(atp, listener);
    }


    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected void setListener() {

    }

    /**
     * Loading happens through getThirdApps from initView, so loadData and loadFail do nothing
     * here.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void lazyLoad() {
        // On lazy load this fragment only sends report event "9"; it fetches no data.
        SourceDataReport.getInstance().movieEventReport("9");
    }

    @Override
    protected void loadFail() {
    }
}
