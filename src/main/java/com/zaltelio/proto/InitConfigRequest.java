/*
 * Describes a GET request for mediation init settings: the URL carries the SDK version and the
 * config's app id, no body is sent, and a protobuf content type is set.
 */
package com.zaltelio.proto;

import com.zaltelio.core.api.UMNAdConfig;

import java.net.HttpURLConnection;

public class InitConfigRequest extends ApiRequest {
    private final UMNAdConfig adConfig;

    public InitConfigRequest(UMNAdConfig config) {
        super(HttpMethod.Get);
        this.adConfig = config;
    }

    @Override
    public Action getAction() {
        return Action.REPLACE_OLD;
    }

    @Override
    public void setHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");

    }

    @Override
    public byte[] getBody() {
        // Null stands for an empty body, in line with the GET method chosen in the constructor.
        return null;
    }

    @Override
    public String getUrl() throws Exception {
        // The SDK version fills the sv parameter and the app id fills aid, appended to the base
        // URL held in AdConfigHolder.Endpoints.
        String initUrl = AdConfigHolder.Endpoints.baseUrl + String.format("/mob/mediation/v2/init?sv=%s&aid=%s", SdkBuildInfo.VERSION, adConfig.appId);
        Logger2.debug("---InitConfigTask: ", "initUrl: "+initUrl);
        return initUrl;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
