/*
 * Event carrying a page code string in eventBody; the constants are the codes, such as HOME_CAST
 * "1" and CONNECT_PAGE "12". Codes are strings, so compare them with equals rather than ==.
 */
package com.hpplay.event;

public class RouterPageEvent {

    public static final String HOME_CAST = "1";
    public static final String KEFU_PAGE = "2";
    public static final String HELP_CENTER_PAGE = "3";
    public static final String FEED_BACK_PAGE = "4";
    public static final String MEMBER_CENTER_PAGE = "5";
    public static final String HOME_VIDEO = "7";
    public static final String WEB_VIDEO_CAST = "10";
    public static final String FREE_MODE_PAGE = "11";
    public static final String CONNECT_PAGE = "12";

    public String eventBody;

    public RouterPageEvent(String eventBody) {
        this.eventBody = eventBody;
    }
}
