/*
 * Wraps one meeting message as a JSON payload plus an integer command type, with constant tables
 * for both the delivery type and the command type. The MSG_TYPE values are what the send and
 * receive wrappers store in their msgType fields. cmdType holds one of the CMD_TYPE values and
 * defaults to CMD_TYPE_DEFAULT.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MeetingMsgBean implements Serializable {
    public static final int MSG_TYPE_BROADCAST = 0;
    public static final int MSG_TYPE_BARRAGE = 1;
    public static final int MSG_TYPE_CUSTOM = 2;


    public static final int CMD_TYPE_DEFAULT = 0;
    public static final int CMD_TYPE_VIDEO = 1;
    public static final int CMD_TYPE_PHOTO = 2;
    public static final int CMD_TYPE_MUSIC = 3;
    public static final int CMD_TYPE_URL = 4;
    public static final int CMD_TYPE_DOC = 5;
    public static final int CMD_TYPE_CLOUD_DESK_UID = 6;

    /**
     * The whiteboard, notify and control command codes sit in separate numeric ranges (10000s,
     * 100s, 20000s), so none of them overlaps the 0–6 media types.
     */
    public static final int CMD_TYPE_WHITE_BOARD_OPEN = 10000;
    public static final int CMD_TYPE_WHITE_BOARD_CLOSE = 10001;

    public static final int CMD_TYPE_NOTIFY_CAST = 100;
    public static final int CMD_TYPE_NOTIFY_SHARE = 101;
    public static final int CMD_TYPE_NOTIFY_OPERATING = 102;

    public static final int CMD_TYPE_OPEN_MIC = 20000;
    public static final int CMD_TYPE_CLOSE_MIC = 20001;
    public static final int CMD_TYPE_STOP_MEETING = 20002; // 结束会议
    public static final int CMD_TYPE_REMOVE_USER = 20003; // 移除用户
    public static final int CMD_TYPE_CHANGE_HOST = 20004; // 更换主持人
    public static final int CMD_TYPE_SELECT_FILE = 20005; // 选择文件

    /**
     * 选择网盘文件
     */
    public static final int CMD_TYPE_CHOOSE_DESK_FILE = 20009;

    public JSONObject msg;

    public int cmdType = CMD_TYPE_DEFAULT;

    @Override
    public String toString() {
        // msg is printed through JSONObject.toString inside quotes, or as null when it is unset.
        return "MeetingMsgBean{" +
                "msg='" + msg + '\'' +
                ", cmdType=" + cmdType +
                '}';
    }
}
