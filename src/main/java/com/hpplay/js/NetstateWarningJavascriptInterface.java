/*
 * Bridge object for a WebView page: each method marked JavascriptInterface can be called from the
 * page's JavaScript. The page uses it to close the hosting activity, open a store item in another
 * app when that app is installed, send event reports through SourceDataReport, fetch a signed
 * login payload, and log the user out. Login state is read from SpUtils ("is_login", "token") and
 * from AppSession; getUserToken starts the login flow instead when the user is not logged in.
 */
package com.hpplay.js;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.hpplay.AppSession;
import com.hpplay.SourceDataReport;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.VerificationHelperFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取h5字段，调用接口
 */


public class NetstateWarningJavascriptInterface {
    private static final String TAG = "NetstateWarningJavascriptInterface";
    /**
     * The activity that hosts the WebView; its package manager starts external apps, and finish()
     * closes the page.
     */
    private Activity activity = null;

    public NetstateWarningJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void nowBuyClick() {
        // Scans all installed packages and opens the fixed item link only when the target app is
        // present; otherwise the click does nothing.
        List<PackageInfo> pakageList = activity.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo pi : pakageList) {
            if (pi.packageName.equals("com.taobao.taobao")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("taobao://item.taobao.com/item.htm?id=45608467135"));
                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                activity.startActivity(intent);
                // Stops after the first matching package.
                break;
            }
        }
    }

    @JavascriptInterface
    public void returnBtnClick() {
        activity.finish();
    }

    //返回按钮
    @JavascriptInterface
    public void webReturnApp(String buttenValue) {
        // The button value from the page is not used; every call just closes the activity.
        activity.finish();
    }


    @JavascriptInterface
    public void joinQQGroup(String key) {
        LePlayLog.e(TAG, "user_id = " + SpUtils.getString("user_id", ""));
        LePlayLog.e(TAG, "cuid = " + AppSession.getInstance().uid);
        String[] keys = key.split(",");
        // Sends the same display event report whatever key string the page passes.
        SourceDataReport.getInstance().disPlayEventReport("520");
        int length = keys.length;
    }


    /**
     * 上报H5事件
     */
    @JavascriptInterface
    public void askQuestion(String url, String key) {
        try {
            LePlayLog.i(TAG, "askQuestion sn: " + key + " -- st： " + url);
            // Sets up reporting against this activity before the first report is sent.
            SourceDataReport.initDataReport(activity);
            SourceDataReport.getInstance().disPlayH5EventReport(url, key);
        } catch (Exception e) {
            // Any failure is logged as a warning and not passed back to the page.
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * 获取HappyCast用户的token
     */
    @JavascriptInterface
    public String getUserToken() {
        // When not logged in, this starts the login flow and returns null to JavaScript, so the
        // page must call again after login.
        if (!SpUtils.getBoolean("is_login", false)) {
            VerificationHelperFactory.getInstance().loginAuth(activity);
            return null;
        }
        Date date = new Date();
        // Gives a 17-digit timestamp down to milliseconds; Locale.US keeps the digits ASCII.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);

        String timestamp = dateFormat.format(date);
        // The sign is the MD5 of appid, timestamp, uid and key joined in this fixed order, so any
        // change to the order or the field names changes the signature.
        String params = "appid=" + ChannelUtil.APP_KEY + "&"
                + "timestamp=" + timestamp + "&"
                + "uid=" + AppSession.getInstance().getUid() + "&"
                + "key=YOUR_SIGN_KEY";
        String MD5 = MD5Utils.MD5(params);
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so "token" is left out when none
            // is stored.
            json.put("token", SpUtils.getString("token", null));
            json.put("appid", ChannelUtil.APP_KEY);
            json.put("uid", AppSession.getInstance().uid);
            json.put("sign", MD5);
            json.put("timestamp", timestamp);
            json.put("authtoken", AppSession.getInstance().token);
            json.toString();
        } catch (JSONException e) {
            LePlayLog.i(TAG, "getUserToken Error: " + e);
        }

        // Returns the JSON text with whatever fields were added before any JSONException.
        return json.toString();
    }


    @JavascriptInterface
    public void unregisterAccountSuccess(boolean unregister) {
        // A false flag leaves the session as it is; only a confirmed unregister logs out.
        if (unregister) {
            VerificationHelperFactory.getInstance().logout(Utils.getContext(), true);
        }
    }

}
