/*
 * Receives splash ad events: a render failure with its error, then show, click and dismiss with
 * the result.
 */
package com.zaltelio.proto;

import com.zaltelio.core.utils.error.ErrorInfo;

public interface SplashInteractionListener2 extends MessageMarker {
    //广告准备渲染失败
    void onShowError(ErrorInfo error);

    //广告显示
    void onAdShow(SplashResult ad);

    // 点击
    void onAdClick(SplashResult ad);

    // 广告关闭
    void onAdDismiss(SplashResult ad);
}
