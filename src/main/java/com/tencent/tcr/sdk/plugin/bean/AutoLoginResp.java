/*
 * Gson target for a reply giving a user ID, a game ID and an integer status.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class AutoLoginResp {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("game_id")
    public String gameId;
    @SerializedName("status")
    public int status;
}
