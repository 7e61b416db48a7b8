package com.hpplay.sdk.source.business;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.bean.OutParameter;

/**
 * Keeps the cast that was started last. A new cast stops the one before it.
 */
public class BusinessEntity {
    private static volatile BusinessEntity sInstance;
    private PlayController lastPlayController;

    private BusinessEntity() {
    }

    public static BusinessEntity getInstance() {
        if (sInstance == null) {
            synchronized (BusinessEntity.class) {
                if (sInstance == null) {
                    sInstance = new BusinessEntity();
                }
            }
        }
        return sInstance;
    }

    public synchronized PlayController startPlay(LelinkPlayerInfo info) {
        if (lastPlayController != null) {
            lastPlayController.stop();
        }
        lastPlayController = new PlayController(info);
        return lastPlayController;
    }

    /**
     * The cast that was started last ended.
     */
    public synchronized void stopPlay() {
        if (lastPlayController != null) {
            lastPlayController.stop();
        }
    }

    /**
     * The cast that was started last, stopped or not; null before the first.
     */
    public synchronized PlayController getLastPlayController() {
        return lastPlayController;
    }

    public synchronized OutParameter getLastPlayInfo() {
        return lastPlayController == null ? null : lastPlayController.getPlayInfo();
    }
}
