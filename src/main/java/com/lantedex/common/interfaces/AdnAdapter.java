package com.lantedex.common.interfaces;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTAdnInfo;

/**
 * ADN的适配器
 */
public interface AdnAdapter {

    /**
     * ADN的数据是否有效
     * @return valid
     */
    AdnReadyStatus isValid();

    /**
     * 释放
     */
    void destroy();

    /**
     * 获取ADN相关信息
     * @return UMTAdnInfo
     */
    UMTAdnInfo getAdnInfo();
}
