/*
 * Builds the ad-configuration request URL from the saved UI language, the app key, the app version
 * code and the device manufacturer. It logs the URL and hands it to the shared async HTTP manager,
 * which reports the result to the caller's callback typed as AdBean.
 */
package com.hpplay.advertisement.datasource;

import android.content.Context;
import android.os.Build;

import com.hpplay.AppSession;
import com.hpplay.advertisement.datasource.beans.AdBean;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.net.datasource.AbstractDataSource;

public class AdDataSource extends AbstractDataSource {
    public static void getAdConfig(HttpCallBack<AdBean> callBack) {
        // Falls back to "def" when no language has been saved under the LanguageActivity
        // preferences.
        String language = Utils.getContext().getSharedPreferences("LanguageActivity", Context.MODE_PRIVATE).getString("language", "def");
        String url = AppUrl.AD_CONFIG_URL + "c=setting&a=pagesetting&appid=" + ChannelUtil.APP_KEY
                + "&aversion=" + AppSession.getInstance().versionCode + "&model=" + Build.MANUFACTURER + "&language=" + language + "&version=1.0";
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, "");
        LePlayLog.i("AbstractDataSource", " url=" + url);
        AsyncManager.getInstance().exeHttpTask(parameter, callBack);
    }
}
