/*
 * Offers static notify methods for opened, message, error and result events on a web presentation
 * listener. Each method has an empty body, so a call does nothing and never reaches the listener.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.webpresentation;

import com.hpplay.component.common.screencupture.IWebPresentationInfoListener;

public final class WebPresentationNotifier {
    public static void notifyOpened(IWebPresentationInfoListener listener, int width, int height) {
    }

    public static void notifyMessage(IWebPresentationInfoListener listener, String type, String message) {
    }

    public static void notifyError(IWebPresentationInfoListener listener, int code, String type, String message) {
    }

    public static void notifyResult(IWebPresentationInfoListener listener, boolean success, String type, String message, boolean dismiss) {
    }
}
