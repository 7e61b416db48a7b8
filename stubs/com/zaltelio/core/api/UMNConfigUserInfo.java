/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the user info that the app hands over, kept as given. */
package com.zaltelio.core.api;

public class UMNConfigUserInfo {
    public int age;
    public int gender;
    public String userId;
    public String channel;
    public String subChannel;
    public String pubSegmentId;
    public int subScriber;

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setPubSegmentId(String pubSegmentId) {
        this.pubSegmentId = pubSegmentId;
    }

    public void isSubScriber(int subScriber) {
        this.subScriber = subScriber;
    }
}
