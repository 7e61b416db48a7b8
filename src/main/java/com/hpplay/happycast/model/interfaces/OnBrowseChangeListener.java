/*
 * Single callback delivering an int action and the current list of receiver services.
 */
package com.hpplay.happycast.model.interfaces;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * 说明：接收方列表改变的时候更新列表，或者添加按钮
 */
public interface OnBrowseChangeListener {

    void onBrowseChange(int action, List<LelinkServiceInfo> infoList);
}
