package com.jaltalor.platform.player.audio.core.record;

import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * 播放记录策略：节目开始播放时开始一条记录，播放结束时保存
 */
public interface PlayRecordable {
    void onRecordStart2(Playable playable, boolean isDelete);

    /**
     * @param duration the time played in total
     * @param position the position reached
     */
    void onRecordSave2(int duration, int position, boolean isDelete);
}
