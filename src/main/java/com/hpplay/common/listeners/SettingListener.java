/*
 * Delivers setting values through one callback each: screen bounds, a resolution list with a
 * mainScreen value, a language index, Wi-Fi and device names, upgrade details and DongleInfo.
 */
package com.hpplay.common.listeners;

import com.hpplay.common.control.DongleInfo;

public interface SettingListener {
    void bounds(int left, int top, int right, int bottom);

    void resolutions(int mainScreen, String[] resolutions);

    void language(int index);

    void wifiName(String wifiName);

    void deviceName(String deviceName);

    void isNeedUpgrade(boolean isNeedUpgrade, String version, String url);

    void dongleInfo(DongleInfo info);
}
