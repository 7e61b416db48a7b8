/*
 * Holds a snapshot of a room's seats: the current user's ID, the player and viewer lists, and the
 * seat counts.
 */
package com.tencent.tcr.sdk.api.data;

import java.util.List;

/**
 * 房间座位信息类，包含当前用户ID，坐席用户列表，观众用户列表，房间最大可容纳坐席人数，当前剩余空座位数
 */
public class MultiUserSeatInfo {

    public String userID;
    //坐席用户列表
    public List<MultiUser> players;
    //观众用户列表
    public List<MultiUser> viewers;
    //房间最大可容纳坐席人数
    public int maxPlayerSeats;
    //当前剩余空座位数
    public int playerSeatLeft;

    /**
     * seatList is stored as players and viewerList as viewers. Both lists are kept by reference,
     * not copied, and the two counts are stored without any check against the list sizes.
     */
    public MultiUserSeatInfo(
            String userID,
            List<MultiUser> seatList,
            List<MultiUser> viewerList,
            int maxPlayerSeats,
            int playerSeatLeft
    ) {
        this.userID = userID;
        this.players = seatList;
        this.viewers = viewerList;
        this.maxPlayerSeats = maxPlayerSeats;
        this.playerSeatLeft = playerSeatLeft;
    }
}
