/*
 * Gson target for the reply to a seat change: a type string and a numeric code, which is compared
 * against the status constants below.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class SeatChangeResp {

    /**
     * Zero means success, and every failure code lies in the 1001 to 1007 range.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_INVALID_SEAT_INDEX = 1001;
    public static final int STATUS_NO_AUTHORIZED = 1002;
    public static final int STATUS_NO_SUCH_ROLE = 1003;
    public static final int STATUS_NO_SUCH_USER = 1004;
    public static final int STATUS_ASSIGN_SEAT_FAILED = 1005;
    public static final int STATUS_SERVER_JSON_PARSE_FAILED = 1006;
    public static final int STATUS_HOST_IGNORE_SUBMIT = 1007;

    @SerializedName("type")
    public String type;
    @SerializedName("code")
    public int code;
}
