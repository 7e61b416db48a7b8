/*
 * Plain data holder with only public fields and no logic: most values are ints, several are
 * strings, and tcurl and tpurl are lists of strings.
 */
package com.hpplay.happycast.entity;

import java.util.List;

public class AdSubCreative {

    public int lst;
    public int cid;
    public int ef;
    public int lt;
    public String surl;
    public int d;
    public String curl;
    public int lpos;
    public String purl;
    public int t;
    public int ct;
    public int st;
    public int et;
    public String title;
    public int showt;
    public int tpos;
    public List<String> tcurl;
    public List<String> tpurl;

}
