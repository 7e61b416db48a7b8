/*
 * Talks to the device and desk endpoints of the SaaS API through one shared instance. It uploads
 * and reads per-user info and Wi-Fi settings, reads app resource slots, and fetches the app
 * configuration and the Android package name list. Requests go out through get and post inherited
 * from BaseServerApi, and replies are parsed by AbstractDataSource.HttpCallBack, delivered on the
 * main thread as the answersOnMainThread override requests. cacheAppResource, getAppConfig and
 * getAppPackageName handle their own replies and store the results in DataCacheUtil, SpUtils,
 * GlobalConstant or SMSLoginHelper for other code to read later.
 */
package com.hpplay.net.datasource;

import android.text.TextUtils;

import com.hpplay.common.DataCacheUtil;
import com.hpplay.common.GlobalConstant;
import com.hpplay.common.base.LegacyA11yGuardPolicy;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ServerManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.SMSLoginHelper;
import com.hpplay.net.BaseServerApi;
import com.hpplay.net.base.AppConfigDataBean;
import com.hpplay.net.base.AppReSourceDataBean;
import com.hpplay.net.base.AppReSourceSingleDataBean;
import com.hpplay.net.base.BaseBean;
import com.hpplay.net.base.CommonInfoBean;
import com.hpplay.net.base.CommonInfoListBean;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.net.base.WifiBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonDataSource extends BaseServerApi {
    private static final String TAG = "CommonDataSource";

    /**
     * Read once when the class is initialized; as static final strings, every URL below keeps that
     * value, and a later change of server in ServerManager does not reach them.
     */
    private static final String BASE_URL = ServerManager.getInstance().getServer().getSASSApiUrl();
    private static final String UPLOAD_INFO = BASE_URL + "/api/lebo-device/endpoint/network/upload-info";
    private static final String GET_INFO = BASE_URL + "/api/lebo-device/endpoint/network/get-info";
    private static final String GET_APP_CONFIG = BASE_URL + "/api/lebo-device/endpoint/network/get-app-config";
    private static final String GET_WIFI = BASE_URL + "/api/lebo-device/endpoint/network/get-wifi";
    private static final String GET_APP_RESOURCE = BASE_URL + "/api/lebo-desk/endpoint/app-resource";
    private static final String UPLOAD_WIFI = BASE_URL + "/api/lebo-device/endpoint/network/upload-wifi";
    public static final String GET_APP_PACKAGE_NAME = BASE_URL + "/api/lebo-rabbit/lebo/app/getAppPackageNameList";

    /*
        SingleTon
     */
    public static CommonDataSource getInstance() {
        // Delegates to the holder class, whose instance is created once on the first call, under
        // the JVM's class initialization lock.
        return CommonDataSourceInstance.getInstance();
    }

    public void cacheAppResource() {
        // The same code string is both requested here and matched in the reply, so only entries
        // for that slot are cached.
        this.getAppResource("app_cloud_mirror", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                    @Override
                    public void onSuccess(AppReSourceDataBean bean) {
                        try {
                            // 缓存云镜像资源位
                            if (bean.data != null && bean.data.size() > 0) {
                                for (ResourceDataBaseBean resourceDataBean : bean.data) {
                                    // A null code throws here and ends in the catch, which logs it
                                    // and skips the rest of the list; if several entries match,
                                    // the last one stays in the cache under the shared key.
                                    if (resourceDataBean.code.equals("app_cloud_mirror")) {
                                        // 缓存
                                        DataCacheUtil.getInstance().putCacheData("app_cloud_mirror",
                                                resourceDataBean);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        LePlayLog.w(TAG, "获取资源位失败：" + error);
                    }
                }
        );
    }

    //获取应用配置信息
    public void getAppConfig() {
        get(GET_APP_CONFIG, new AbstractDataSource.HttpCallBack<AppConfigDataBean>() {
            @Override
            public void onSuccess(AppConfigDataBean appConfigDataBean) {
                // A null data object skips every step below, leaving all previously stored values
                // in place.
                if (appConfigDataBean.data != null) {
                    try {
                        LePlayLog.i(TAG, "get dongle appid"
                                + "=" + appConfigDataBean.data.dongleAppId
                                +" app_AIassistant_switch: "+appConfigDataBean.data.app_AIassistant_switch);
                        // 设置dongleappId
                        String dongleAppId = appConfigDataBean.data.dongleAppId;
                        // An empty value leaves the current DONGLE_APP_ID unchanged, as with the
                        // two download URLs below.
                        if (!TextUtils.isEmpty(dongleAppId)) {
                            GlobalConstant.DONGLE_APP_ID = dongleAppId;
                        }

                        // 获取lic文件下载地址并保存
                        String lic_bag_download_url = appConfigDataBean.data.androidMeetingLicense;
                        if (!TextUtils.isEmpty(lic_bag_download_url)) {
                            SpUtils.putString("lic_bag_download_url", lic_bag_download_url);
                        }

                        // 获取证书文件下载地址并保存
                        String cert_pem_url = appConfigDataBean.data.certPem;
                        if (!TextUtils.isEmpty(cert_pem_url)) {
                            SpUtils.putString("cert_pem_url", cert_pem_url);
                        }

                        //启动图标
                        GlobalConstant.LAUNCHER_ICON =
                                appConfigDataBean.data.launcherIcon;

                        // The skip count is written with no check, just like the launcher icon
                        // above it, which is assigned even when null or empty, unlike the guarded
                        // URLs.
                        int max_skip_count = appConfigDataBean.data.app_Introductory_page;
                        SpUtils.putInt("max_skip_count", max_skip_count);
                        SpUtils.putInt("key_ai_assistant", appConfigDataBean.data.app_AIassistant_switch);
                        Integer a11yGuardSwitch = appConfigDataBean.data.app_main_thread_a11y_guard_switch;
                        if (a11yGuardSwitch != null) {
                            int value = a11yGuardSwitch;
                            // Only 0 and 1 change the policy: 1 enables it, 0 disables it, and any
                            // other value such as 2 is logged and ignored; a null field leaves the
                            // stored setting untouched.
                            if (value == 0 || value == 1) {
                                boolean enabled = value == 1;
                                LegacyA11yGuardPolicy.setRemoteEnabled(Utils.getContext(), enabled);
                                LePlayLog.i(TAG, "cache main thread a11y guard switch=" + enabled);
                            } else {
                                LePlayLog.w(TAG, "ignore invalid main thread a11y guard switch=" + value);
                            }
                        }
                        if (!TextUtils.isEmpty(appConfigDataBean.data.mob_register_message)) {
                            // The change-bind code is copied whenever the register code is
                            // present, even if the change-bind code itself is empty.
                            SMSLoginHelper.TEMP_CODE = appConfigDataBean.data.mob_register_message;
                            SMSLoginHelper.CHANGE_BIND_TEMP_CODE = appConfigDataBean.data.mob_change_message;
                        }
                        int secondlySwitch= appConfigDataBean.data.corporatemember_switch;
                        SpUtils.putInt("corp_member_switch", secondlySwitch);
                    } catch (Exception e) {
                        // An exception in any step stops the steps after it, so later values in
                        // this block keep their previous contents.
                        LePlayLog.w(TAG, e);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                LePlayLog.w(TAG, "获取应用配置信息失败：" + error);
            }
        });
    }

    //获取包名配置
    public void getAppPackageName() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body names only the platform; no user or device id is sent.
            jsonObject.put("appType", "Android");
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String params = jsonObject.toString();

        post(GET_APP_PACKAGE_NAME, params, new AbstractDataSource.HttpCallBack<CommonInfoListBean>() {
            @Override
            public void onSuccess(CommonInfoListBean commonInfoListBean) {
                // The whole reply is cached under the request URL as its key, so readers look it
                // up with GET_APP_PACKAGE_NAME.
                DataCacheUtil.getInstance().putCacheData(GET_APP_PACKAGE_NAME,commonInfoListBean);
            }

            @Override
            public void onFail(String error) {
                LePlayLog.w(TAG, "获取包名配置失败：" + error);
            }
        });
    }


    /**
     * Private, so the holder's instance is the only one that exists.
     */
    private CommonDataSource() {
        super();
    }

    /**
     * The callers update their views in the answers.
     */
    @Override
    protected boolean answersOnMainThread() {
        return true;
    }

    private static class CommonDataSourceInstance {
        /**
         * Created when the holder class is first touched, which happens only inside getInstance.
         */
        private static final CommonDataSource INSTANCE = new CommonDataSource();

        static CommonDataSource getInstance() {
            return INSTANCE;
        }
    }

    //获取APP资源位信息
    public void getAppResource(String code, AbstractDataSource.HttpCallBack<AppReSourceDataBean> httpCallBack) {
        // The code becomes one path segment; for example, "app_cloud_mirror" gives
        // GET_APP_RESOURCE + "/app_cloud_mirror".
        String url = GET_APP_RESOURCE + "/" + code;
        get(url, httpCallBack);
    }

    public void getAppResource(String appcode, String code, AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean> httpCallBack) {
        // Builds two path segments, app code first, for a single resource that parses into
        // AppReSourceSingleDataBean.
        String url = GET_APP_RESOURCE + "/" + appcode + "/" + code;
        get(url, httpCallBack);
    }

    public void getInfo(String uid, String key, AbstractDataSource.HttpCallBack<CommonInfoBean> httpCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("key", key);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String params = jsonObject.toString();
        // As in the other posts here, a failed put is only logged, and the body is sent with the
        // fields added before it.
        post(GET_INFO, params, httpCallBack);
    }

    //拉取wifi
    public void getWifi(String uid, AbstractDataSource.HttpCallBack<WifiBean> httpCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String params = jsonObject.toString();
        post(GET_WIFI, params, httpCallBack);
    }

    //上传wifi
    public void setWifi(String uid, String ssid, String pwd, AbstractDataSource.HttpCallBack<WifiBean> httpCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("ssid", ssid);
            jsonObject.put("pwd", pwd);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String params = jsonObject.toString();
        // Sends uid, ssid and pwd as one JSON object; the reply parses into WifiBean, as in
        // getWifi.
        post(UPLOAD_WIFI, params, httpCallBack);
    }

    public void uploadInfo(String uid, String key, String info, AbstractDataSource.HttpCallBack<BaseBean> httpCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("key", key);
            jsonObject.put("info", info);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String params = jsonObject.toString();
        post(UPLOAD_INFO, params, httpCallBack);
    }
}
