/*
 * Gson target for a JSON message with keys type, to_role, user_id and seat_index; a missing
 * seat_index leaves 0.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class AckGuestApplyResp {
    @SerializedName("type")
    public String type;
    @SerializedName("to_role")
    public String role;
    @SerializedName("user_id")
    public String userID;
    @SerializedName("seat_index")
    public int seatIndex;
}
