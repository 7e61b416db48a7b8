/*
 * Holds shared TV-view state in a lazily created singleton. The state covers a display status from
 * the three TVVIEW constants, a selected index, progress and its maximum, a playing flag, a URL, a
 * flag saying data must be requested, and a list of TVShowBean entries. Callers read and write it
 * through plain accessors, so every holder of getInstance sees the others' changes.
 */
package com.hpplay.happycast.instanceutils;

import com.hpplay.happycast.bean.TVShowBean;

import java.util.ArrayList;
import java.util.List;

public class TVShowControlUtils {

    private static TVShowControlUtils mInstance;
    public static final int TVVIEW_GONE = 0;
    public static final int TVVIEW_HIDE = 1;
    public static final int TVVIEW_SHOW = 2;
    private boolean isNeedRequestData = false;

    private String mUrl;
    private int mStatus = TVVIEW_GONE;
    /**
     * -1 means no entry is selected; it changes only through setSelectIndex.
     */
    private int mSelectIndex = -1;
    private int mProgress;
    private int mMaxProgress;
    private boolean isPlaying = false;
    /**
     * Created once and never reassigned; getTVShowDataList returns this same list, so callers fill
     * and clear it in place.
     */
    private List<TVShowBean> mTVShowDataList = new ArrayList<>();

    /**
     * Synchronized so two threads racing on the first call cannot create two instances; the
     * accessors themselves are not synchronized.
     */
    public static synchronized TVShowControlUtils getInstance() {
        if (mInstance == null) {
            mInstance = new TVShowControlUtils();
        }
        return mInstance;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public boolean isNeedRequestData() {
        return isNeedRequestData;
    }

    public void setNeedRequestData(boolean needRequestData) {
        isNeedRequestData = needRequestData;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int mSelectIndex) {
        this.mSelectIndex = mSelectIndex;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public List<TVShowBean> getTVShowDataList() {
        return mTVShowDataList;
    }
}
