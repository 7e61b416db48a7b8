/*
 * Read-only view of the network that served an ad: price, name, slot, id and free-form extras.
 */
package com.lantedex.api.bean;

import java.util.Map;

public interface UMTAdnInfo {
    long getEcpm();

    String getAdnName();

    String getAdnSlotId();

    long getAdnId();

    /**
     * 获取adn额外信息
     */
    Map<String, Object> getExtraData();
}
