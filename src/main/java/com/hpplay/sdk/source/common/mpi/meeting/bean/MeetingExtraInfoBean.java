/*
 * Holds room-level extra info as public string and integer fields. MIC holds one of the three
 * status constants declared here and starts at the close value, 0.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

import java.io.Serializable;

public class MeetingExtraInfoBean implements Serializable {
    /**
     * 0:关闭 1:开启 2:自定义
     */
    public static final int MEETING_MIC_STATUS_CLOSE = 0;
    public static final int MEETING_MIC_STATUS_OPEN = 1;
    public static final int MEETING_MIC_STATUS_CUSTOM = 2;

    //用户设备号
    public String DID;
    // 用户房间号
    public String HID;

    // 麦克风属性
    public int MIC = MEETING_MIC_STATUS_CLOSE;

    // 相机属性
    public int FC = 0;

    // 房间web密码
    public String CS;

    //用户设备id
    public String DCID;

    @Override
    public String toString() {
        // String fields are wrapped in quotes and integers are not, so an unset string prints as
        // 'null' inside its quotes.
        return "MeetingExtraInfoBean{" +
                "DID='" + DID + '\'' +
                ", HID='" + HID + '\'' +
                ", MIC=" + MIC +
                ", DCID='" + DCID + '\'' +
                ", FC=" + FC +
                ", CS='" + CS + '\'' +
                '}';
    }
}
