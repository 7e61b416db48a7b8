/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call from JavaScript, each
 * acting on the Activity passed in at construction. The calls open an installed app's detail
 * screen, close that activity, start a Sobot chat session identified by a stored user id or a
 * device id, or forward page events to SourceDataReport.
 */
package com.hpplay.happycast.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.hpplay.common.utils.LeLog;
import com.hpplay.common.utils.LeboUtil;
import com.hpplay.SourceDataReport;
import com.hpplay.common.util.SpUtils;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import java.util.List;

public class NetstateWarningJavascriptInterface {
    private static final String TAG = "NetstateWarningJavascriptInterface";
    private Activity activity = null;

    public NetstateWarningJavascriptInterface(Activity mActivity) {
        this.activity = mActivity;
    }

    @JavascriptInterface
    public void nowBuyClick() {
        // Walks every installed package looking for one exact package name. The explicit view
        // intent fires only on a match, so when that app is absent the click does nothing.
        PackageManager pm = activity.getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo packageInfo : packageInfoList) {
            if (packageInfo.packageName.equals("com.taobao.taobao")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("taobao://item.taobao.com/item.htm?id=45608467135");
                intent.setData(uri);
                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                activity.startActivity(intent);
                return;
            }
        }
    }

    @JavascriptInterface
    public void returnBtnClick() {
        // Finishes the activity supplied at construction.
        activity.finish();
    }

    @JavascriptInterface
    public void webReturnApp(String url) {
        // Same effect as returnBtnClick.
        activity.finish();
    }

    @JavascriptInterface
    public void joinQQGroup(String qqContent) {
        LeLog.e(TAG, "user_id = " + SpUtils.getString("user_id", ""));
        LeLog.e(TAG, "cuid = " + LeboUtil.getCUid64(activity));
        String[] qqcontents = qqContent.split(",");
        SourceDataReport.getInstance().disPlayEventReport("520");
        Information information = new Information();
        information.setAppkey("YOUR_SOBOT_APPKEY");
        try {
            // A non-empty stored user_id becomes the chat uid; otherwise the value from
            // LeboUtil.getCUid64 is used, turned into a string by concatenation. A failure here is
            // only logged, and the chat still starts, possibly with no uid set.
            if (!SpUtils.getString("user_id", "").equals("")) {
                information.setUid(SpUtils.getString("user_id", ""));
            } else {
                information.setUid(LeboUtil.getCUid64(activity) + "");
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        try {
            // Failures to start the chat are only logged, so the calling page gets no error back.
            SobotApi.startSobotChat(activity, information);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }


    @JavascriptInterface
    public void askQuestion(String st, String sn) {
        try {
            LeLog.i(TAG, "askQuestion sn: " + sn + " -- st： " + st);
            // initDataReport runs on every call, before getInstance is used for the H5 event
            // report; any exception from either call is logged and swallowed.
            SourceDataReport.initDataReport(activity);
            SourceDataReport.getInstance().disPlayH5EventReport(st, sn);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }
}
