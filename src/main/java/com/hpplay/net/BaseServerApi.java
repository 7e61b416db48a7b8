package com.hpplay.net;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.net.datasource.AbstractDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the server APIs: GET and POST requests whose JSON answer is parsed by the given
 * HttpCallBack. Each request carries the signed-in user's stored "token" as a header.
 */
public class BaseServerApi extends AbstractDataSource {
    private static final String TAG = "BaseServerApi";
    private static final int METHOD_GET = 0;
    private static final int METHOD_POST = 1;

    public BaseServerApi() {
        super();
    }

    protected void get(String url, AbstractDataSource.HttpCallBack<?> httpCallBack) {
        request(url, null, METHOD_GET, httpCallBack);
    }

    protected void post(String url, String params, AbstractDataSource.HttpCallBack<?> httpCallBack) {
        request(url, params, METHOD_POST, httpCallBack);
    }

    private void request(String url, String params, int method, AbstractDataSource.HttpCallBack<?> httpCallBack) {
        LePlayLog.i(TAG, "request url=" + url + " method=" + method);
        // The base URLs are fixed when the class loads; the server setting is applied again at request time.
        AsyncHttpParameter parameter = new AsyncHttpParameter(ServerAddress.of(url), params);
        parameter.in.requestMethod = method;
        parameter.in.requestHeaders = getHeader();
        if (answersOnMainThread()) {
            AsyncManager.getInstance().exeHttpTaskMainCallback(null, parameter, httpCallBack);
        } else {
            AsyncManager.getInstance().exeHttpTask(parameter, httpCallBack);
        }
    }

    /** Whether the callbacks come on the main thread (for screens that update their views in them). */
    protected boolean answersOnMainThread() {
        return false;
    }

    private static Map<String, String> getHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", SpUtils.getString("token", ""));
        return headers;
    }
}
