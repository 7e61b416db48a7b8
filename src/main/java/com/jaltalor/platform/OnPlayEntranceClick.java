package com.jaltalor.platform;

import android.app.Activity;

/**
 * 播放入口点击回调：宿主接管播放入口时注册
 */
public interface OnPlayEntranceClick {
    /**
     * @return true when the host handled the click, so the module opens no player itself
     */
    boolean onPlayEntranceClick(Activity activity);
}
