/*
 * Queries the GSLB server, here whether a TV supports automatic upgrade, through one shared
 * instance. checkSupportUpgrade builds a GET URL from its arguments. The reply handler either
 * passes a message to the caller's SupportUpgradeListener or shows a toast on failure.
 */
package com.hpplay.net.datasource;

import android.text.TextUtils;

import com.hpplay.common.R;
import com.hpplay.common.listeners.SupportUpgradeListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ServerManager;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.net.BaseServerApi;
import com.hpplay.net.base.CheckTvSupportUpgradeBean;

/**
 * gslb服务器的请求
 */

public class GslbDataSource extends BaseServerApi {

    private static final String TAG = "GslbDataSource";
    /**
     * Fixed at class initialization from ServerManager's GSLB URL, as are the endpoints built from
     * it.
     */
    private static final String BASE_URL = ServerManager.getInstance().getServer().getGslbApiUrl();
    /**
     * 判断tv是否支持自动升级
     */
    private static final String CHECK_SUPPORT_UPGRADE = BASE_URL + "/SupportUpgrade";
    /**
     * 获取app开关配置信息
     */
    private static final String GET_SWITCH_CONFIG = BASE_URL + "/GetSwitchConf";

    private GslbDataSource() {
        super();
    }

    private static class GslbDataSourceInstance {
        private static final GslbDataSource INSTANCE = new GslbDataSource();

        static GslbDataSource getInstance() {
            return INSTANCE;
        }
    }

    public static GslbDataSource getInstance() {
        return GslbDataSource.GslbDataSourceInstance.getInstance();
    }

    /***************************** 接口请求 *****************************/


    /**
     * 判断tv是否支持自动升级
     *
     * @param uid        设备id
     * @param appid      appid
     * @param supportUpgradeListener 执行操作的listener
     */
    public void checkSupportUpgrade(String uid, int appid, SupportUpgradeListener supportUpgradeListener) {
        // Arguments are concatenated as given; for example, uid "abc" and appid 7 give BASE_URL +
        // "/SupportUpgrade?uid=abc&appid=7".
        String request = CHECK_SUPPORT_UPGRADE + "?" + "uid="
                + uid + "&appid=" + appid;
        LePlayLog.i(TAG, "checkSupportUpgrade:" + request);
        get(request, new AbstractDataSource.HttpCallBack<CheckTvSupportUpgradeBean>() {
            @Override
            public void onSuccess(CheckTvSupportUpgradeBean bean) {
                // A reply without data produces no callback, so the listener is called only when
                // data is present.
                if (bean.data != null) {
                    try {
                        LePlayLog.i(TAG, "checkSupportUpgrade result=" + bean.data);
                        String msg = bean.data.msg;
                        if (TextUtils.isEmpty(msg)) {
                            // An empty server message is replaced by the localized
                            // tv_unsupport_reason string, so the listener still receives text.
                            msg = Utils.getContext().getString(R.string.tv_unsupport_reason);
                        }
                        if (supportUpgradeListener != null) {
                            supportUpgradeListener.isSupport(msg);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Failures show the raw error text to the user and never reach the listener;
                // cancelled requests do not arrive here at all.
                ToastUtils.toastMessage(error);
                LePlayLog.w(TAG, "checkSupportUpgrade, onFail：" + error);
            }
        });
    }

}
