/*
 * Shows a four-column grid of third-party app entries that it fetches from a remote service.
 * initView builds the grid around a ThirdAppAdapter and starts a fetch right away. getThirdApps
 * sends the request with an appid that depends on the connected service's channel. Its
 * asynchronous callback parses the JSON, keeps only the entries that suit the network mode, and
 * then replaces the adapter's list. The fragment lifecycle callbacks do nothing.
 */
package com.hpplay.happycast.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.listeners.FragmentLifecycle;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.ThirdAppAdapter;
import com.hpplay.view.utils.ItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdContentFragment extends BaseFragment implements FragmentLifecycle {

    private static final String TAG = "ThirdContentFragment";
    private ThirdAppAdapter thirdPartyAdapter;
    /**
     * Starts empty, so appid falls back to 2003 until a connected service reports a channel; each
     * getThirdApps call that finds service info overwrites it, possibly with null, and it is never
     * reset.
     */
    private String channel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third_content;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = $(R.id.recyclerView);
        thirdPartyAdapter = new ThirdAppAdapter(getActivity(), true);
        // The column count must match spanCount in the decoration below so the dividers line up
        // with the grid columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        ItemDecoration decor = ItemDecoration.newBuilder()
                .spanCount(4)
                .horizontalDivider(new ColorDrawable(Color.TRANSPARENT), 5, true)
                .verticalDivider(new ColorDrawable(Color.TRANSPARENT), 5, true)
                .build();
        recyclerView.addItemDecoration(decor);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(thirdPartyAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The first load always uses the LAN filter (isWifiOrNot true), whatever the actual
        // connection is.
        getThirdApps(true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentOnResume() {

    }

    @Override
    public void onFragmentUnVisible() {

    }

    @Override
    public void onFragmentOnPause() {

    }

    /**
     * With true, only entries that have a non-empty lanurl are kept; with false, an entry needs a
     * non-empty wanUrl and a netType that fits the current connection. Without a network it
     * returns before any request, so the grid keeps what it already shows.
     */
    public void getThirdApps(final boolean isWifiOrNot) {
        if (!NetWorkUtils.isAvailable(getActivity())) {
            return;
        }
        String url = AppUrl.LEBOBANG_APP_INFOS;
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            channel = SDKManager.getInstance().getOnConnectServiceInfo().getChannel();
        }
        Map<String, String> saveDevices = new HashMap<String, String>();
        saveDevices.put("c", "app");
        saveDevices.put("a", "lebobang");
        // A channel containing "alibaba" gives appid 2004; a null channel, or any channel without
        // that substring, gives 2003.
        if (channel != null && channel.contains("alibaba")) {
            saveDevices.put("appid", "2004");
        } else {
            saveDevices.put("appid", "2003");
        }
        saveDevices.put("platformType", "1");
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, Utils.getMapParams(saveDevices));
        LePlayLog.i(TAG, "APP url" + url);
        LePlayLog.i(TAG, "saveDevices" + saveDevices.toString());
        parameter.in.requestMethod = 0;
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {

                // Only resultType 0 is parsed; any other result is dropped, and the grid is left
                // unchanged.
                if (param.out.resultType == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(param.out.result);
                        LePlayLog.i(TAG, "saveDevices" + param.out.result);
                        int code = jsonObject.optInt("status");
                        // A status other than 200, or a missing or empty data array, leaves the
                        // adapter untouched; a non-empty array from which no entry passes the
                        // filter still replaces the list with an empty one.
                        if (code == 200) {
                            JSONArray data = jsonObject.optJSONArray("data");
                            if (data != null && data.length() > 0) {
                                ArrayList<ThirdPartApp> arrayList = new ArrayList<ThirdPartApp>();
                                // Each getInt/getString throws when its key is missing, and the
                                // outer catch then ends the whole parse, so one malformed entry
                                // stops the list from being updated at all.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject customJson = data.getJSONObject(i);
                                    ThirdPartApp thirdPartyCustom = new ThirdPartApp();
                                    thirdPartyCustom.setId(customJson.getInt("id"));
                                    thirdPartyCustom.setName(customJson.getString("name"));
                                    thirdPartyCustom.setPackageName(customJson.getString("packageName"));
                                    thirdPartyCustom.setIconUrl(customJson.getString("iconUrl"));
                                    thirdPartyCustom.setAppSkipUrl(customJson.getString("appSkipUrl"));
                                    thirdPartyCustom.setAppDlUrl(customJson.getString("appDlUrl"));
                                    String lanUrl = customJson.getString("lanurl");
                                    String wanUrl = customJson.getString("wanUrl");
                                    thirdPartyCustom.setLanUrl(lanUrl);
                                    thirdPartyCustom.setWanUrl(wanUrl);
                                    thirdPartyCustom.setWanType(customJson.getString("wanType"));
                                    thirdPartyCustom.setLanType(customJson.getString("lanType"));
                                    thirdPartyCustom.setSort(customJson.getString("sort"));
                                    if (isWifiOrNot) {
                                        if (!lanUrl.equals("")) {
                                            arrayList.add(thirdPartyCustom);
                                        }
                                    } else if (!isWifiOrNot) {
                                        // netType is read before wanUrl is checked, so an entry
                                        // without netType aborts the parse even when its wanUrl is
                                        // empty.
                                        String netType = customJson.getString("netType");
                                        if (!wanUrl.equals("")) {
                                            try {
                                                // On 4G an entry is kept for netType "1" or "3",
                                                // otherwise for "2" or "3", so "3" passes on both.
                                                // If is4G throws, the error is logged and only this
                                                // entry is skipped.
                                                if (NetWorkUtils.is4G(getActivity())) {
                                                    //如果是4G网络状态
                                                    if (netType.equals("1") || netType.equals("3")) {
                                                        arrayList.add(thirdPartyCustom);
                                                    }
                                                } else {
                                                    //如果是wifi网络状态
                                                    if (netType.equals("2") || netType.equals("3")) {
                                                        arrayList.add(thirdPartyCustom);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                LePlayLog.w(TAG, e);
                                            }
                                        }
                                    }
                                }
                                // The adapter's list is replaced as a whole rather than merged
                                // with earlier results, and a full refresh is requested.
                                thirdPartyAdapter.setArrayList(arrayList);
                                thirdPartyAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }

}
