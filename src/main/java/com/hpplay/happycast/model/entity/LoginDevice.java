package com.hpplay.happycast.model.entity;

public class LoginDevice {


    /**
     * deviceType is expected to hold one of these values, 1 to 7.
     */
    public static final int DEVICE_TYPE_IPHONE = 1;//IOS手机
    public static final int DEVICE_TYPE_ANDROID = 2;//android手机
    public static final int DEVICE_TYPE_IPAD = 3;//IOS ipad
    public static final int DEVICE_TYPE_WEB = 4;//网页登录
    public static final int DEVICE_TYPE_WINDOWS = 5;//window
    public static final int DEVICE_TYPE_MAC = 6;//mac
    public static final int DEVICE_TYPE_TV = 7;//tv端登录

    public String deviceName; //		设备名字
    public String deviceModel; //	设备型号
    public String lastLoginTime; //	最近登陆时间
    public String token; //	token
    public String uid; //		设备uid
    public int deviceType; //	1-IOS手机 2-Android手机 3-IOS-IPad  4-web 5-window  6-mac  7-TV
    public String ipAddress; //	IP地址

    public IpInfo ipInfo; //		IP信息
    public boolean isCurrentDevice;//是否为当前设备

    /**
     * This is a non-static inner class, so every instance needs an enclosing LoginDevice.
     */
    public class IpInfo {
        public String nation; //国家
        public String province; //省份
        public String city; //地市
        public String county; //区/县
        public String level; //级别
    }

}
