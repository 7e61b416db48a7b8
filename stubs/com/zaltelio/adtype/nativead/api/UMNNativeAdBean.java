/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a loaded native ad (never built: the stand-in does not fill); it keeps its listeners and renders nothing. */
package com.zaltelio.adtype.nativead.api;

import android.view.View;

import com.zaltelio.core.bean.UMNNativeExtraInfo;

import java.util.HashMap;
import java.util.Map;

public class UMNNativeAdBean {
    public Map<String, String> extraMap = new HashMap<>();
    public String nativeExpressType;
    public UMNNativeMaterial material;
    private boolean destroyed;
    private UMNNativeEventListener eventListener;
    private UMNNativeMediaListener mediaListener;

    public boolean isNativeExpress() {
        return nativeExpressType != null;
    }

    public String getNativeExpressType() {
        return nativeExpressType;
    }

    public UMNNativeMaterial getMaterial() {
        return material;
    }

    public boolean isValid() {
        return !destroyed && (material != null || nativeExpressType != null);
    }

    public void setNativeEventListener(UMNNativeEventListener listener) {
        eventListener = listener;
    }

    public void setNativeMediaListener(UMNNativeMediaListener listener) {
        mediaListener = listener;
    }

    public void renderView(UMNNativeAdView adView, View mediaView) {
    }

    public void register(UMNNativeAdView adView, UMNNativeExtraInfo extraInfo) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destory() {
        destroyed = true;
        eventListener = null;
        mediaListener = null;
    }
}
