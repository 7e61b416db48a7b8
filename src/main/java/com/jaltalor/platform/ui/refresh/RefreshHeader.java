/*
 * Pull-to-refresh header whose height follows the finger. onPull grows or shrinks it, and its
 * state text changes once the height passes refreshHeight. onRelease either starts a refresh,
 * which holds the header at refreshHeight, or collapses it. refreshComplete collapses it and
 * returns to the normal state. The header's height is set through the text view's layout params,
 * so the header, which wraps its content, grows with it.
 */
package com.jaltalor.platform.ui.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;

/**
 * 下拉刷新头部：随手指拉开，超过刷新高度后松手即进入刷新状态，刷新完成后收起。
 * 状态：0=下拉中，1=松手刷新，2=刷新中，3=刷新完成
 */
public class RefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final TextView stateText;
    /**
     * The threshold in pixels: 60 dp, which is 120 px at density 2.
     */
    private final int refreshHeight;
    private int state = STATE_NORMAL;
    /**
     * Never negative, because setVisibleHeight clamps it at 0.
     */
    private int visibleHeight;

    public RefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(getResources().getColor(R.color.jaltalor_item_desc));
        addView(stateText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This must follow addView: setVisibleHeight changes stateText's layout params, which
        // exist only after the view has been added.
        setVisibleHeight(0);
        updateText();
    }

    public void setRefreshHeaderBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * The header's text doubles as the image of the original: a click on it reaches the listener.
     */
    public void setImgClickListener(View.OnClickListener listener) {
        stateText.setOnClickListener(listener);
    }

    public int getState() {
        return state;
    }

    /**
     * Opens the header by the pulled distance while not refreshing.
     *
     * @return the header's visible height after the pull
     */
    public int onPull(float delta) {
        // A closed header opens only on a downward pull (delta > 0). Once open, upward deltas
        // shrink it, and setVisibleHeight stops it at 0.
        if (visibleHeight > 0 || delta > 0) {
            setVisibleHeight(visibleHeight + (int) delta);
            // While refreshing, pulling changes the height but not the state. Otherwise, at 120 px
            // threshold, 100 plus a pull of 30 gives 130 and the state becomes release-to-refresh.
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(visibleHeight > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
        return visibleHeight;
    }

    /**
     * @return true when the release starts a refresh
     */
    public boolean onRelease() {
        boolean refresh = false;
        // A refresh starts only if the release happens past the threshold and no refresh is
        // running, so releasing again during a refresh returns false.
        if (visibleHeight > refreshHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        // A refreshing header is held at most refreshHeight tall: a release at 200 px shrinks it
        // to 120. Every other case collapses it to 0.
        if (state == STATE_REFRESHING) {
            setVisibleHeight(Math.min(visibleHeight, refreshHeight));
        } else {
            setVisibleHeight(0);
        }
        return refresh;
    }

    /**
     * DONE and then NORMAL are set within one call, so the text that remains is the pull text.
     */
    public void refreshComplete() {
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }

    /**
     * Changing to the state already held does nothing, which saves a setText on every pull step.
     */
    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            updateText();
        }
    }

    /**
     * STATE_NORMAL and any other value fall to the pull text.
     */
    private void updateText() {
        int text;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                text = R.string.jaltalor_refresh_release;
                break;
            case STATE_REFRESHING:
                text = R.string.jaltalor_refresh_refreshing;
                break;
            case STATE_DONE:
                text = R.string.jaltalor_refresh_done;
                break;
            default:
                text = R.string.jaltalor_refresh_pull;
                break;
        }
        stateText.setText(text);
    }

    private void setVisibleHeight(int height) {
        visibleHeight = Math.max(height, 0);
        ViewGroup.LayoutParams lp = stateText.getLayoutParams();
        // The text view's height is what makes the header open and close.
        lp.height = visibleHeight;
        stateText.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }
}
