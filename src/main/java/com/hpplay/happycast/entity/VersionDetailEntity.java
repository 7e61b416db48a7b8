/*
 * Version details: the ints aversion and bversion, the string cversion, three url fields with
 * three md5 fields, a forceup int and upNotes text. Each field is public and also has a getter and
 * setter. Nothing here compares versions, checks md5 values or reads forceup.
 */
package com.hpplay.happycast.entity;

public class VersionDetailEntity {

    public int aversion;
    public int bversion;
    /**
     * A String, unlike aversion and bversion, so it defaults to null rather than 0 and can't be
     * compared numerically without parsing.
     */
    public String cversion;
    public String purl;
    public String pmd5;
    public String aurl;
    /**
     * A plain int with no allowed values defined here; it is 0 until set.
     */
    public int forceup;
    public String upNotes;
    public String amd5;
    public String furl;
    public String fmd5;

    /**
     * The fields are public, so callers may read them directly and skip these accessors.
     */
    public int getAversion() {
        return aversion;
    }

    public void setAversion(int aversion) {
        this.aversion = aversion;
    }

    public int getBversion() {
        return bversion;
    }

    public void setBversion(int bversion) {
        this.bversion = bversion;
    }

    public String getCversion() {
        return cversion;
    }

    public void setCversion(String cversion) {
        this.cversion = cversion;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getPmd5() {
        return pmd5;
    }

    public void setPmd5(String pmd5) {
        this.pmd5 = pmd5;
    }

    public String getAurl() {
        return aurl;
    }

    public void setAurl(String aurl) {
        this.aurl = aurl;
    }

    public String getAmd5() {
        return amd5;
    }

    public void setAmd5(String amd5) {
        this.amd5 = amd5;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public String getFmd5() {
        return fmd5;
    }

    public void setFmd5(String fmd5) {
        this.fmd5 = fmd5;
    }

    public String getUpNotes() {
        return upNotes;
    }

    public void setUpNotes(String upNotes) {
        this.upNotes = upNotes;
    }

    public int getForceup() {
        return forceup;
    }

    public void setForceup(int forceup) {
        this.forceup = forceup;
    }

}
