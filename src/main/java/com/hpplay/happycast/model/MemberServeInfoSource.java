/*
 * Fetches the member's service information over HTTP asynchronously, using the stored login token.
 */
package com.hpplay.happycast.model;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.model.entity.MemberServeInfo;
import com.hpplay.net.datasource.AbstractDataSource;

public class MemberServeInfoSource extends AbstractDataSource{
    public static void getMemberServeInfo(HttpCallBack<MemberServeInfo> httpCallBack) {
        // The token is appended as the last path segment; with no saved token the URL ends in "/".
        AsyncHttpParameter parameter = new AsyncHttpParameter(AppUrl.MEMBER_SERVE_INFO_URL + "/" + SpUtils.getString("token",""), null);
        parameter.in.requestMethod = 0;
        LePlayLog.i("AbstractDataSource","MemberServeUrl url" +AppUrl.MEMBER_SERVE_INFO_URL);
        // Returns at once; the response or failure arrives later through httpCallBack.
        AsyncManager.getInstance().exeHttpTask(parameter, httpCallBack);
    }
}
