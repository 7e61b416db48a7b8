/*
 * Holds fixed string codes for data reporting, split into ST_ and SN_ constants. The codes are
 * Strings, so compare them with equals. Values repeat both within and across the two groups, so a
 * code alone cannot tell which constant produced it, and the caller's context has to settle the
 * meaning.
 */
package com.hpplay.common.datareport;

public class BusinessDataBean {
    /**
     * Within ST_, ST_CONN_AUTH, ST_LOGINS and ST_LOGOUTS are all "5", and ST_CONN_QR and
     * ST_RELATION are both "10".
     */
    public static final String ST_PUSH = "1";
    public static final String ST_MIRROR = "2";
    public static final String ST_CONN_CLOUD = "4";
    public static final String ST_CONN_LOCAL = "3";
    public static final String ST_CONN_AUTH = "5";
    public static final String ST_CONN_QR = "10";
    public static final String ST_CONN_PIN_CODE = "11";
    public static final String ST_AD = "200";
    /**
     * Within SN_, "1" is shared by SN_MIRROR_START, SN_RELATION, SN_PUSH_START, SN_LOGINS and
     * SN_CONN_LOCAL_START.
     */
    public static final String SN_MIRROR_START = "1";
    public static final String SN_RELATION = "1";
    public static final String SN_MIRROR_SEND = "2";
    public static final String SN_MIRROR_RECEIVE_START = "100";
    public static final String SN_MIRROR_RECEIVE_STOP = "102";
    public static final String SN_PUSH_START = "1";
    public static final String SN_MIRROR_RECEIVE = "3";
    public static final String SN_ENCODE = "4";
    public static final String SN_MIRROR_ALVIVAN_ALIVE = "301";
    public static final String SN_MIRROR_ZEGO_ALIVE = "401";
    public static final String SN_MIRROR_TRTC_ALIVE = "601";
    public static final String SN_MIRROR_END_SCORE = "300";
    public static final String SN_PUSH_SEND = "2";
    public static final String SN_CONN_AUTH_SDK = "500";
    /**
     * Push and mirror share "108" for play and "110" for stop, so these pairs can't be told apart
     * by value.
     */
    public static final String SN_PUSH_PLAY = "108";
    public static final String SN_MIRROR_PLAY = "108";
    public static final String SN_PUSH_STOP = "110";
    public static final String SN_MIRROR_STOP = "110";
    public static final String SN_MIRROR_NE_ALIVE = "501";
    public static final String SN_CONN_LOCAL_END = "6";
    public static final String SN_LOGINS = "1";
    public static final String SN_LOGOUTS = "3";
    public static final String SN_CONN_LOCAL_START = "1";
    public static final String SN_CONN_CLOUD_CONNECT_IM = "401";
    public static final String SN_CONN_CLOUD_CONNECT_TV = "408";
    public static final String SN_CONN_RECONNECT_SEND = "201";
    public static final String SN_CONN_RECONNECT_RES = "204";
    /**
     * "301" and "300" also appear as SN_MIRROR_ALVIVAN_ALIVE and SN_MIRROR_END_SCORE, and "401"
     * also appears as SN_MIRROR_ZEGO_ALIVE and SN_CONN_CLOUD_CONNECT_IM.
     */
    public static final String SN_CONN_RECONNECT_TIMEOUT = "301";
    public static final String SN_CONN_RECONNECT_SUCESS = "300";
    public static final String SN_CONN_LOCAL_DISCONNECT = "10";
    public static final String SN_CONN_CLOUD_DISCONNECT = "410";
    public static final String SN_AD_REQUEST = "3";
    public static final String SN_AD_START = "100";
    public static final String SN_AD_END = "102";
    public static final String SN_EV_CHANGED = "205";
    public static final String ST_RELATION = "10";
    public static final String ST_LOGINS = "5";
    public static final String ST_LOGOUTS = "5";

}
