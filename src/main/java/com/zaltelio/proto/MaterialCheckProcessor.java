/*
 * Runs one realtime material check: the stored AppInfo2 is sent through MaterialRealtimeTask, and
 * the reply is decoded and parsed as a WlistItem whose type is handed to the callback. A failed
 * parse or request error reaches the callback's onFail instead.
 */
package com.zaltelio.proto;

public class MaterialCheckProcessor extends Processor {

    private AppInfo2 request;
    private MaterialCheckUtils.MaterialCheckCallback callback;

    public MaterialCheckProcessor(AppInfo2 request, MaterialCheckUtils.MaterialCheckCallback callback) {
        this.request = request;
        this.callback = callback;

    }

    @Override
    public ApiRequest createRequest() {
        return new MaterialRealtimeTask(request);
    }

    @Override
    public Phase phase() {
        return Phase.REQUESTAD;
    }

    @Override
    public void onDataReceived(HttpResponse response) throws Exception {
        WlistItem whiteListResposne = WlistItem.parseFrom(ResponseDecoder.decode(response.getBody()));
        if (whiteListResposne != null) {
            if (Logger2.enabled)
                Logger2.log("------MaterialWlistProcessor",JsonUtils.toJson(whiteListResposne));
            callback.onResponse(whiteListResposne.type);
        } else {
            Logger2.log("------MaterialWlistProcessor", "onDataReceived 失败");
            // A null parse is turned into an error here, so the callback hears of it through the
            // same onFail path as transport errors.
            onErrorReceived(new ErrorInfo2("-9008", "pb 解析失败！"));
        }
    }

    @Override
    public void onErrorReceived(ErrorInfo2 errorInfo) {
        Logger2.log("------MaterialWlistProcessor", "onErrorReceived 失败" + errorInfo.msg);
        // The code passed on is always -1, so an ErrorInfo2 code such as -9008 is dropped and only
        // its message reaches the callback.
        callback.onFail(-1,errorInfo.msg);

    }
}
