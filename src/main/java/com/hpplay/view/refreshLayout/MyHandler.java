package com.hpplay.view.refreshLayout;

import android.view.View;

/**
 * Decides whether a pull may start a refresh, and receives the refresh start.
 */
public interface MyHandler {
    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view.
     * <p/>
     * {@link DefaultHandler#checkContentCanBePulledDown}
     */
    boolean checkCanDoRefresh(final MyFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     */
    void onRefreshBegin(final MyFrameLayout frame);

}
