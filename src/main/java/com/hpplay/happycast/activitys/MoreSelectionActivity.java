/*
 * Shows a grid of third-party apps fetched from a server, switching between a loading view, the
 * result grid and a retry view with a Wi-Fi link. onCreate binds the views and listeners.
 * startGetApp then shows the loading layout, sends the request a second later and arms a 10-second
 * timer. A status-200 reply cancels that timer and shows the grid, filled from the reply's data
 * array. If the timer fires first, its message goes through MyHandler to loadFailLayout. The
 * handler and the timer are shared by the request callback, the retry button and onDestroy, which
 * cancels both.
 */
package com.hpplay.happycast.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.MoreThirdPartyAdapter;
import com.hpplay.happycast.view.widget.GridViewInSV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多界面
 */
public class MoreSelectionActivity extends Activity {
    private static final String TAG = "MoreSelectionActivity";
    /**
     * Overwritten in init by the intent's "channel" extra, which is null when the extra is absent;
     * getAppInfos checks for null before matching it.
     */
    private String channel = "";
    private ImageView selection_back_iv;
    private GridViewInSV selection_gv;
    /**
     * Frame animation for the loading spinner; loadDeaultLayout loads a new one on each call, and
     * the success and fail layouts stop it.
     */
    private AnimationDrawable frameAnim;
    // 加载中界面
    private LinearLayout selection_loading_ll;
    private ImageView selection_loading_iv;
    private RelativeLayout selection_rl = null;// 已连接wifi-root
    // 再来试试
    private LinearLayout selection_again_ll;
    // 未连接wifi-root
    private LinearLayout selection_again_main_ll;
    /**
     * Tapping this opens the system Wi-Fi settings through openWifi.
     */
    private TextView selection_con_wifi_tv;
    private MoreThirdPartyAdapter thirdPartyAdapter;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity; it runs the delayed layout switches and receives the timeout
     * message.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Timeout timer for one fetch attempt, null when no attempt is pending; it is cancelled on a
     * successful reply, before each new attempt and in onDestroy.
     */
    private Timer showTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.selection_activity);
        // init already schedules the first fetch, so the listeners are attached after the first
        // load has been queued.
        init();
        initListener();
    }


    /**
     * 初始化
     */
    private void init() {
        // A failure while looking up views is only logged, and the fetch below still starts.
        try {
            channel = getIntent().getStringExtra("channel");
            selection_loading_ll = (LinearLayout) findViewById(R.id.selection_loading_ll);
            selection_again_ll = (LinearLayout) findViewById(R.id.selection_again_ll);
            selection_again_main_ll = (LinearLayout) findViewById(R.id.selection_again_main_ll);
            selection_rl = (RelativeLayout) findViewById(R.id.selection_rl);
            selection_back_iv = (ImageView) findViewById(R.id.selection_back_iv);
            selection_loading_iv = (ImageView) findViewById(R.id.selection_loading_iv);
            selection_gv = (GridViewInSV) findViewById(R.id.selection_gv);
            selection_con_wifi_tv = (TextView) findViewById(R.id.selection_con_wifi_tv);
            thirdPartyAdapter = new MoreThirdPartyAdapter(this,false);
            selection_gv.setAdapter(thirdPartyAdapter);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // Called outside the try, so a load is scheduled even when view binding failed.
        startGetApp();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        try {
            selection_con_wifi_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWifi();
                }
            });
            selection_again_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts the whole cycle: the loading view, the delayed request and a
                    // fresh 10-second timeout.
                    startGetApp();
                }
            });
            selection_back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing every pending handler message and runnable stops a
        // late timeout or layout switch from reaching the destroyed activity.
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startGetApp() {
        try {
            // The loading layout appears after 100 ms and the request is sent after 1000 ms, so
            // the spinner is visible before the network call starts.
            loadDeaultLayout();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAppInfos();
                    // Any existing timer is replaced, so only the newest attempt can time out; a
                    // retry 5 s into an attempt restarts the full 10 s countdown.
                    if (showTimer != null){
                        showTimer.cancel();
                        showTimer = null;
                    }
                    startLoadingTimer();
                }
            },1000);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 获取app信息
     */
    public void getAppInfos() {
        try {
            // With no network the method returns without a request, and the timer started by
            // startGetApp still switches to the fail layout after 10 s.
            if (!NetWorkUtils.isAvailable(this)) {
                return;
            }
            String url = AppUrl.LEBOBANG_APP_INFOS;
            Map<String, String> map = new HashMap<>();
            map.put("c", "app");
            map.put("a", "lebobang");
            // The appid sent depends on whether the channel extra contains this substring; a null
            // channel takes the else branch.
            if (channel != null && channel.contains("alibaba")) {
                map.put("appid", "2004");
            } else {
                map.put("appid", "2003");
            }
            map.put("platformType", "1");
            AsyncHttpParameter httpParameter = new AsyncHttpParameter(url, Utils.getMapParams(map));
            LePlayLog.i(TAG, "tAPP url:" + url);
            LePlayLog.i(TAG, "tAPP map:" + map.toString());
            httpParameter.in.requestMethod = 0;
            AsyncHttpRequestListener httpRequestListener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter param) {
                    // Only resultType 0 is handled; any other type, a null body or a non-200
                    // status leaves the timer running, so the fail layout appears when it fires.
                    if (param.out.resultType == 0) {
                        try {
                            if (param.out.result == null) {
                                return;
                            }
                            JSONObject openWifiResult = new JSONObject(param.out.result);
                            LePlayLog.i(TAG, "tAPP result:" + param.out.result);
                            if (openWifiResult.optInt("status") == 200) {
                                try {
                                    // Cancelling the timer here stops the pending timeout from
                                    // replacing the success view with the fail view.
                                    if (showTimer != null){
                                        showTimer.cancel();
                                        showTimer = null;
                                    }
                                    loadSuccessLayout();
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }
                                // A 200 reply with a missing or empty data array still shows the
                                // success layout, but the grid keeps whatever list it already had.
                                JSONArray jsonArray = openWifiResult.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    ArrayList<ThirdPartApp> apps = new ArrayList<>();
                                    // Each element is parsed on its own, and a missing required
                                    // key makes getInt or getString throw, which drops only that
                                    // app; five entries with one lacking "iconUrl" give four apps.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            ThirdPartApp app = new ThirdPartApp();
                                            app.setId(jsonObject.getInt("id"));
                                            app.setName(jsonObject.getString("name"));
                                            app.setPackageName(jsonObject.getString("packageName"));
                                            app.setIconUrl(jsonObject.getString("iconUrl"));
                                            String lanUrl = jsonObject.getString("lanurl");
                                            String wanUrl = jsonObject.getString("wanUrl");
                                            app.setLanUrl(lanUrl);
                                            app.setWanUrl(wanUrl);
                                            app.setWanType(jsonObject.getString("wanType"));
                                            app.setLanType(jsonObject.getString("lanType"));
                                            app.setSort(jsonObject.getString("sort"));
                                            // netType is optional: getString throws when the key
                                            // is missing, and the inner catch keeps the app
                                            // without it.
                                            try {
                                                if (jsonObject.getString("netType") != null) {
                                                    app.setNetType(jsonObject.getString("netType"));
                                                }
                                            } catch (Exception e) {
                                                LePlayLog.w(TAG, e);
                                            }
                                            apps.add(app);
                                        } catch (Exception e) {
                                            LePlayLog.w(TAG, e);
                                        }
                                    }
                                    // The adapter receives the whole new list, which replaces the
                                    // old entries, and is then told to redraw.
                                    thirdPartyAdapter.setArrayList(apps);
                                    thirdPartyAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                }
            };
            AsyncManager.getInstance().exeHttpTaskMainCallback(null, httpParameter, httpRequestListener);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * An existing timer is reused, but startGetApp clears it first, so each attempt normally gets
     * a new one. After 10 s the task runs on the timer's own thread and sends message 0 to the
     * handler, which moves the fail-layout work onto the handler's thread.
     */
    private void startLoadingTimer(){
        if (showTimer == null){
            showTimer = new Timer();
        }
        showTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        },10 * 1000);
    }



    /**
     * 加载请求成功页面
     */
    private void loadSuccessLayout() {
        // The 500 ms post comes after the loading switch, which runs 100 ms after startGetApp, so
        // the success view is not overwritten by the loading layout.
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (selection_rl != null) {
                        selection_rl.setVisibility(View.VISIBLE);
                    }
                    if (selection_again_main_ll != null) {
                        selection_again_main_ll.setVisibility(View.INVISIBLE);
                    }
                    if (selection_loading_ll != null) {
                        selection_loading_ll.setVisibility(View.INVISIBLE);
                        if (frameAnim != null) {
                            frameAnim.stop();
                        }
                        if (selection_back_iv != null) {
                            selection_back_iv.clearAnimation();
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 加载失败时layout
     */
    private void loadFailLayout() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (selection_rl != null) {
                        selection_rl.setVisibility(View.INVISIBLE);
                    }
                    if (selection_again_main_ll != null) {
                        selection_again_main_ll.setVisibility(View.VISIBLE);
                    }
                    if (selection_loading_ll != null) {
                        selection_loading_ll.setVisibility(View.INVISIBLE);
                        if (frameAnim != null) {
                            frameAnim.stop();
                        }
                        if (selection_back_iv != null) {
                            selection_back_iv.clearAnimation();
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 默认的layout
     */
    private void loadDeaultLayout() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (selection_rl != null) {
                        selection_rl.setVisibility(View.INVISIBLE);
                    }
                    if (selection_again_main_ll != null) {
                        selection_again_main_ll.setVisibility(View.INVISIBLE);
                    }
                    if (selection_loading_ll != null) {
                        selection_loading_ll.setVisibility(View.VISIBLE);
                        // A new AnimationDrawable is loaded on every call and set as the loading
                        // image's background, and this is the instance the success and fail
                        // layouts later stop.
                        frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.rotate_cube_big);
                        selection_loading_iv.setBackgroundDrawable(frameAnim);
                        try {
                            // The isRunning check avoids restarting an animation that is already
                            // playing.
                            if (frameAnim != null && !frameAnim.isRunning()) {
                                frameAnim.start();
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                }
            }, 100);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * 打开wifi设置界面
     */
    public void openWifi() {
        try {
            // If no activity handles this settings intent, startActivity throws and the exception
            // is only logged.
            Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(wifiIntent);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Holds the activity only weakly, so queued messages don't keep a finished activity alive;
     * every message, whatever its what value, leads to loadFailLayout.
     */
    private static class MyHandler extends Handler {
        WeakReference<MoreSelectionActivity> moreSelectionActivityWeakReference;

        public MyHandler(MoreSelectionActivity moreSelectionActivity) {
            moreSelectionActivityWeakReference = new WeakReference<>(moreSelectionActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MoreSelectionActivity messageActivity = moreSelectionActivityWeakReference.get();
            if (messageActivity != null) {
                messageActivity.loadFailLayout();
            }
        }
    }
}
