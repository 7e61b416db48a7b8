/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the channel events every engine callback receives. */
package com.netease.lava.nertc.sdk;

public interface NERtcCallback {
    void onJoinChannel(int code, long channelId, long elapsed, long clientRole);

    void onReJoinChannel(int code, long channelId);

    void onLeaveChannel(int code);

    void onUserJoined(long uid);

    void onUserLeave(long uid, int reason);

    void onClientRoleChange(int oldRole, int newRole);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserVideoStart(long uid, int maxProfile);

    void onUserVideoStop(long uid);

    void onDisconnect(int reason);

    default void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo) { }

    default void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo) { }
}
