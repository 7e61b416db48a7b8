/*
 * Holds one market app as a plain Serializable bean in which every field but xglist is a String,
 * stored without checks and null until set. Related apps nest as further MarketAppBean objects in
 * xglist, so one bean can head a tree whose depth is whatever the data gives.
 */
package com.hpplay.happycast.bean;

/**
 * A TV app of the app market, with the fields the market service sends; xglist holds the related apps.
 */
public class MarketAppBean implements java.io.Serializable {
    /**
     * With the id fixed, serialized copies stay readable when fields are added (they come back
     * null) or dropped (they are ignored). Changing a field's type breaks reading copies stored
     * earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setters store values unchanged, so a caller checking a field must allow for both null (never
     * set) and empty text (set to "").
     */
    private String appcode;
    private String appico;
    private String appid;
    /**
     * appsize, downnum, score and appver are Strings like every other field here. Any numeric use
     * of them needs parsing, and sorting them as text ranks "9" above "10".
     */
    private String appsize;
    private String apptitle;
    private String appver;
    private String cksb;
    private String dburl;
    private String downnum;
    private String downurl;
    private String ewimg;
    private String guan;
    private String ku;
    private String lastapp;
    private String mlist;
    private String packname;
    private String piclist;
    private String picnum;
    private String score;
    private String stitle;
    private String summary;
    private String upinfo;
    private String view;
    private String viewpoint;
    private String vod;
    private String vodimg;
    private String xiao;
    private String xtzdyq;
    private String zzhe;
    private String md5v;
    private String md5time;
    private String topic_url;
    /**
     * Serializing the bean writes the whole xglist tree too, so the list object and every nested
     * bean must be serializable; a list type that is not throws NotSerializableException at write
     * time. Java serialization keeps shared references, so a bean that appears in its own related
     * list is written once rather than in a loop.
     */
    private java.util.List<MarketAppBean> xglist;

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getAppico() {
        return appico;
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppsize() {
        return appsize;
    }

    public void setAppsize(String appsize) {
        this.appsize = appsize;
    }

    public String getApptitle() {
        return apptitle;
    }

    public void setApptitle(String apptitle) {
        this.apptitle = apptitle;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getCksb() {
        return cksb;
    }

    public void setCksb(String cksb) {
        this.cksb = cksb;
    }

    public String getDburl() {
        return dburl;
    }

    public void setDburl(String dburl) {
        this.dburl = dburl;
    }

    public String getDownnum() {
        return downnum;
    }

    public void setDownnum(String downnum) {
        this.downnum = downnum;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getEwimg() {
        return ewimg;
    }

    public void setEwimg(String ewimg) {
        this.ewimg = ewimg;
    }

    public String getGuan() {
        return guan;
    }

    public void setGuan(String guan) {
        this.guan = guan;
    }

    public String getKu() {
        return ku;
    }

    public void setKu(String ku) {
        this.ku = ku;
    }

    public String getLastapp() {
        return lastapp;
    }

    public void setLastapp(String lastapp) {
        this.lastapp = lastapp;
    }

    public String getMlist() {
        return mlist;
    }

    public void setMlist(String mlist) {
        this.mlist = mlist;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getPiclist() {
        return piclist;
    }

    public void setPiclist(String piclist) {
        this.piclist = piclist;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUpinfo() {
        return upinfo;
    }

    public void setUpinfo(String upinfo) {
        this.upinfo = upinfo;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getViewpoint() {
        return viewpoint;
    }

    public void setViewpoint(String viewpoint) {
        this.viewpoint = viewpoint;
    }

    public String getVod() {
        return vod;
    }

    public void setVod(String vod) {
        this.vod = vod;
    }

    public String getVodimg() {
        return vodimg;
    }

    public void setVodimg(String vodimg) {
        this.vodimg = vodimg;
    }

    public String getXiao() {
        return xiao;
    }

    public void setXiao(String xiao) {
        this.xiao = xiao;
    }

    public String getXtzdyq() {
        return xtzdyq;
    }

    public void setXtzdyq(String xtzdyq) {
        this.xtzdyq = xtzdyq;
    }

    public String getZzhe() {
        return zzhe;
    }

    public void setZzhe(String zzhe) {
        this.zzhe = zzhe;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     * It is null until setXglist is called.
     */
    public java.util.List<MarketAppBean> getXglist() {
        return xglist;
    }

    /**
     * Keeps the caller's list without copying it, so from then on the caller and the bean share
     * it.
     */
    public void setXglist(java.util.List<MarketAppBean> xglist) {
        this.xglist = xglist;
    }

    public void setMd5v(String md5v) {
        this.md5v = md5v;
    }

    public void setMd5time(String md5time) {
        this.md5time = md5time;
    }

    public void setTopic_url(String topic_url) {
        this.topic_url = topic_url;
    }
}
