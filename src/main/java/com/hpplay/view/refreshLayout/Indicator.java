package com.hpplay.view.refreshLayout;

/**
 * Where the pulled header stands: its offset from the top now and one move before, in pixels.
 */
public class Indicator {
    private int mCurrentPosY;
    private int mLastPosY;

    public int getCurrentPosY() {
        return mCurrentPosY;
    }

    public int getLastPosY() {
        return mLastPosY;
    }

    void setCurrentPos(int posY) {
        mLastPosY = mCurrentPosY;
        mCurrentPosY = posY;
    }

    boolean isInStartPosition() {
        return mCurrentPosY == 0;
    }
}
