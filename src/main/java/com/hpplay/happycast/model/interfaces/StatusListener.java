/*
 * Extends the download callbacks with hooks for a tabbed content screen: loading data, tab and
 * page changes, video playback, picture display and QR text.
 */
package com.hpplay.happycast.model.interfaces;

import android.view.View;

import com.hpplay.happycast.model.entity.SubBean;

public interface StatusListener extends DownloadStatusListener{
    void getData();

    void onDataResult(SubBean result);

    /**
     * Receives both the previous and the new tab index along with the tab data.
     */
    void onTabChange(int last,int current,SubBean.Table top);

    void onPageChange(int current,SubBean.Table data);

    View getTabQrLayout();

    void playVideo();

    void pauseVideo();

    void showPic(String url);

    void setLastSecPos(int current);

    void setVideoPlayBtnResId(int resId);

    void onPageScrollStateChanged(int state);

    void selectedContentPage(int which);

    void setQrTxt(int width, String url, String scan, int position);
}
