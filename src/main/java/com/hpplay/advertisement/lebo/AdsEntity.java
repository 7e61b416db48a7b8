package com.hpplay.advertisement.lebo;

import java.util.List;

public class AdsEntity {
    public String surl;//创意素材下载地址
    public String title;//创意标题
    public String txt;//创意内容文本
    public String curl;//创意目标访问地址
    public int et;
    public String purl;//创意曝光监测地址
    public List<String> tcurl;//第三方创意点击监测地址数组
    public List<String> tpurl;//第三方创意曝光监测地址数组
    public int cid;//创意Id
    public int t;//创意类型，2：视频
    public int showt;
    public int d;//广告时长，单位：秒
    public int ct;
    public int ef;
    public int itc;
    public int tpos;
    public AdSubCreative subCreative;
    public String md5;//广告文件md5
    public String ads;//广告id
}
