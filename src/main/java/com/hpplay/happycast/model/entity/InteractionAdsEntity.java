/*
 * Interaction-ad response: a status plus a list of AdsEntity items.
 */
package com.hpplay.happycast.model.entity;

import java.util.List;

public class InteractionAdsEntity {
    public int status;
    public List<AdsEntity> data;
}
