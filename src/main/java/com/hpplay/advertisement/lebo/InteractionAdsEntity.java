/*
 * Parsed creative-fetch response; the ad view only ever uses its first data entry.
 */
package com.hpplay.advertisement.lebo;

import java.util.List;

public class InteractionAdsEntity {
    public int status;//状态码 200正常
    public List<AdsEntity> data;//广告创意数组
}
