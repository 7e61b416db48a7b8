/*
 * Outgoing JSON message, keyed through Gson's SerializedName names, that carries a user ID, a
 * target role and a seat index under the fixed type "seat_change".
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 请求更换输入 seat 的 bean.<br>
 */
public class SeatChangeAck {
    @SerializedName("type")
    public String type = "seat_change";
    @SerializedName("user_id")
    public String userID;
    @SerializedName("to_role")
    public String role;
    @SerializedName("seat_index")
    public int seatIndex;

    public SeatChangeAck(String userID, String role, int seatIndex) {
        this.userID = userID;
        this.role = role;
        this.seatIndex = seatIndex;
    }
}
