/*
 * Declares the receiver-discovery operations an implementation provides. Browse results reach the
 * listener given to setOnBrowseListener. Each QR, pin-code or NFC lookup reports back through the
 * IParceResultListener passed with it rather than through a return value. getOption, setOption and
 * performAction are generic entry points selected by an int key.
 */
package com.hpplay.sdk.source.browse.api;

import android.content.Intent;

import java.util.List;

/**
 * Finds receivers: browsing the LAN, resolving QR codes, pin codes and NFC tags, and keeping the
 * list of receivers found.
 */
public interface ILelinkServiceManager {
    void setDebug(boolean debug);

    void setLelinkSetting(LelinkSetting lelinkSetting);

    void setOnBrowseListener(IBrowseListener listener);

    void browse(int type);

    void stopBrowse();

    void onBrowseListGone();

    void onPushButtonClick();

    void addQRServiceInfo(String qrCode, IParceResultListener listener);

    void addPinCodeServiceInfo(String pinCode, IParceResultListener listener);

    void addNfcTagToLelinkServiceInfo(Intent intent, IParceResultListener listener);

    boolean writeDeviceInfoToNfcCard(Intent intent, String info);

    void deleteRemoteServiceInfo(LelinkServiceInfo... serviceInfos);

    void removeLocalServiceInfo(LelinkServiceInfo serviceInfo);

    List<LelinkServiceInfo> getLelinkServiceInfos();

    /**
     * The number and types of the arguments, and the returned object, depend on the key.
     */
    Object getOption(int key, Object... args);

    Object setOption(int key, Object... values);

    Object performAction(int key, Object... values);

    void release();
}
