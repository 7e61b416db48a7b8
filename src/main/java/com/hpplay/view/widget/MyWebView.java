/*
 * A WebView that registers itself as its own touch listener. It measures the vertical finger
 * travel between the down event and the lift or cancel. If the travel exceeds the system touch
 * slop, it reports it as a scroll delta to one callback. Travel is measured in raw screen
 * coordinates, so the page's own scrolling does not affect it.
 */
package com.hpplay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class MyWebView extends WebView implements View.OnTouchListener {

    private onScrollChangeCallback callback;
    private float downY;
    /**
     * Touch slop is scaled for the screen's density; smaller drags count as taps and are not
     * reported.
     */
    private int smallScope = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public MyWebView(@NonNull Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    public onScrollChangeCallback getOnScrollChangeCallback() {
        return callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float temp;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is a screen coordinate, so it stays comparable even if the view moves
                // during the drag.
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, a down at 500 and an up at 300 give -200. If that exceeds the slop,
                // onScroll(0, 200) is called, so a positive delta means the finger moved up.
                temp = event.getRawY() - downY;
                if (Math.abs(temp) > smallScope) {
                    downY = event.getRawY();
                    if (callback != null) {
                        callback.onScroll(0, (int) -temp);
                    }
                }
                break;
        }
        // Returning false lets the WebView still handle every event itself.
        return false;
    }

    public void setScrollChangeCallback(onScrollChangeCallback callback) {
        this.callback = callback;
    }


    public interface onScrollChangeCallback {

        /**
         * 滑动偏移量
         *
         * @param deltax x轴
         * @param deltay y轴
         */
        void onScroll(int deltax, int deltay);

    }
}
