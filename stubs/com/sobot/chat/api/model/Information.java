/* Stand-in for the Sobot customer-service SDK (not the vendor's code): who opens the chat. */
package com.sobot.chat.api.model;

public class Information {
    private String appkey;
    private String uid;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
