/*
 * Gson target for a seat snapshot: the maximum player count, a player_left count, and separate
 * viewer and player lists of MultiUser entries. Missing lists stay null, not empty.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.tcr.sdk.api.data.MultiUser;

import java.util.List;

public class AckSyncSeatInfoResp {
    @SerializedName("type")
    public String type;
    @SerializedName("max_players")
    public int maxPlayer;
    @SerializedName("player_left")
    public int playerLeft;
    @SerializedName("viewers")
    public List<MultiUser> viewers;
    @SerializedName("players")
    public List<MultiUser> players;
}
