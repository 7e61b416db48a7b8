/*
 * Holds an int status and a list of AdsEntity items, nothing else.
 */
package com.hpplay.happycast.entity;

import java.util.List;

public class InteractionAdsEntity {

    public int status;
    public List<AdsEntity> data;
}
