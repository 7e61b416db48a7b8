/*
 * Maps a Transformer value to one of three page effects and splits each page's position into
 * ranges that subclasses handle. transformPage sends pages more than one page away to
 * handleInvisiblePage and the rest to the left or right handler.
 */
package com.hpplay.view.widget.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page-turn effects for a ViewPager. position is the page's offset from the centre: 0 shown,
 * -1 one page to the left, 1 one page to the right.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    /**
     * Any value other than Zoom or Cube, null included, gives the default, which leaves pages as
     * they are.
     */
    public static BasePageTransformer getPageTransformer(Transformer transformer) {
        if (transformer == Transformer.Zoom) {
            return new ZoomPageTransformer();
        } else if (transformer == Transformer.Cube) {
            return new CubePageTransformer();
        }
        return new DefaultPageTransformer();
    }

    @Override
    public void transformPage(View page, float position) {
        // For example, -0.3 goes to the left handler, 0.4 to the right one, and -1.5 or 1.5 to the
        // invisible one; exactly 0 counts as left.
        if (position < -1) {
            handleInvisiblePage(page, position);
        } else if (position <= 0) {
            handleLeftPage(page, position);
        } else if (position <= 1) {
            handleRightPage(page, position);
        } else {
            handleInvisiblePage(page, position);
        }
    }

    protected void handleInvisiblePage(View page, float position) {
        // Off-screen pages are hidden by default; Zoom keeps this, while the default and Cube
        // override it.
        page.setAlpha(0);
    }

    protected abstract void handleLeftPage(View page, float position);

    protected abstract void handleRightPage(View page, float position);

    static class DefaultPageTransformer extends BasePageTransformer {
        @Override
        protected void handleInvisiblePage(View page, float position) {
        }

        @Override
        protected void handleLeftPage(View page, float position) {
        }

        @Override
        protected void handleRightPage(View page, float position) {
        }
    }

    /** Pages shrink and fade as they leave the centre, down to 85% and half opaque. */
    static class ZoomPageTransformer extends BasePageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        private void zoom(View page, float position) {
            // For example, position -0.1 gives scale 0.9, and from 0.15 away onward the scale
            // stays at 0.85.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = page.getHeight() * (1 - scale) / 2;
            float horzMargin = page.getWidth() * (1 - scale) / 2;
            // Shifts the shrunken page back toward the centre. For example, width 1000, height
            // 2000 and scale 0.9 give a horizontal margin of 50, a vertical margin of 100 and a
            // shift of 0.
            page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Alpha follows scale linearly: 1 at full size and 0.5 at 0.85, so scale 0.9 gives
            // about 0.67.
            page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }

        @Override
        protected void handleLeftPage(View page, float position) {
            zoom(page, position);
        }

        @Override
        protected void handleRightPage(View page, float position) {
            zoom(page, position);
        }
    }

    /** Pages turn like the faces of a cube, about their shared edge. */
    static class CubePageTransformer extends BasePageTransformer {
        private static final float MAX_ROTATION = 90f;

        @Override
        protected void handleInvisiblePage(View page, float position) {
            // Only the rotation is reset, so a page that has moved far away is flat again; its
            // alpha is left as is.
            page.setRotationY(0);
        }

        @Override
        protected void handleLeftPage(View page, float position) {
            // The left page turns about its right edge, from 0 at the centre to -90 degrees at
            // position -1; for example, it is at -45 at -0.5.
            page.setPivotX(page.getMeasuredWidth());
            page.setPivotY(page.getMeasuredHeight() * 0.5f);
            page.setRotationY(MAX_ROTATION * position);
        }

        @Override
        protected void handleRightPage(View page, float position) {
            // The right page turns about its left edge, up to 90 degrees at position 1.
            page.setPivotX(0);
            page.setPivotY(page.getMeasuredHeight() * 0.5f);
            page.setRotationY(MAX_ROTATION * position);
        }
    }
}
