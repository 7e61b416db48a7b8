/*
 * Describes the HTTP exchange used for both init and ad config fetches. It is a gzip-accepting
 * protobuf POST to the config host, and its body is built from the request, or from the cached
 * slots when the request is null.
 */
package com.lantedex.common.request;

import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.nano.AdConfig2;
import com.lantedex.constant.ServerUrls;
import com.lantedex.utils.net.NetTask;
import com.google.protobuf.nano.MessageNano;
import com.lantedex.utils.schedule.ScheduledTask;

import java.net.HttpURLConnection;

/**
 * 获取配置请求
 */

public class ConfigHttpRequest extends NetTask {

    private AdRequestBean request;

    public ConfigHttpRequest(AdRequestBean request) {
        super(RequestMethod.Post);
        this.request = request;
    }

    @Override
    public String getKey() {
        // All instances share one key, the class name, and getPolicy returns ADD_NEW for that
        // shared key.
        return getClass().getSimpleName();
    }

    @Override
    public ScheduledTask.ConflictPolicy getPolicy() {
        return ScheduledTask.ConflictPolicy.ADD_NEW;
    }

    @Override
    public void addHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
        connection.setRequestProperty("Accept-Encoding", "gzip");
    }

    @Override
    public byte[] getBody() {
        // The body is built when this is called, not in the constructor, so it reflects device and
        // cache state at the time it is sent.
        AdConfig2 config = RequestPayloadBuilder.buildRequest(request);
        return MessageNano.toByteArray(config);
    }

    @Override
    public String getUrl() throws Exception {
        return ServerUrls.configHost + "/mob/config";
    }
}
