/*
 * Public-field data holder with no methods; it repeats many fields of AdSubCreative and also nests
 * one AdSubCreative in subCreative.
 */
package com.hpplay.happycast.entity;

import java.util.List;

public class AdsEntity {

    public int ef;
    public int d;
    public String curl;
    public String purl;
    public int t;
    public int ct;
    public int cid;
    public int et;
    public String title;
    public int showt;
    public String surl;
    public List<String> tcurl;
    public List<String> tpurl;
    public String md5;
    public String ads;
    public int itc;
    /**
     * Stays null unless a caller assigns it.
     */
    public AdSubCreative subCreative;
    public String txt;
    public int tpos;
}
