/*
 * Handles one round of a page probe that fits a pinch-zoom page's width to the display width. Each
 * round is dropped if a newer fit generation has started, and stops if fitting was aborted. It
 * then parses four readings and either undoes a stale zoom, refits through fitWidth or fitCss,
 * zooms by vis/css, or finishes. Unless finished, it schedules runPinchFit 300 ms later with one
 * fewer attempt. That next round receives this round's dpr as lastDpr, plus whether a zoom stands
 * and at which dpr.
 */
package com.hpplay.component.screencapture.webpresentation;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.webpresentation.WebPresentationCaptureSource.WebCapturePresentation;

/** 缩放适配探测回调 */
class PinchFitCallback implements ValueCallback<String> {
    private static final String TAG = "WebPresentationCap";
    private static final long PROBE_RETRY_MS = 300L;

    public final WebCapturePresentation presentation;
    public final int attemptsLeft;
    public final int attempts;
    public final WebView view;
    public final float lastDpr;
    public final float appliedDpr;
    public final boolean markLoaded;

    public PinchFitCallback(WebCapturePresentation presentation, int attempts, int attemptsLeft,
              WebView view, boolean markLoaded, float lastDpr, float appliedDpr) {
        this.presentation = presentation;
        this.attempts = attempts;
        this.attemptsLeft = attemptsLeft;
        this.view = view;
        this.markLoaded = markLoaded;
        this.lastDpr = lastDpr;
        this.appliedDpr = appliedDpr;
    }

    @Override
    public void onReceiveValue(String raw) {
        // The attempts field holds the fit generation this chain started under. A mismatch means a
        // newer chain owns the state, so this result is ignored without touching the fitting flag.
        if (attempts != WebCapturePresentation.getFitGeneration(presentation)) return; // 探测代次已变，忽略
        if (WebCapturePresentation.isFitAborted(presentation)) {
            WebCapturePresentation.setFitting(presentation, false);
            return;
        }
        float dpr = 1f, vis = 0f, scale = 1f, css = 0f;
        boolean ok = false;
        try {
            String s = raw;
            // WebView.evaluateJavascript reports a string result JSON-encoded, wrapped in double
            // quotes, so the quotes are stripped before splitting.
            if (s != null && s.length() >= 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
                s = s.substring(1, s.length() - 1);
            }
            // 以 | 分隔的四个读数
            String[] p = s.split("\\|");
            dpr = Float.parseFloat(p[0]);
            css = Float.parseFloat(p[1]);
            vis = Float.parseFloat(p[2]);
            scale = Float.parseFloat(p[3]);
            ok = dpr > 0f;
        } catch (Throwable ignore) {
        }
        if (!ok) {
            // An unreadable round is skipped: lastDpr, appliedDpr and markLoaded pass on
            // unchanged.
            if (attemptsLeft > 1) {
                CLog.i(TAG, "pinch-zoom fit: probe unreadable, skip tick (left="
                        + (attemptsLeft - 1) + ")");
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebCapturePresentation.runPinchFit(presentation, view, attemptsLeft - 1, markLoaded,
                                attempts, lastDpr, appliedDpr);
                    }
                }, PROBE_RETRY_MS);
            } else {
                // 多轮读不出：停止缩放适配
                WebCapturePresentation.setFitting(presentation, false);
                if (markLoaded) WebCapturePresentation.setFitDone(presentation, true);
                CLog.i(TAG, "pinch-zoom fit: probe unreadable at last attempt, stop");
            }
            return;
        }
        // A factor between 0.05 and 0.985 means the page is wider than the visible area. For
        // example, 412/980 ≈ 0.42 overflows, while 0.99 counts as already fitting.
        float factor = css > 0f ? vis / css : 1f;
        boolean overflow = factor > 0.05f && factor < 0.985f;
        // 与上一轮读到的 dpr 一致才算稳定
        boolean dprStable = lastDpr > 0f && Math.abs(dpr - lastDpr) < 0.01f;
        // saneCap is the display width, or 0 when there is no source, which disables both checks
        // below. With 1080, css may reach 1242 (1080 × 1.15).
        int saneCap = WebCapturePresentation.getSource(presentation) != null
                ? WebPresentationCaptureSource.getDisplayWidth(WebCapturePresentation.getSource(presentation)) : 0;
        boolean widthOk = saneCap <= 0 || css <= 0f
                || css <= saneCap * 1.15f;
        // vis × scale × dpr 须与显示宽度相差不超过 6%
        float cssTarget = saneCap;
        boolean cssAgree = cssTarget <= 0 || vis <= 0f
                || Math.abs(vis * scale * dpr - cssTarget) <= cssTarget * 0.06f;
        boolean consistent = cssAgree && widthOk;
        boolean loaded = markLoaded;
        float applied = appliedDpr;
        // A standing zoom is stale if dpr moved by 0.01 or more since it was applied, or if the
        // readings now disagree.
        if (markLoaded && (Math.abs(dpr - appliedDpr) >= 0.01f || !consistent)) {
            // 已缩放过，但 dpr 变化或读数不一致：撤销之前的缩放
            float zBase = scale > 0.01f ? 1f / scale : 1f;
            try {
                view.zoomBy(Math.max(0.01f, Math.min(100f, zBase)));
                CLog.i(TAG, "pinch-zoom fit: stale zoom (dpr " + appliedDpr + "->" + dpr
                        + " consistent=" + consistent + "), reset by " + zBase);
            } catch (Throwable e) {
                CLog.w(TAG, "pinch-zoom fit reset failed", e);
            }
            // Clearing these makes following rounds treat the page as unzoomed, so a fresh fit can
            // be applied.
            loaded = false;
            applied = 0f;
        } else if (!consistent && dprStable) {
            // dpr 稳定但读数不一致：按读数重新适配
            if (cssAgree && !widthOk) {
                WebCapturePresentation.fitWidth(presentation, view, css);
            } else {
                WebCapturePresentation.fitCss(presentation, view, css, vis, scale, dpr);
            }
        } else if (overflow) {
            // Zoom only once dpr matched the previous round; otherwise wait a round without
            // zooming.
            if (dprStable) {
                try {
                    view.zoomBy(factor);
                    CLog.i(TAG, "pinch-zoom fit: factor=" + factor + " dpr=" + dpr);
                    loaded = true;
                    applied = dpr;
                } catch (Throwable e) {
                    CLog.w(TAG, "pinch-zoom fit zoomBy failed", e);
                }
            } else {
                CLog.i(TAG, "pinch-zoom fit: overflow factor=" + factor + " but dpr unsettled ("
                        + lastDpr + "->" + dpr + "), hold");
            }
        } else if (markLoaded && WebCapturePresentation.isFitSettled(presentation)) {
            // 已缩放且无溢出：结束探测
            WebCapturePresentation.setFitDone(presentation, true);
            WebCapturePresentation.setFitting(presentation, false);
            return;
        }
        // Carries this round's dpr as the next lastDpr, together with the possibly updated loaded
        // and applied values.
        if (attemptsLeft > 1) {
            // 继续下一轮探测
            final boolean nextLoaded = loaded;
            final float nextDpr = dpr;
            final float nextApplied = applied;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebCapturePresentation.runPinchFit(presentation, view, attemptsLeft - 1, nextLoaded, attempts, nextDpr, nextApplied);
                }
            }, PROBE_RETRY_MS);
        } else {
            // Last attempt: fitting ends either way, and the fit is marked done only if a zoom
            // stands.
            WebCapturePresentation.setFitting(presentation, false);
            if (loaded) {
                WebCapturePresentation.setFitDone(presentation, true);
            } else {
                CLog.i(TAG, "pinch-zoom fit: no scale applied (factor=" + factor
                        + " dpr=" + dpr + ")");
            }
        }

    }
}
