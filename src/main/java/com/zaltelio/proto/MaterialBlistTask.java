/*
 * Builds a POST request whose protobuf body is a TextPair holding the configured app id and the
 * SDK version. It is sent to the material blist path under the shared base URL.
 */
package com.zaltelio.proto;

import com.zaltelio.core.api.UMNAdManager;

import java.net.HttpURLConnection;

public class MaterialBlistTask extends ApiRequest {
    public MaterialBlistTask() {
        super(HttpMethod.Post);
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
        // The app id goes in value and the SDK version in label. mConfig is read with no null
        // check, so the manager's config must exist when the body is built.
        TextPair request = new TextPair();
        request.value = UMNAdManager.getInstance().mConfig.appId;
        request.label = SdkBuildInfo.VERSION;
        return MessageBase.serialize(request);
    }

    @Override
    public String getUrl() throws Exception {
        String url = AdConfigHolder.Endpoints.baseUrl + "/mob/mediation/material/blist";
        Logger2.log("------MaterialBlistTask" ,"url " + url);
        return url;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }
}
