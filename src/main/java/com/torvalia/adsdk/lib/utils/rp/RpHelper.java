package com.torvalia.adsdk.lib.utils.rp;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.TIndex;
import com.torvalia.adsdk.lib.model.TInfo;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Report data of ad views: the touches on a view (setTLi), the click point an ad's click report
 * carries (buildCDt), and the exposure of a shown ad (buildIDt).
 */
public class RpHelper {
    private static final Map<View, TInfo> TOUCHES = new WeakHashMap<>();

    /**
     * Records the down and up points of the touches on the view; the view's own click handling
     * goes on.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setTLi(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                synchronized (TOUCHES) {
                    TInfo info = TOUCHES.get(v);
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN || info == null) {
                        info = new TInfo();
                        TOUCHES.put(v, info);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        info.setDownX(event.getX());
                        info.setDownY(event.getY());
                        info.setDownTime(event.getEventTime());
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        info.setUpX(event.getX());
                        info.setUpY(event.getY());
                        info.setUpTime(event.getEventTime());
                    }
                }
                return false;
            }
        });
    }

    public static TInfo getTInfo(View view) {
        synchronized (TOUCHES) {
            return TOUCHES.get(view);
        }
    }

    /**
     * Puts the last touch on the view, with the view's size, on the ad, unless the click already
     * brought its own index.
     */
    public static void buildCDt(View view, Ad ad, int type) {
        if (view == null || ad == null || ad.getTIndex() != null) {
            return;
        }
        TIndex index = new TIndex();
        index.setWidth(view.getWidth());
        index.setHeight(view.getHeight());
        TInfo info = getTInfo(view);
        if (info != null) {
            index.setDownX(info.getDownX());
            index.setDownY(info.getDownY());
            index.setUpX(info.getUpX());
            index.setUpY(info.getUpY());
        }
        ad.setTIndex(index);
    }

    /**
     * Marks the ad as exposed once its view is shown.
     */
    public static void buildIDt(View view, Ad ad) {
        if (ad != null) {
            ad.setAdExposed(true);
        }
    }
}
