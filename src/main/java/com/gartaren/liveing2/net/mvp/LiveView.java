/*
 * Callbacks for the live listing: loading state, plus success with the parsed listing or failure
 * with a reason.
 */
package com.gartaren.liveing2.net.mvp;

import com.gartaren.liveing2.net.entity.LiveBean;

public interface LiveView {
    void showLoading();
    void hideLoading();
    void getLiveSuccess(LiveBean mLiveType);
    void getLiveFail(String reason);
}
