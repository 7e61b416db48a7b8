package com.hpplay.common.cls.api;

public class Constants {
    public static final int HTTP_CONNECT_TIME_OUT = 15 * 1000;
    public static final int HTTP_SEND_TIME_OUT = 15 * 1000;
}
