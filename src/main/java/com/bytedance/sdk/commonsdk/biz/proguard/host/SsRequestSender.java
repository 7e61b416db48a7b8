/*
 * Builds the account's ss request and runs it asynchronously. The path carries platform, SDK
 * version, an optional region and the QueryParams fragments, and an HttpRequest aims it at the
 * context's current server with the context timeout. A parser turns the body into an SsResponse.
 * Two RetryRequest layers add listeners, and a RetryingRequest bounds the retries. The finished
 * chain goes to the context's executor inside a CallbackTask, which reports to the given callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.host;

import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.biz.proguard.config.RequestContext;
import com.bytedance.sdk.commonsdk.biz.proguard.params.QueryParams;
import com.bytedance.sdk.commonsdk.biz.proguard.request.CallbackTask;
import com.bytedance.sdk.commonsdk.biz.proguard.request.HostResolverListener;
import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.request.ParsedRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.request.ResponseParser;
import com.bytedance.sdk.commonsdk.biz.proguard.request.ResultCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.request.RetryRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.request.RetryingRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.resolver.HostResolver;

import org.json.JSONException;

public class SsRequestSender {

    public static void sendSsRequest(RequestContext requestContext, String region, ResultCallback<SsResponse> ssResponseResultCallback) {

        // A null or empty region leaves the region parameter out entirely. The three QueryParams
        // fragments are appended in this fixed order.
        String param = (TextUtils.isEmpty(region) ? "" : "&region=" + region)
                + QueryParams.leadingQuery()
                + QueryParams.middleQuery()
                + QueryParams.trailingQuery();
        String url = "/" + requestContext.getAccountId() + "/ss?platform=android&sdk_version=" + "2.0.2"
                + param;

        HttpRequest request = new HttpRequest(requestContext.getProtocol(), requestContext.getServerIp(),
                requestContext.getServerPort(), url, requestContext.getTimeout());
        ParsedRequest<SsResponse> ssRequest = new ParsedRequest<SsResponse>(request,
                new ResponseParser<SsResponse>() {
                    // Passes the raw body to SsResponse.parse; a JSONException is not caught here
                    // and propagates out of the parse.
                    public SsResponse parseResponse(String response) throws JSONException {
                        return SsResponse.parse(response);
                    }

                    @Override
                    public SsResponse parse(String r) throws JSONException {
                        return this.parseResponse(r);
                    }
                });
        // The inner layer attaches a HostResolverListener built on the HostResolver instance for
        // this account.
        RetryRequest<SsResponse> hostRequest = new RetryRequest<SsResponse>(ssRequest,
                new HostResolverListener(HostResolver.getInstance(requestContext.getAccountId())));
        RetryRequest.RequestListener messageErrorRequest = new RequestErrorListener(requestContext);
        // The outer layer wraps the inner one and adds RequestErrorListener, so each failure can
        // switch servers and retarget the request before it is tried again.
        hostRequest = new RetryRequest<SsResponse>(hostRequest, messageErrorRequest);
        // The limit is the server count plus the retry count minus one. For example, 3 server IPs
        // and 2 retries give 4.
        RetryingRequest<SsResponse> retryingRequest = new RetryingRequest<SsResponse>(hostRequest,
                requestContext.getServerIps().length + requestContext.getRetryCount() - 1);
        requestContext.getExecutor().execute(new CallbackTask<SsResponse>(retryingRequest, ssResponseResultCallback));
    }

}
