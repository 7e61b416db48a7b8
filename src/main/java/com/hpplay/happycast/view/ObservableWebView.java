/*
 * WebView that reports scroll deltas and vertical swipes to a ScrollChangedCallback so a host can
 * show or hide a top bar. onTouchEvent compares each move's Y with the press Y: more than 300 px
 * downward asks to show the bar, and more than 300 px upward hides it and sets topBarHidden. While
 * that flag is set, each scroll change re-arms a delayed message. After 200 ms without scrolling,
 * the handler calls onShowTopBar(false) and clears the flag.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.hpplay.happycast.util.LogUtil;

public class ObservableWebView extends WebView {
    private int touchDownY;
    private int touchY;

    private ScrollChangedCallback scrollCallback;
    private boolean topBarHidden = false;

    /**
     * Runs on the thread that built the view. Without a callback it does nothing, and topBarHidden
     * keeps its value.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1111) {
                if (scrollCallback != null) {
                    scrollCallback.onShowTopBar(false);
                    topBarHidden = false;
                }
            }
        }
    };

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.onScroll(l - oldl, t - oldt);
        }
        if (topBarHidden) {
            // Dropping the pending message first restarts the 200 ms wait, so a burst of scrolling
            // ends in a single call.
            if (scrollHandler.hasMessages(1111)) {
                scrollHandler.removeMessages(1111);
            }
            scrollHandler.sendEmptyMessageDelayed(1111, 200);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = (int) ev.getY();
                // Both thresholds are measured from the DOWN point, so once one is crossed every
                // further move in that gesture fires again.
                if (touchY - touchDownY > 300) {   //show web title bar
                    LogUtil.log("ObservableWebView", "show web top bar!!!!!!!!!!");
                    if (scrollCallback != null) {
                        scrollCallback.onShowTopBar(true);
                        topBarHidden = false;
                    }
                }
                if (touchY - touchDownY < -300) {   //hide web title bar
                    LogUtil.log("ObservableWebView", "hide web top bar!!!!!!!!!!");
                    if (scrollCallback != null) {
                        scrollCallback.onHideTopBar();
                        topBarHidden = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollChangedCallback(
            ScrollChangedCallback onScrollChangedCallback) {
        this.scrollCallback = onScrollChangedCallback;
    }

    /**
     * Implement in the activity/fragment/view that you want to listen to the
     * webview
     */
    public interface ScrollChangedCallback {
        public void onScroll(int dx, int dy);

        public void onShowTopBar(boolean visible);

        public void onHideTopBar();
    }
}
