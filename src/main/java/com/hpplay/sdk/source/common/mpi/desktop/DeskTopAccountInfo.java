/*
 * Serializable holder of the account and session values used to reach a cloud desktop; toString
 * prints only the region fields, the desktop id and the provider code.
 */
package com.hpplay.sdk.source.common.mpi.desktop;

import java.io.Serializable;

public class DeskTopAccountInfo implements Serializable {
    public String meetingID;
    public String userId;
    public String regionId;
    public String ticket;
    public String regionNumber;
    public String desktopId;
    public String pwd;
    public int desktopServerProvider = -1;//默认不支持

    /**
     * Leaves out meetingID, userId, ticket and pwd.
     */
    @Override
    public String toString() {
        return "DeskTopAccountInfo{" +
                ", regionId='" + regionId + '\'' +
                ", regionNumber='" + regionNumber + '\'' +
                ", desktopId='" + desktopId + '\'' +
                ", desktopServerProvider=" + desktopServerProvider +
                '}';
    }
}
