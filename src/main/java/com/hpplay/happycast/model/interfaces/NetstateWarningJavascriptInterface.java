/*
 * Exposes methods to JavaScript in a web page shown inside an Activity. Through them the page can
 * close that Activity, open a product page in another installed app, open customer support, send
 * analytics events, and read or clear the login state. Every method acts through the Activity
 * given to the constructor, so that Activity must stay valid while the page can call in.
 * getUserToken either starts the login flow or returns a signed JSON block of credentials.
 */
package com.hpplay.happycast.model.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.hpplay.AppSession;
import com.hpplay.SourceDataReport;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.helper.UdeskHelper;
import com.hpplay.helper.VerificationHelperFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetstateWarningJavascriptInterface {
    private Activity activity = null;
    private static final String TAG = "NetstateWarningJavascriptInterface";

    public NetstateWarningJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void nowBuyClick() {
        // Scans the installed packages for one exact package name; if none matches, nothing
        // happens.
        List packages = activity.getPackageManager().getInstalledPackages(8192);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = (PackageInfo) packages.get(i);
            if (packageInfo.packageName.equals("com.taobao.taobao")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("taobao://item.taobao.com/item.htm?id=45608467135"));
                // Naming the component explicitly sends the view intent straight to that app's
                // detail screen.
                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                activity.startActivity(intent);
                break;
            }
        }
    }

    @JavascriptInterface
    public void returnBtnClick() {
        activity.finish();
    }

    @JavascriptInterface
    public void webReturnApp(String data) {
        activity.finish();
    }

    @JavascriptInterface
    public void joinQQGroup(String key) {
        // Logs the stored user id and the session uid before reporting the event and opening the
        // support helper. Failures in the helper are logged and not passed back to the page.
        LePlayLog.e(TAG, "user_id = " + SpUtils.getString("user_id", ""));
        LePlayLog.e(TAG, "cuid = " + AppSession.getInstance().uid);
        String[] subType = key.split(",");
        SourceDataReport.getInstance().disPlayEventReport("520");
        try {
            UdeskHelper.callUdesk(activity);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @JavascriptInterface
    public void askQuestion(String st, String s) {
        try {
            LePlayLog.i(TAG, "askQuestion sn: " + s + " -- st： " + st);
            // Reporting is initialized with the Activity first, then the page's two values are
            // forwarded unchanged.
            SourceDataReport.initDataReport(activity);
            SourceDataReport.getInstance().disPlayH5EventReport(st, s);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @JavascriptInterface
    public String getUserToken() {
        // Without a stored login flag this starts the login flow and returns null, so the page has
        // to call again after login.
        if (!SpUtils.getBoolean("is_login", false)) {
            VerificationHelperFactory.getInstance().loginAuth(activity);
            return null;
        } else {
            // The timestamp has 17 digits, from year through milliseconds. The same value is both
            // signed and sent, so the receiver can recompute the MD5 sign.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
            Date date = new Date();
            String time = sdf.format(date);
            String signStr = MD5Utils.MD5("appid=" + ChannelUtil.APP_KEY + "&timestamp=" + time + "&uid=" + AppSession.getInstance().getUid() + "&key=YOUR_SIGN_KEY");
            JSONObject json = new JSONObject();
            try {
                json.put("token",SpUtils.getString("token", null));
                json.put("appid", ChannelUtil.APP_KEY);
                json.put("uid", AppSession.getInstance().uid);
                json.put("sign", signStr);
                json.put("timestamp", time);
                json.put("authtoken", AppSession.getInstance().token);
                json.toString();
            } catch (JSONException e) {
                LePlayLog.i(TAG, "getUserToken Error: " + e);
            }
            LePlayLog.i(TAG, "获取用户信息");
            return json.toString();
        }
    }

    @JavascriptInterface
    public void unregisterAccountSuccess(boolean result){
        // Only a true result logs the user out; false is ignored.
        if (result) {
            VerificationHelperFactory.getInstance().logout(Utils.getContext(),true);
        }
    }
}
