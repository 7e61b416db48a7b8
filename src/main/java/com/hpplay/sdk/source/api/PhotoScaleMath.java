package com.hpplay.sdk.source.api;

// Scale/offset math shared by the photo scale controller.

final class PhotoScaleMath {
    static final float SCALE_EPSILON = 0.001f;

    private PhotoScaleMath() {
    }

    static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /** Scale that fits content of the given size into the view. */
    static float viewFitScale(float viewWidth, float viewHeight, float imageWidth, float imageHeight) {
        if (viewWidth <= 0f || viewHeight <= 0f || imageWidth <= 0f || imageHeight <= 0f) {
            return 0f;
        }
        // For example, a 1080x1920 view and 1920x1080 content gives min(0.5625, 1.78) = 0.5625.
        return Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
    }

    /** Maximum |translation| that keeps the scaled image from leaving the view (in pixel). */
    static float maxTranslation(float baseSize, float scale, float viewSize) {
        // For example, base 1000, scale 2 and view 1000 give 500. At scale 1 the result is 0, so
        // the image stays centred.
        return Math.max(0f, (baseSize * scale - viewSize) / 2f);
    }

    /** Maximum translation expressed as a fraction of baseSize. */
    static float maxOffset(float baseSize, float scale, float viewSize) {
        // For example, 500 / 1000 = 0.5. A base of 0 yields 0 instead of dividing by zero.
        return baseSize <= 0f ? 0f : maxTranslation(baseSize, scale, viewSize) / baseSize;
    }

    /** Recompute a translation so that the content point under the focus stays put. */
    static float anchorTranslation(float contentPos, float oldTranslation, float oldScale, float newScale) {
        // Returning the old value avoids dividing by a zero scale.
        if (oldScale <= 0f) {
            return oldTranslation;
        }
        // The content point's distance from the translation grows by newScale/oldScale, and the
        // translation moves by the opposite amount.
        return contentPos - (contentPos - oldTranslation) * newScale / oldScale;
    }

    /**
     * Keep the screen focus over the rendered image content; focus outside the current
     * image clamps to the nearest edge. Returns the focus position in local content space.
     */
    static float clampFocusToImage(float contentPos, float translation, float baseSize, float scale) {
        float imageHalf = baseSize * scale / 2f;
        return clamp(contentPos, translation - imageHalf, translation + imageHalf);
    }

    /** Next double-tap target: one step up or down from the clamped current scale. */
    static float nextDoubleTapScale(float scale, float step, float minScale, float maxScale, boolean zoomIn) {
        float current = clamp(scale, minScale, maxScale);
        // A non-positive step leaves the clamped scale unchanged.
        if (step <= 0f) {
            return current;
        }
        return clamp(zoomIn ? current + step : current - step, minScale, maxScale);
    }

    /**
     * Direction of the next double tap: out at max, in at min, otherwise follows the
     * direction of the last change, keeping the previous value when the scale is unchanged.
     */
    static boolean nextZoomIn(float oldScale, float newScale, float minScale, float maxScale, boolean zoomIn) {
        // Max is checked before min, so when min equals max the next tap zooms out.
        if (newScale >= maxScale - SCALE_EPSILON) {
            return false;
        }
        if (newScale <= minScale + SCALE_EPSILON) {
            return true;
        }
        if (newScale > oldScale) {
            return true;
        }
        if (newScale < oldScale) {
            return false;
        }
        return zoomIn;
    }

    /** (end - start) / scale, or 0 for a non-positive scale. */
    static float sinkBase(float start, float end, float scale) {
        if (scale <= 0f) {
            return 0f;
        }
        // For example, sinkBase(100, 2020, 2) = 960.
        return (end - start) / scale;
    }

    /** first + second minus twice the margin. */
    static float sinkViewport(float first, float second, float margin) {
        // For example, sinkViewport(960, 960, 20) = 1880.
        return first + second - margin * 2f;
    }
}
