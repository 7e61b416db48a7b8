/*
 * Three no-argument callbacks for writing an NFC card and opening its related screens.
 */
package com.hpplay.happycast.fragment.listeners;

public interface NfcFragmentListener {
    /**
     * 写入卡片
     */
    void writeCard();

    /**
     * 前往添加NFC卡界面
     */
    void goAddNfcCard();

    /**
     * 前往写入界面
     */
    void prevWrite();
}
