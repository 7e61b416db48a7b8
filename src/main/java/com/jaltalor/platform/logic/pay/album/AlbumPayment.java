/*
 * Buys a whole album or one of its tracks through PayAlbum and forwards the outcome to the
 * caller's Callback. Both public methods go through pay, which differs only by whether a track id
 * is passed. When an owner is given, the request is registered with it as a subscription, so
 * unsubscribing the owner cancels the payment request.
 */
package com.jaltalor.platform.logic.pay.album;

import android.app.Activity;
import android.os.Bundle;

import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.service.pay.album.PayAlbum;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * 购买专辑或专辑中的一集：下单后在收银台网页支付；页面关闭时请求随之取消
 */
public class AlbumPayment {

    public static void payAlbum(String albumId, Activity activity, int requestCode, SubscriptionEnable owner, Callback callback) {
        pay(albumId, null, activity, requestCode, owner, callback);
    }

    public static void payTrack(String albumId, String trackId, Activity activity, int requestCode, SubscriptionEnable owner,
                                Callback callback) {
        pay(albumId, trackId, activity, requestCode, owner, callback);
    }

    private static void pay(String albumId, String trackId, Activity activity, int requestCode, SubscriptionEnable owner,
                            final Callback callback) {
        // Extras stay null for an album purchase. A track purchase also carries the track id under
        // "trackId".
        Bundle extras = null;
        if (trackId != null) {
            extras = new Bundle();
            extras.putString("trackId", trackId);
        }
        // Long.parseLong throws NumberFormatException for a null or non-numeric album id, before
        // any request is started.
        final XmlyRequest request = PayAlbum.startPay(Long.parseLong(albumId), trackId, activity, requestCode, extras,
                new PayAlbum.PayCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailure();
                    }
                });
        if (owner != null) {
            // Adapter that lets the owner's subscription bookkeeping drive the request:
            // unsubscribe cancels it, and isUnsubscribed mirrors its canceled state.
            owner.addSubscription(new Subscription() {
                @Override
                public void unsubscribe() {
                    request.cancel();
                }

                @Override
                public boolean isUnsubscribed() {
                    return request.isCanceled();
                }
            });
        }
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
