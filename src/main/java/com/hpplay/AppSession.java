/*
 * Keeps one shared set of session values (uid, tUid, hid, mac, token, tid and version) behind a
 * singleton that getInstance creates on first call. init fills them from SpUtils, falling back to
 * SDK info, a newly built source HID or an empty string, and reads the MAC from DeviceUtil.
 * checkAutoToken acts only after setServerTime and setExpireTime have stored non-zero values, and
 * it may then call SDKManager.sdkReAuth. setServerUrl copies selected server URLs from an auth
 * response into SpUtils.
 */
package com.hpplay;

import android.text.TextUtils;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.UrlUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.entity.SDKAuthEntity;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.utils.LeboUtil;

import java.util.List;

public class AppSession {
    private static final String TAG = "AppSession";
    public String uid;
    public String tUid;
    public String hid;
    public String mac = "";
    public String token;
    public String tid;
    public String tvAppId;
    public long versionCode;
    public String versionName;
    /**
     * A millisecond timestamp, because checkAutoToken subtracts it from System.currentTimeMillis.
     */
    private long serverTime;
    /**
     * The token lifetime in hours, compared with the whole hours elapsed in checkAutoToken.
     */
    private int expireTime;
    public static AppSession instance;


    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void init() {
        // init overwrites tid, versionCode and versionName with fixed values, replacing anything
        // the setters stored before it ran.
        tid = "1";
        uid = SpUtils.getString("uid", LelinkSourceSDK.getInstance().getSDKInfos(1));
        token = SpUtils.getString("sdk_token", "");
        tUid = SpUtils.getString("user_id","");
        hid = SpUtils.getString("hid", LeboUtil.getNewSourceHID(Utils.getContext()));
        mac = DeviceUtil.getMac(Utils.getContext());
        versionCode = 551012L;
        versionName = "5.10.12";
        LePlayLog.i(TAG, "uid=" + uid + " hid=" + hid);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /**
     * Elapsed time is cut down to whole hours. With expireTime 24, 22.9 hours gives h = 22 and a
     * margin of 2, so nothing happens; 23 hours gives a margin of 1 and triggers re-auth. A zero
     * in either field means it is not set, and the check is skipped.
     */
    public void checkAutoToken() {
        if(serverTime==0||expireTime==0){
            return;
        }
        long useTime = System.currentTimeMillis() - serverTime;
        int h = (int) (useTime / 1000 / 3600);
        LePlayLog.i(TAG, "auth token 有效时间：" + expireTime + "小时 当前已在线时间：" + h + " 小时");
        if (expireTime - h < 2) {
            LePlayLog.i(TAG, "auth token 已接近过期,重新Auth获取token..");
            SDKManager.getInstance().sdkReAuth();
        }
    }

    public void setServerUrl(SDKAuthEntity.Data.Server server) {
        if (server != null) {
            List<SDKAuthEntity.Data.Server.URL> urls = server.url_list;
            // Entries whose converted URL is empty are skipped. Only the names gslb and
            // report_ssl2 are stored, each under its own name as the key, and all other names are
            // ignored.
            for (SDKAuthEntity.Data.Server.URL url : urls) {
                String realUrl = UrlUtils.covertUrl(url.url);
                LePlayLog.i(TAG, url.name + "==" + realUrl);
                if (TextUtils.isEmpty(realUrl)) {
                    continue;
                }
                switch (url.name) {
                    case "gslb":
                        SpUtils.putString("gslb", realUrl);
                        break;
                    case "report_ssl2":
                        SpUtils.putString("report_ssl2", realUrl);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
