/*
 * Callbacks for ad data arrival, an ad shown at an index, and clicks.
 */
package com.hpplay.happycast.model.interfaces;

/**
 * 说明：广告事件监听器id
 */
public interface ADStatusListener {

    void onADDataBack();

    void onADShown(int index);

    void onClicked();
}
