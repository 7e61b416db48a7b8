/*
 * Plain data holder for a secondary creative nested in an ad entry; when its cid is nonzero, it is
 * reported as the sub-creative id.
 */
package com.hpplay.advertisement.lebo;

import java.util.List;

public class AdSubCreative {
    public String surl;
    public String title;
    public String curl;
    public int et;
    public String purl;
    public List<String> tcurl;
    public List<String> tpurl;
    public int cid;
    public int t;
    public int showt;
    public int d;
    public int ct;
    public int ef;
    public int st;
    public int lt;
    public int tpos;
    public int lpos;
    public int lst;
}
