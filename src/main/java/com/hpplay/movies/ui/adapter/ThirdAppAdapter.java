/*
 * Shows a list of third-party app entries as clickable tiles and decides what happens when one is
 * tapped. On a 4G connection, an entry whose net type is "2" shows a full-screen popup that can
 * open Wi-Fi settings, and the tap goes no further. Otherwise, real entries send an asynchronous
 * hit count and a click report before openApp runs. openApp checks the local database, using a
 * Wi-Fi or remote lookup chosen by isWifi. A known entry is launched by its skip URL or by its
 * package launch intent. An unknown one is routed to a guide screen, with a flag saying whether
 * its package is installed. The list must be supplied through setArrayList, and the last tapped
 * entry stays readable in currentThirdPartApp.
 */
package com.hpplay.movies.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.db.sqlite.DBUtil;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.movies.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ThirdAppAdapter extends RecyclerView.Adapter<ThirdAppAdapter.VH> {
    private String TAG = ThirdAppAdapter.class.getSimpleName();

    /**
     * Set on every tap before any network or placeholder check, so it holds the last tapped entry
     * even when the tap is then stopped by the Wi-Fi popup.
     */
    public ThirdPartApp currentThirdPartApp;

    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setArrayList supplies data.
     */
    private List<ThirdPartApp> arrayList = new ArrayList<>();
    /**
     * Fixed at construction; it picks the database lookup, the report code ("706" or "707") and
     * the iswifi flag passed to the guide screen.
     */
    private boolean isWifi;

    public ThirdAppAdapter(Context context, boolean isWifi) {
        this.isWifi = isWifi;
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thirdparty_item, viewGroup, false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, final int position) {
        // Captured for the click listener; the report id inside the listener is read again from
        // arrayList by position when the tap happens.
        final ThirdPartApp thirdPartApp = arrayList.get(position);
        vh.name.setText(arrayList.get(position).getName());
        try {
            // Holders are recycled, so the image is cleared first; otherwise a row with no icon
            // would keep a previous row's picture.
            vh.third_party_image.setImageDrawable(null);
            // The placeholder entry (id 0 and a name starting with "更多") gets the built-in more
            // icon.
            if (arrayList.get(position).getId() == 0 && arrayList.get(position).getName().startsWith("更多")) {
                vh.third_party_image.setImageResource(R.drawable.icon_more);
            }
            // A non-empty URL is loaded with icon_more as the placeholder drawable; any exception
            // here is logged and leaves the image as set so far.
            if (!arrayList.get(position).getIconUrl().equals("")) {
                Glide4Helper.getInstance().loadImage(0, ContextCompat.getDrawable(context, R.drawable.icon_more), vh.third_party_image, arrayList.get(position).getIconUrl());
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        vh.third_party_ll.setOnClickListener(view -> {
            try {
                currentThirdPartApp = thirdPartApp;
                // On 4G, an entry with net type "2" opens the Wi-Fi popup and returns, so no hit
                // count, report or launch happens for that tap.
                if (NetWorkUtils.is4G(context) && thirdPartApp.getNetType().equals("2")){
                    try {
                            ConnectToWifiWindow connectDialog = new ConnectToWifiWindow(context, thirdPartApp.getNetType());
                            // The context is cast to Activity; if that activity is finishing, the
                            // popup is skipped and the tap continues to the normal open path
                            // below.
                            if (!((Activity) context).isFinishing()) {
                                connectDialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                return;
                            }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
                if (null != thirdPartApp) {
                    // Hit counting and click reporting are skipped when the id is 0 or the name
                    // starts with "更多"; openApp still runs for those entries.
                    if (thirdPartApp.getId() != 0 && !thirdPartApp.getName().startsWith("更多")) {
                        hitConut(thirdPartApp.getId() + "");
                        if (isWifi) {
                            SourceDataReport.getInstance().tAppClickEventReport("706", "2", arrayList.get(position).getId() + "");
                        } else {
                            SourceDataReport.getInstance().tAppClickEventReport("707", "2", arrayList.get(position).getId() + "");
                        }
                    }
                    openApp(thirdPartApp);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        });
    }

    /**
     * Full-screen popup over a translucent background; being focusable and outside-touchable, it
     * also closes on taps outside its content.
     */
    private class ConnectToWifiWindow extends PopupWindow {
        private ConnectToWifiWindow(Context context, String netType) {
            super(context);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
            @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.connect_wifi_window, null, false);
            TextView titleTv = view.findViewById(R.id.connect_wifi_tv);
            TextView textTv = view.findViewById(R.id.connect_wifi_text_tv);
            ImageView closeIv = view.findViewById(R.id.connect_wifi_close_iv);
            // Only net type "2" replaces the body text; any other value keeps the layout's default
            // text.
            if (netType.equals("2")) {
                textTv.setText(context.getString(R.string.remote_unsupport_under4g));
            }
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Dismissal is skipped once the hosting activity is finishing.
                        if (!((Activity) context).isFinishing()) {
                            dismiss();

                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            // Tapping the title opens the system Wi-Fi settings and then closes the popup.
            titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openWifi(context);
                        dismiss();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            setContentView(view);
        }

    }

    private void openWifi(Context context) {
        try {
            // If no activity handles the settings action, startActivity throws and the failure is
            // only logged.
            Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(wifiSettingsIntent);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Chooses between launching a known app and routing to the guide screen. The database count
     * decides the branch: for example, existAppRemote returning 1 while isWifi is false takes the
     * launch branch.
     */
    public void openApp(ThirdPartApp thirdPartApp) {
        LePlayLog.i(TAG, "isWifi = " + isWifi);
        // Stays 0 for a null entry, which then reaches the else branch and returns there.
        int existApp = 0;
        if (isWifi) {
            if (null != thirdPartApp) {
                existApp = DBUtil.getInstance().existApp(thirdPartApp.getId() + "", thirdPartApp.getName() + "");
            }
        } else {
            if (null != thirdPartApp) {
                existApp = DBUtil.getInstance().existAppRemote(thirdPartApp.getId() + "", thirdPartApp.getName() + "");
            }
        }
        if (existApp > 0) {
            try {
                // The placeholder entry does nothing on the launch branch, apart from the lookup
                // above.
                if (thirdPartApp.getId() != 0 && !thirdPartApp.getName().startsWith("更多")) {
                    if (isWifi) {
                        SourceDataReport.getInstance().tAppClickEventReport("706", "7", thirdPartApp.getId() + "");
                    } else {
                        SourceDataReport.getInstance().tAppClickEventReport("707", "7", thirdPartApp.getId() + "");
                    }
                    // With no skip URL, the package's launcher intent is used;
                    // getLaunchIntentForPackage returns null when the package is missing or has no
                    // launcher activity, and a failure toast is shown.
                    if (thirdPartApp.getAppSkipUrl() == null || TextUtils.isEmpty(thirdPartApp.getAppSkipUrl())) {
                        LePlayLog.i(TAG, "open by package directly");
                        //跳包名
                        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(thirdPartApp.getPackageName());
                        if (launchIntentForPackage != null) {
                            context.startActivity(launchIntentForPackage);
                        } else {
                            ToastUtils.toastMessage(context, context.getString(R.string.app_open_fail), -1);
                        }
                    } else {
                        LePlayLog.i(TAG, "open by aishu directly");
                        //跳对应页面
                        Uri uri = Uri.parse(thirdPartApp.getAppSkipUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        } else {
            if (null == thirdPartApp) {
                return;
            }

            if (thirdPartApp.getId() == 0 && thirdPartApp.getName().startsWith("更多")) {
                return;
            }
            // The guide's tag flag is true only when the package is currently installed on the
            // device.
            if (isPkgInstalled(thirdPartApp.getPackageName())) {
                startGuide(thirdPartApp, true);
            } else {
                startGuide(thirdPartApp, false);
            }

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify slots rather than entries.
        return position;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Replaces the list reference without notifying the adapter; the caller must call a notify
     * method for the change to appear.
     */
    public void setArrayList(List<ThirdPartApp> arrayList) {
        this.arrayList = arrayList;

    }

    /**
     * Caches the three item views looked up once per inflated row.
     */
    public static class VH extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout third_party_ll;
        ImageView third_party_image;

        public VH(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.third_party_name);
            third_party_ll = itemView.findViewById(R.id.third_party_ll);
            third_party_image = itemView.findViewById(R.id.third_party_image);
        }
    }

    /**
     * The guide activity is reached through the router by path; the keys "app", "tag" and "iswifi"
     * are what it receives in its extras.
     */
    private void startGuide(ThirdPartApp thirdPartApp, boolean tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("app", thirdPartApp);
        bundle.putBoolean("tag", tag);
        bundle.putBoolean("iswifi", isWifi);
        ARouterUtils.navigation("/app/ThirdGuideActivity", bundle);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, leaving
     * packageInfo null so the method returns false.
     */
    private boolean isPkgInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LePlayLog.w(TAG, e);
        }
        if (packageInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the entry id as form parameters (c=app, a=hitCount, id) to the app-info URL without
     * waiting; the tap continues immediately.
     */
    public void hitConut(String id) {

        final String url = AppUrl.LEBOBANG_APP_INFOS;

        Map<String, String> params = new HashMap<>();

        params.put("c", "app");
        params.put("a", "hitCount");
        params.put("id", id);
        byte[] postData = Utils.getMapParams(params);
        final AsyncHttpParameter parameter = new AsyncHttpParameter(url, postData);
        parameter.in.requestMethod = 0;
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                // Only a resultType of 0 is parsed and logged; any other result is dropped without
                // a message.
                if (parameter.out.resultType == 0) {

                    try {
                        JSONObject jsonObject = new JSONObject(parameter.out.result);
                        LePlayLog.i(TAG, "hitConut" + parameter.out.result);
                        jsonObject.optInt("status");


                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }

                }
            }
        };

        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }
}
