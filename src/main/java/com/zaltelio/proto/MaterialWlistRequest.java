/*
 * Builds a POST request to the mediation material whitelist endpoint under the configured base
 * URL. The body is a protobuf-serialized pair carrying the app id and the SDK version, sent with a
 * matching Content-Type header.
 */
package com.zaltelio.proto;

import com.zaltelio.core.api.UMNAdManager;

import java.net.HttpURLConnection;

public class MaterialWlistRequest extends ApiRequest {
    public MaterialWlistRequest() {
        super(HttpMethod.Post);
    }

    @Override
    public String getUrl() throws Exception {
        String url = AdConfigHolder.Endpoints.baseUrl + "/mob/mediation/material/wlist";
        Logger2.debug("------MaterialWlistProcessor", "url " + url);
        return url;
    }

    @Override
    public Action getAction() {
        return Action.ADD_NEW;
    }

    @Override
    public byte[] getBody() {
        // The app id goes in value and the SDK version in label before MessageBase serializes the
        // pair.
        TextPair pair = new TextPair();
        pair.value = UMNAdManager.getInstance().mConfig.appId;
        pair.label = SdkBuildInfo.VERSION;
        Logger2.debug("------MaterialWlistProcessor",
                "appId " + pair.value + " " + pair.label);
        return MessageBase.toByteArray(pair);
    }

    @Override
    public void setHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
