/*
 * Result of a TV version check, where status 1 means success and 2 failure, and each entry says
 * whether one device's app is on the latest version.
 */
package com.hpplay.happycast.model.entity;

import java.util.ArrayList;

public class TvUpdateData {

    public int status; // 1:成功；2:失败
    public ArrayList<TVUpdateInfo> data;

    public static class TVUpdateInfo {
        public String uid;
        public String appid;
        public int isLatestVersion; // 0：否，1：是
    }
}
