/*
 * Places an album order with the content server and opens the returned pay_url in the registered
 * web view activity for a result. The five-argument overload orders the whole album by passing a
 * null track id. Without a login token the handler fails immediately with NotLoginException and no
 * request is sent. A request failure or an empty pay_url both end in onFailure. onSuccess only
 * means the cashier page was started, not that payment finished.
 */
package com.jaltalor.platform.service.pay.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.NotLoginException;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.user.UserSession;

import org.json.JSONObject;

/**
 * 专辑购买：向内容服务器下单，在收银台网页完成支付。下单失败即支付失败。
 */
public class PayAlbum {

    /**
     * @param extras extras for the cashier page, may be null
     */
    public static XmlyRequest startPay(long albumId, final Activity activity, final int requestCode, final Bundle extras,
                                       final PayCallback callback) {
        return startPay(albumId, null, activity, requestCode, extras, callback);
    }

    /**
     * @param trackId the track to buy of an album sold by track, null for the whole album
     */
    public static XmlyRequest startPay(long albumId, String trackId, final Activity activity, final int requestCode,
                                       final Bundle extras, final PayCallback callback) {
        XmlyRequest.ResponseHandler handler = new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) {
                String payUrl = json.optString("pay_url");
                if (TextUtils.isEmpty(payUrl)) {
                    callback.onFailure();
                    return;
                }
                // The caller's extras are added after the url extra, so an extras entry named url
                // would replace the pay url.
                Intent intent = new Intent(activity, WebViewActivity.activityClass);
                intent.putExtra("url", payUrl);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                // The activity result comes back to the calling activity under requestCode.
                activity.startActivityForResult(intent, requestCode);
                callback.onSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure();
            }
        };
        if (UserSession.getInstance().getToken() == null) {
            return XmlyRequest.failed(handler, new NotLoginException());
        }
        return XmlyRequest.get("pay/album/order", handler, "album_id", albumId, "track_id", trackId,
                "access_token", UserSession.getInstance().getToken().getAccessToken());
    }

    public interface PayCallback {
        /**
         * The order is placed and the cashier page opened.
         */
        void onSuccess();

        void onFailure();
    }
}
