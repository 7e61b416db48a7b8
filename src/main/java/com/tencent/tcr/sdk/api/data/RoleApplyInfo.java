/*
 * Holds one user's request to take a role, together with the seat index it asks for.
 */
package com.tencent.tcr.sdk.api.data;

/**
 * 个人多用户申请角色类
 */
public class RoleApplyInfo {

    //用户ID
    public String userID;
    //申请角色
    public MultiUser.Role role;
    //申请座位号
    public int seatIndex;

    public RoleApplyInfo(String userID, MultiUser.Role role, int seatIndex) {
        this.userID = userID;
        this.role = role;
        this.seatIndex = seatIndex;
    }

}
