package com.bytedance.sdk.commonsdk.biz.proguard.nfc;

/**
 * Steps of the NFC card guide, run by its activity: the main page's "make a card" leads to the
 * pre-write page, whose "add a card" opens the device choice; a chosen device leads to writing.
 */
public interface NfcFragmentListener {

    void showPreWriteFragment();

    void showChooseDeviceDialog();

    void showWriteFragment();

    default void onMakeCardClick() {
        showPreWriteFragment();
    }

    default void onAddCardClick() {
        showChooseDeviceDialog();
    }
}
