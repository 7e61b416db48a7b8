/*
 * Callback contract for command results and server messages: cmdType in onRetStatus takes the
 * VGSCP_CMD values, and msgType in onMessage takes the VGSCP_MSG values.
 */
package com.draletro.play.gsmointor;

public interface INotificationCallback {

    // onRetStatus
    public static final int VGSCP_CMD_LOGIN = 0;    // login
    public static final int VGSCP_CMD_LOGOUT = 1;   // logout
    public static final int VGSCP_CMD_START_GAME = 2;   // start game
    public static final int VGSCP_CMD_STOP_GAME = 3;    // stop game
    public static final int VGSCP_CMD_MATCH_PIN = 4;


    // onMessage
    public static final int VGSCP_MSG_READY_RENDER = 0;
    public static final int VGSCP_MSG_TO_END_STREAM = 1;
    public static final int VGSCP_MSG_CONNECT_TIMEOUT = 2;
    public static final int VGSCP_MSG_NETWORK_DISCONNECTION = 3;

    /*
     * command status.
     */
    public void onRetStatus(long cmdSn, int cmdType, int retCode);

    /*
     * server msg.
     */
    public void onMessage(long serverSn, int msgType);

}
