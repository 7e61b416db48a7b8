package com.lantedex.api.init;

/**
 * 开发者提供的用户信息，用于广告定向；各项默认未知，开发者覆写所需的方法提供取值。
 */
public class UMTUserInfoConfig {
    /** 年龄，0 为未知 */
    public int getAge() {
        return 0;
    }

    /** 性别，0 未知 1 男 2 女 */
    public int getGender() {
        return 0;
    }

    public String getUserId() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    /** 媒体自定义的人群包 id */
    public String getPubSegmentId() {
        return "";
    }

    /** 是否为付费订阅用户：1 是，0 否 */
    public int getSubScriber() {
        return 0;
    }
}
