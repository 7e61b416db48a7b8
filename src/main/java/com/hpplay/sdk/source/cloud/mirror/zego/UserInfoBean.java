/*
 * Serializable holder for a user's ID, nickname and icon URL, whose toString prints all three in
 * quotes.
 */
package com.hpplay.sdk.source.cloud.mirror.zego;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public String userID;
    public String nickName;
    public String iconUrl;

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "userID='" + userID + '\'' +
                ", nickName='" + nickName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }
}
