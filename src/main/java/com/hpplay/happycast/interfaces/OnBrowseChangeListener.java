/*
 * Callback carrying the current device list and a count of added devices.
 */
package com.hpplay.happycast.interfaces;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public interface OnBrowseChangeListener {
    void onBrowseChange(int addCount, List<LelinkServiceInfo> list);
}
