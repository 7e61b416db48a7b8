/*
 * Runs the interstitial for one ad that InteractionMessageHandler holds under a hash code. init
 * looks up the ad and slot, sets the title, wires the close and image taps, then downloads the
 * image. The screen counts as shown once the image loads, the download fails, or close is tapped.
 * Only then does canBackPressed allow back. Show, click and render errors go to the handler under
 * the same hash code.
 */
package com.torvalia.adsdk.lib.helper.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.torvalia.adsdk.lib.helper.CallManager;
import com.torvalia.adsdk.lib.helper.interfaces.InteractionCallback;
import com.torvalia.adsdk.lib.helper.interfaces.InteractionInterface;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.img.DownloadImageTask;
import com.torvalia.ptgapi.component.interaction.InteractionMessageHandler;

/**
 * The interstitial screen's logic: it shows the ad that was handed over under the hash code (image,
 * title), reports show, click and close through InteractionMessageHandler, and closes on the close
 * button. Back closes the screen only once the ad is shown.
 */
public class InteractionManager implements InteractionInterface {
    public static final String ADVERT_HASH_CODE_KEY = "advert_hash_code";

    private String advertHashCode;
    private boolean shown;

    @Override
    public void init(final Activity activity, final String advertHashCode, final InteractionCallback callback) {
        this.advertHashCode = advertHashCode;
        final InteractionMessageHandler handler = InteractionMessageHandler.getInstance();
        final Ad ad = handler.getAdvertInfo(advertHashCode);
        final AdSlot adSlot = handler.getAdSlot(advertHashCode);
        // A missing ad is reported as render error 50007 and the screen finishes before any view
        // is set up; adSlot may still be null further on.
        if (ad == null) {
            handler.onRenderError(advertHashCode, 50007, "资源对象为空!");
            activity.finish();
            return;
        }
        callback.setContentView(0);
        if (callback.getAdvertTitleTv() != null) {
            callback.getAdvertTitleTv().setText(TextUtils.isEmpty(ad.getTitle()) ? ad.getDesc() : ad.getTitle());
        }
        if (callback.getAdvertCloseIv() != null) {
            callback.getAdvertCloseIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting shown first makes canBackPressed true even if the image has not
                    // loaded yet.
                    shown = true;
                    callback.backPressed();
                }
            });
        }
        if (callback.getAdvertIv() != null) {
            callback.getAdvertIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the ad's target first, then reports the click to the handler.
                    CallManager.callViewClick(v.getContext(), ad, adSlot);
                    handler.onAdClicked(advertHashCode);
                }
            });
        }
        new DownloadImageTask(activity, new DownloadImageTask.Callback() {
            @Override
            public void onError(Exception e) {
                // A failed download is reported as render error 50009 and the screen closes; the
                // ad is not marked exposed.
                handler.onRenderError(advertHashCode, 50009, "资源下载异常!");
                shown = true;
                callback.backPressed();
            }

            @Override
            public void onLoad(Bitmap bmp) {
                // The image can arrive after the user has left; a finishing activity gets neither
                // the bitmap nor a show report.
                if (activity.isFinishing()) {
                    return;
                }
                if (callback.getAdvertIv() != null) {
                    callback.getAdvertIv().setImageBitmap(bmp);
                }
                shown = true;
                // This is the only place that marks the ad exposed and sends onAdShow.
                ad.setAdExposed(true);
                handler.onAdShow(advertHashCode);
            }
        }).start(ad.getSrc());
    }

    @Override
    public boolean canBackPressed() {
        return shown;
    }

    @Override
    public void onDestroy() {
        // Only the hash code is dropped; shown and the listeners set in init stay.
        advertHashCode = null;
    }
}
