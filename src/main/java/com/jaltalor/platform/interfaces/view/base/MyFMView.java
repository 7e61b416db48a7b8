package com.jaltalor.platform.interfaces.view.base;

import android.view.View;

/**
 * 私人FM卡片：显示正在播放的FM节目，可播放/暂停
 */
public interface MyFMView {
    View getView();

    /**
     * Shows the player's current state again.
     */
    void refresh();
}
