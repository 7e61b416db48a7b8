package com.hpplay.happycast.interfaces;

/**
 * Receives slide events; the method doc gives the side and offset ranges.
 */
public interface LeftSlideListener {

    /**
     * @param position 0 is left 1 is right
     * @param slideOffset 0-1
     */
    void onSlide(int position,int slideOffset);
}
