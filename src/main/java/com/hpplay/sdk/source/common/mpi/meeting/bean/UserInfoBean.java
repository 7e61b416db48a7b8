/*
 * Identifies a meeting participant by user ID, nickname and icon URL. toString quotes each string,
 * so an unset field prints as 'null'.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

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
