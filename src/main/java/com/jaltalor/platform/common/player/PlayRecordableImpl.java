/*
 * Builds a play record when a track starts and stores it when playback ends. onRecordStart2 fills
 * currentRecord from the Playable, adding radio ids and name when the play list's extra is a
 * Radio. It skips SDK-sourced playback, invalid albums and non-numeric ids. The record waits in
 * currentRecord until onRecordSave2 arrives with isDelete true and a positive duration, which sets
 * progress and total time, inserts it, triggers the uploader and clears it. The constructor and
 * each save attempt both call the uploader.
 */
package com.jaltalor.platform.common.player;

import android.content.Context;

import com.jaltalor.platform.data.record.PlayRecordDatabase;
import com.jaltalor.platform.data.record.entity.PlayRecord;
import com.jaltalor.platform.http.bean.radio.live.Radio;
import com.jaltalor.platform.player.audio.core.local.PlayListManager;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.player.audio.core.record.PlayRecordable;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.Log2;
import com.jaltalor.platform.util.NumberUtils;

import java.io.Serializable;

/**
 * 播放记录策略处理类
 *
 */
public class PlayRecordableImpl implements PlayRecordable {

    private final Context context;
    /**
     * 用于写入数据库
     */
    private final PlayRecordDatabase recordDatabase;
    /**
     * onRecordStart()和onRecordSave()之间传参
     */
    private PlayRecord currentRecord;

    public PlayRecordableImpl(Context context) {
        this.context = context;
        // The database handle is fetched once here and reused by every saveRecord call.
        recordDatabase = PlayRecordDatabase.getInstance(context);
        //上传所有听过记录
        PlayRecordUploader.getInstance(context).upload();
    }

    @Override
    public void onRecordStart2(Playable playable, boolean isDelete) {
        // The null check short-circuits, so getPlayer() is only reached when a service instance
        // exists.
        if (PlayerService.getInstance() == null || PlayerService.getPlayer().getPlaySourceType() == PlayerService.PLAY_SOURCE_SDK) {
            Log2.verbose("PlayRecordableImpl onRecordStart() isUserSdkMode");
        } else if (playable.invalidAlbum()) {
            Log2.debug("PlayRecordableImpl", "onRecordStart() can not record. title = ", playable.getTitle());
        } else {
            // Only numeric ids are recorded; in this branch and the other skipped branches,
            // currentRecord keeps whatever it held before.
            if (NumberUtils.isNumber(playable.getId())) {
                Log2.debug("PlayRecordableImpl", "onRecordStart() title = ", playable.getTitle());
                currentRecord = new PlayRecord();
                //基本数据
                currentRecord.setTrackId(playable.getId());
                currentRecord.setAlbumId(playable.getAlbumId());
                currentRecord.setRecordTime(System.currentTimeMillis());
                // Stored as a byte flag: true becomes 1, false becomes 0.
                currentRecord.setDeleteFlag(isDelete ? (byte) 1 : (byte) 0);
                //默认写入未上传
                currentRecord.setUploadFlag((byte) 0);
                //详情数据
                currentRecord.setTitle(playable.getTitle());
                currentRecord.setDuration(playable.getDuration());
                currentRecord.setSize(playable.getSize());
                currentRecord.setArtist(playable.getArtist());
                currentRecord.setUrl(playable.getUrl());
                currentRecord.setImgUrl(playable.getImgUrl());
                currentRecord.setAlbumTitle(playable.getAlbumTitle());
                //节目数据
                fillPlayingInfo(currentRecord);
            } else {
                Log2.warn("PlayRecordableImpl", "onRecordStart() can not record. title = ", playable.getTitle(), "   playable.getId() = ", playable.getId());
            }
        }
    }

    @Override
    public void onRecordSave2(int duration, int position, boolean isDelete) {
        // A false isDelete only logs, leaving currentRecord pending for a later call with true.
        if (!isDelete) {
            Log2.info("PlayRecordableImpl", "onRecordSave() 暂不处理，isDeleteUpload=false表示建议上传（如在暂停和息屏时回调）");
        } else {
            Log2.debug("PlayRecordableImpl", "onRecordSave() playTimeTotal = ", Integer.valueOf(duration), "   progress = ", Integer.valueOf(position));
            if (currentRecord == null) return;
            // A zero duration or a negative position also leaves currentRecord pending; e.g.
            // duration 0 with position 5 saves nothing.
            if (duration > 0 && position >= 0) {
                currentRecord.setProgress(position);
                currentRecord.setPlayTimeTotal(duration);
                boolean result = saveRecord(currentRecord);
                //本次播放结束。触发上传
                PlayRecordUploader.getInstance(context).upload();
                if (!result) {
                    Log2.warn("PlayRecordableImpl", "onRecordSave() " + currentRecord.getTitle() + "   save database failure!!!");
                }
                // Cleared after each attempt, so one start yields at most one insert.
                currentRecord = null;
            }
        }
    }

    private void fillPlayingInfo(PlayRecord info) {
        // Radio details come from the play list's extra, not from the Playable; any other extra
        // type leaves the radio fields unset.
        Serializable playing = PlayListManager.getInstance().getPlayExtra();
        if (playing instanceof Radio) {
            Radio radio = (Radio) playing;
            info.setRadioId(radio.getRadioId());
            info.setRadioName(radio.getRadioName());
            info.setProgramId(radio.getProgramId());
        }
    }

    private boolean saveRecord(PlayRecord record) {
        // This checks the Playable duration copied at start, not the playTimeTotal given to save,
        // so a track reporting 0 is never stored.
        if (record.getDuration() == 0) {
            Log2.warn("PlayRecordableImpl", "saveRecordTable() failure ", record.getTitle(), "   getDuration = 0");
            return false;
        }
        //写入数据库成功返回true，失败返回false
        long result = recordDatabase.insert(record);
        // A result of -1 is treated as failure; any other value counts as success.
        return result != -1;
    }
}
