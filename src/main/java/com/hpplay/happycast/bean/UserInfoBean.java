/*
 * Holds a status code and a Data record with the user's leboId, platform name and platform icon.
 * toJson turns the whole object into JSON with Gson. When Gson reads that JSON back, it fills the
 * private fields by reflection.
 */
package com.hpplay.happycast.bean;

import com.google.gson.Gson;

/**
 * The signed-in user as the login service returns it and the app keeps it in its preferences.
 */
public class UserInfoBean {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Each call builds a new Gson. With Gson's default settings, null fields such as a missing
     * data record are left out of the output.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static class Data {
        private String leboId;
        private String platformName;
        private String platformIcon;

        public String getLeboId() {
            return leboId;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformIcon(String platformIcon) {
            this.platformIcon = platformIcon;
        }

        public String getPlatformIcon() {
            return platformIcon;
        }
    }
}
