package com.hpplay.sdk.source.bean;

import android.app.Activity;
import android.view.View;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.lang.ref.WeakReference;

/**
 * The resolved parameters of one running cast, handed from the play controller to the protocol
 * bridges: target receiver, protocol, cast and media type, URL and mirror settings.
 */
public class OutParameter {
    /**
     * 1 push media, 2 mirror.
     */
    public int castType;
    /**
     * 101 audio, 102 video, 103 photo.
     */
    public int mimeType;
    /**
     * The protocol the cast speaks to the receiver (1 Lelink, 3 DLNA, 7/8 mirror variants).
     */
    public int protocol;
    public LelinkServiceInfo serviceInfo;
    public String urlID;
    public String session;
    public int startPosition;
    public int mirrorResLevel;
    public int mirrorBitRateLevel;
    public int mirrorSendTimeout;
    public boolean isAutoBitrate = true;
    public boolean mirrorAudioEnable;
    public int fullScreenType;
    public boolean isExpandMirror;
    private String url;
    private WeakReference<Activity> expandActivity;
    private WeakReference<View> expandView;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Activity getExpandActivity() {
        return expandActivity == null ? null : expandActivity.get();
    }

    public View getExpandView() {
        return expandView == null ? null : expandView.get();
    }

    /**
     * The activity and view shown on the receiver's expansion screen; kept weakly so a closed
     * screen is not held.
     */
    public void setExpandInfo(Activity activity, View view) {
        this.expandActivity = activity == null ? null : new WeakReference<>(activity);
        this.expandView = view == null ? null : new WeakReference<>(view);
    }
}
