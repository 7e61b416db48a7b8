package com.hpplay.picturelib.largeview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.hpplay.picturelib.photoview.PhotoView;

/**
 * The photo preview's page image, which the TV remote can also pan: a direction key (0 down, 1 up,
 * 2 left, 3 right) moves a zoomed image a fifth of the view that way.
 */
public class LargeImageView extends PhotoView {
    private static final float STEP = 0.2f;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isZoomed() {
        return getScale() > getMinimumScale() + 0.01f;
    }

    /**
     * Pans one step in the direction. Returns true when there is nothing to pan that way (the image
     * is not zoomed or its edge is already in view), so the caller may turn the page instead.
     */
    public boolean zoom(int direction) {
        if (!isZoomed() || atEdge(direction)) {
            return true;
        }
        scrollByDirection(direction, getWidth(), getHeight());
        return false;
    }

    public void scrollByDirection(int direction, int width, int height) {
        float dx = 0;
        float dy = 0;
        switch (direction) {
            case 0:
                dy = -height * STEP;
                break;
            case 1:
                dy = height * STEP;
                break;
            case 2:
                dx = width * STEP;
                break;
            case 3:
                dx = -width * STEP;
                break;
            default:
                return;
        }
        setDrag(dx, dy);
    }

    private boolean atEdge(int direction) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return true;
        }
        switch (direction) {
            case 0:
                return rect.bottom <= getHeight();
            case 1:
                return rect.top >= 0;
            case 2:
                return rect.left >= 0;
            case 3:
                return rect.right <= getWidth();
            default:
                return true;
        }
    }
}
