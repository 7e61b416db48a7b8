/*
 * Static notification entry points that take a web presentation listener plus state, error, media
 * or URL values. Each body is empty, so a call returns at once without touching the listener.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.presentation;

import com.hpplay.sdk.source.api.IWebPresentationInfoListener;

public final class PresentationNotifier {
    public static void notifyStateChanged(IWebPresentationInfoListener listener, int state, int error) {
    }

    public static void notifyError(IWebPresentationInfoListener listener, int error, String playbackUrl, String path) {
    }

    public static void notifyMediaChanged(IWebPresentationInfoListener listener, boolean canAutoPlay, String currentTime, String currentSpeed, boolean canSendVolumeEvent) {
    }

    public static void notifyUrlChanged(IWebPresentationInfoListener listener, String action, String presentValue) {
    }
}
