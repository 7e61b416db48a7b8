package com.jaltalor.platform.component.myfm.model;

import java.io.Serializable;

/**
 * 打开FM页的参数
 */
public class FMPageArgs implements Serializable {
    private final String fmId;
    private final int position;
    private final boolean horizontal;

    private FMPageArgs(String fmId, int position, boolean horizontal) {
        this.fmId = fmId;
        this.position = position;
        this.horizontal = horizontal;
    }

    /**
     * @param fmId       the FM to show, null for the one playing
     * @param position   the track to start at, -1 for the current one
     * @param horizontal whether the page is laid out for landscape
     */
    public static FMPageArgs create(String fmId, int position, boolean horizontal) {
        return new FMPageArgs(fmId, position, horizontal);
    }

    public String getFmId() {
        return fmId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isHorizontal() {
        return horizontal;
    }
}
