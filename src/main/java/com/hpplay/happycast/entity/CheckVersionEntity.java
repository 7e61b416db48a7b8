package com.hpplay.happycast.entity;

/**
 * The update check's answer: its status and the newest version's number, notes, download URL
 * and MD5.
 */
public class CheckVersionEntity {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public int aversion;
        public String upNotes;
        public String aurl;
        public String amd5;
    }
}
