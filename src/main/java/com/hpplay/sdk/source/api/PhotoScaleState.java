/*
 * Holds one zoom and pan state reported by the sink, parsed from JSON, plus values derived from
 * it. formJson fills every field with optInt/optDouble fallbacks, so absent keys become 0 rather
 * than errors. The base and viewport getters hand the rect edges, scale and translation to
 * PhotoScaleMath. The viewport getters return 0 unless hasState holds. The from field is what
 * PhotoScaleRequestTracker.onNotify matches against FROM_QUERY and FROM_SET to find the waiting
 * request.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.log.SourceLog;

import org.json.JSONObject;

/**
 * sink 汇报的照片缩放状态：from=0 主动汇报，from=71 查询反馈，
 * from=72 命令结果。
 */
public class PhotoScaleState {
    private static final String TAG = "PhotoScaleState";

    /**
     * Also the default for from, so a state built without an id counts as unsolicited and the
     * tracker leaves pending requests alone.
     */
    public static final int FROM_SINK = 0;
    public static final int FROM_QUERY = 71;
    public static final int FROM_SET = 72;

    /**
     * Every numeric field stays 0 when its key is missing from the JSON.
     */
    public float minScale;
    public float maxScale;
    public float scaleStep;
    public float currentScale;

    public float translationX;
    public float translationY;
    public float maxTranslationX;
    public float maxTranslationY;
    public float moveStepX;
    public float moveStepY;

    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * 通知来源：{@link #FROM_SINK} / {@link #FROM_QUERY} / {@link #FROM_SET}。
     */
    public int from = FROM_SINK;

    /**
     * 结果码，取自 JSON 的 result 字段。
     */
    public int result;

    /**
     * 从 JSON 构造：从 id 取来源、result 取结果码。
     * JSON 解析失败时记录日志并返回 null。
     */
    public static PhotoScaleState formJson(String json) {
        try {
            // Malformed text makes this throw, which drops into the catch below instead of
            // returning a partly filled state.
            JSONObject jsonObject = new JSONObject(json);
            PhotoScaleState state = new PhotoScaleState();
            // The request kind is read from the "id" key; for example {"id":71,"currentScale":1.5}
            // gives from=71, currentScale=1.5f and every other field 0.
            state.from = jsonObject.optInt("id", FROM_SINK);
            // A missing result key leaves the result code 0.
            state.result = jsonObject.optInt("result");
            // Values are read as double and narrowed to float; a missing or non-numeric key gives
            // the 0 fallback.
            state.minScale = (float) jsonObject.optDouble("minScale", 0D);
            state.maxScale = (float) jsonObject.optDouble("maxScale", 0D);
            state.currentScale = (float) jsonObject.optDouble("currentScale", 0D);
            state.scaleStep = (float) jsonObject.optDouble("scaleStep", 0D);

            state.translationX = (float) jsonObject.optDouble("translationX", 0D);
            state.translationY = (float) jsonObject.optDouble("translationY", 0D);
            state.maxTranslationX = (float) jsonObject.optDouble("maxTranslationX", 0D);
            state.maxTranslationY = (float) jsonObject.optDouble("maxTranslationY", 0D);
            state.moveStepX = (float) jsonObject.optDouble("moveStepX", 0D);
            state.moveStepY = (float) jsonObject.optDouble("moveStepY", 0D);

            state.left = (float) jsonObject.optDouble("left", 0D);
            state.top = (float) jsonObject.optDouble("top", 0D);
            state.right = (float) jsonObject.optDouble("right", 0D);
            state.bottom = (float) jsonObject.optDouble("bottom", 0D);

            return state;
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            return null;
        }
    }

    /**
     * 由 left/right 与当前缩放得出的基准宽度。
     */
    public float getBaseWidth() {
        // No hasState guard here, unlike the viewport getters, so a zero currentScale is passed to
        // PhotoScaleMath as is.
        return PhotoScaleMath.sinkBase(left, right, currentScale);
    }

    /**
     * 由 top/bottom 与当前缩放得出的基准高度。
     */
    public float getBaseHeight() {
        return PhotoScaleMath.sinkBase(top, bottom, currentScale);
    }

    /**
     * viewport 宽度；无有效状态时为 0。
     */
    public float getViewportWidth() {
        // With no valid scale this returns 0 without calling PhotoScaleMath at all.
        if (hasState()) {
            return PhotoScaleMath.sinkViewport(left, right, translationX);
        }
        return 0F;
    }

    /**
     * viewport 高度；无有效状态时为 0。
     */
    public float getViewportHeight() {
        if (hasState()) {
            return PhotoScaleMath.sinkViewport(top, bottom, translationY);
        }
        return 0F;
    }

    /**
     * 是否携带了有效状态（currentScale &gt; 0）。
     */
    public boolean hasState() {
        // Zero, negative and NaN scales all count as no state, since each of them fails the > 0
        // comparison.
        return currentScale > 0;
    }

    @Override
    public String toString() {
        // Builds the text by calling all four derived getters, so printing a state also runs
        // PhotoScaleMath.
        return "PhotoScaleState{from=" + from
                + ", result=" + result
                + ", scale=" + currentScale + " [" + minScale + ", " + maxScale + "]"
                + ", step=" + scaleStep
                + ", translation=" + translationX + "/" + translationY
                + ", maxTranslation=" + maxTranslationX + "/" + maxTranslationY
                + ", moveStep=" + moveStepX + "/" + moveStepY
                + ", rect=[" + left + ", " + top + ", " + right + ", " + bottom + "]"
                + ", viewport=" + getViewportWidth() + "/" + getViewportHeight()
                + ", base=" + getBaseWidth() + "/" + getBaseHeight() + "}";
    }
}
