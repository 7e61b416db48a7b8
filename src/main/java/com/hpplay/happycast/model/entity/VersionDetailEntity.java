/*
 * Plain update-version record whose public fields each have a matching getter and setter. Fields
 * come as url and md5 pairs sharing the a, f and p prefixes. Alongside them are the integer
 * versions aversion and bversion, a text cversion, release notes in upNotes and a forceup value
 * stored as an int.
 */
package com.hpplay.happycast.model.entity;

public class VersionDetailEntity {

    /**
     * Strings stay null until set, and int fields default to 0, so an unset forceup or version
     * reads as 0.
     */
    public String amd5;
    public String aurl;
    /**
     * aversion and bversion compare numerically, whereas cversion is kept as text and would need
     * parsing to compare.
     */
    public int aversion;
    public int bversion;
    public String cversion;
    public String fmd5;
    public String furl;
    public String pmd5;
    public String purl;
    public String upNotes;
    public int forceup;

    public String getAmd5() {
        return amd5;
    }

    public String getAurl() {
        return aurl;
    }

    public int getAversion() {
        return aversion;
    }

    public int getBversion() {
        return bversion;
    }

    public String getCversion() {
        return cversion;
    }

    public String getFmd5() {
        return fmd5;
    }

    public String getFurl() {
        return furl;
    }

    public String getPmd5() {
        return pmd5;
    }

    public String getPurl() {
        return purl;
    }


    public String getUpNotes() {
        return upNotes;
    }

    public void setAmd5(String amd5) {
        this.amd5 = amd5;
    }

    public void setAurl(String aurl) {
        this.aurl = aurl;
    }

    public void setAversion(int aversion) {
        this.aversion = aversion;
    }

    public void setBversion(int bversion) {
        this.bversion = bversion;
    }

    public void setCversion(String cversion) {
        this.cversion = cversion;
    }

    public void setFmd5(String fmd5) {
        this.fmd5 = fmd5;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public void setPmd5(String pmd5) {
        this.pmd5 = pmd5;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }


    public void setUpNotes(String upNotes) {
        this.upNotes = upNotes;
    }

    /**
     * forceup is an int rather than a boolean, so callers decide which values count as forced.
     */
    public int getForceup() {
        return forceup;
    }

    public void setForceup(int forceup) {
        this.forceup = forceup;
    }
}
