/*
 * Holds the drama id, position and duration of the last playback; clear resets them to null and
 * zeros.
 */
package com.hpplay.common.manager;

public class TvPlayInfo {
    /**
     * 最后一次播放剧目id
     */
    public String dramaId;
    /**
     * 最后一次播放进度
     */
    public long position;
    /**
     * 最后一次播放时长
     */
    public long duration;

    public void clear() {
        dramaId = null;
        position = 0;
        duration = 0;
    }

}
