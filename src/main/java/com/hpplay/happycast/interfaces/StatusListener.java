/*
 * Callback set for a paged, tabbed content view. It inherits the download progress callbacks and
 * adds ones for data results, page, tab and scroll-state changes, video pause and play, and QR
 * text. getTabQrLayout hands a view from the implementer back to the caller.
 */
package com.hpplay.happycast.interfaces;

import android.view.View;

import com.hpplay.happycast.entity.SubBean;

public interface StatusListener extends DownloadStatusListener {
    void showPic(String channelId);

    void setVideoPlayBtnResId(int resId);

    void onDataResult(SubBean subBean);

    void setLastSecPos(int lastView);

    void onPageChange(int position, SubBean.Table table);

    void getData();

    void onTabChange(int index, int lastSecPos, SubBean.Table table);

    void pauseVideo();

    void playVideo();

    void selectedContentPage(int idx);

    void onPageScrollStateChanged(int state);

    void setQrTxt(int qrDefaultBg, String title, String content, int qrIconVisi);

    View getTabQrLayout();

}
