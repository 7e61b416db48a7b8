/*
 * Receives the text result of a device-pixel-ratio probe and decides whether to record it on the
 * presentation as its desktop dpr. A reading above 1.01 is accepted at once and starts pinch
 * fitting. A reading within 0.01 of the previous one (passed in as fallbackDpr) is accepted as
 * confirmed. Otherwise, while attempts remain, probeDpr is scheduled again 300 ms later, carrying
 * the reading forward. On the last attempt, the latest valid reading is cached.
 */
package com.hpplay.component.screencapture.webpresentation;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.webpresentation.WebPresentationCaptureSource.WebCapturePresentation;

/** dpr 探测的 JS 结果回调：dpr 已有定论则忽略；否则确认 / 重试 / 放弃 */
class DprProbeCallback implements ValueCallback<String> {
    private static final String TAG = "WebPresentationCap";
    private static final long PROBE_RETRY_MS = 300L;

    public final WebCapturePresentation presentation;
    public final WebView view;
    public final float fallbackDpr;
    public final int attemptsLeft;

    public DprProbeCallback(WebCapturePresentation presentation, WebView view, float fallbackDpr,
              int attemptsLeft) {
        this.presentation = presentation;
        this.view = view;
        this.fallbackDpr = fallbackDpr;
        this.attemptsLeft = attemptsLeft;
    }

    @Override
    public void onReceiveValue(String raw) {
        // Any positive desktop dpr means an earlier callback already decided, so late or duplicate
        // results change nothing.
        if (WebCapturePresentation.getDesktopDpr(presentation) > 0f) return; // 已定论
        float dpr = 0f;
        try {
            // Null or non-numeric text throws and leaves dpr at 0, which counts as invalid below.
            dpr = Float.parseFloat(raw);
        } catch (Throwable ignore) {
        }
        boolean valid = dpr > 0f;
        if (valid && dpr > 1.01f) {
            // dpr 大于 1 视为 pinch-zoom 页面，直接定论并开始缩放适配
            WebCapturePresentation.setDesktopDpr(presentation, dpr);
            CLog.i(TAG, "desktop viewport: dpr=" + dpr + " pinch=true");
            WebCapturePresentation.startPinchFit(presentation, view);
        } else if (valid && fallbackDpr > 0f && Math.abs(dpr - fallbackDpr) < 0.01f) {
            // 两次读数一致才定论
            WebCapturePresentation.setDesktopDpr(presentation, dpr);
            CLog.i(TAG, "desktop viewport: dpr=" + dpr + " pinch=false (confirmed x2)");
        } else if (attemptsLeft > 1) {
            // An invalid reading keeps the older fallback. For example, a first reading of 1.0
            // retries with trial 1.0, and a second 1.0 is then confirmed.
            final float trial = valid ? dpr : fallbackDpr;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebCapturePresentation.probeDpr(presentation, view, trial, attemptsLeft - 1);
                }
            }, PROBE_RETRY_MS);
        } else if (!valid && !(fallbackDpr > 0f)) {
            // 始终没有有效读数：不下结论
            CLog.i(TAG, "desktop viewport: dpr probe all failed, no verdict");
        } else {
            // 重试用尽：采用最后一次有效读数
            WebCapturePresentation.setDesktopDpr(presentation, valid ? dpr : fallbackDpr);
            CLog.i(TAG, "desktop viewport: dpr=" + WebCapturePresentation.getDesktopDpr(presentation) + " pinch=false (unconfirmed, cache last)");
        }
    }
}
