/*
 * Describes the POST to the material chk path that MaterialCheckProcessor uses for a realtime
 * check, sending the given AppInfo2 as protobuf.
 */
package com.zaltelio.proto;

import java.net.HttpURLConnection;

public class MaterialRealtimeTask extends ApiRequest {
    // 请求内容
    private AppInfo2 request;

    public MaterialRealtimeTask(AppInfo2 request) {
        super(HttpMethod.Post);
        this.request = request;
    }


    @Override
    public Action getAction() {
        return Action.ADD_NEW;
    }

    @Override
    public void setHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
    }


    @Override
    public byte[] getBody() {
        // The AppInfo2 reference is stored in the constructor and serialized only when getBody
        // runs, so its fields are read at that point.
        return MessageBase.serialize(request);
    }

    @Override
    public String getUrl() throws Exception {
        String url = AdConfigHolder.Endpoints.baseUrl + "/mob/mediation/material/chk";
        Logger2.log("------MaterialRealtimeTask" ,"url " + url);
        return url;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }
}
