/*
 * Receiving side of a cloud mirror session. config stores the user and room IDs, and joinRoom
 * turns on raw video frame callbacks routed to the shared forwarder from YimClient before joining
 * the channel. config must run first, or the join uses null IDs.
 */
package com.hpplay.sdk.source.cloud.mirror.alvivan;

import android.content.Context;

import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorConfig;
import com.alvivan.voiceengine.api;

public class SinkClient extends YimClient {
    private String mUserID;
    private String mRoomID;

    @Override
    public void config(CloudMirrorConfig mCloudMirrorConfig) {
        this.mUserID = mCloudMirrorConfig.userID;
        this.mRoomID = mCloudMirrorConfig.roomID;
    }

    @Override
    public void joinRoom(Context context, String url, int port) {
        api.setTCPMode(false);
        api.setAutoSendStatus(true);
        api.setVBR(true);
        api.setVideoFrameRawCbEnabled(true);
        api.setVideoFrameCallback(mYimVideoFrameCallback);
        SourceLog.i("onVideoFrameCallback", "roomId  " + mRoomID + " userId " + mUserID);
        api.joinChannelSingleMode(mUserID, mRoomID, 5, true);
    }

    /**
     * No-op here: this client keeps no width or height, so a size change has nothing to update.
     */
    @Override
    public void resetScreenSize(int width, int height) {

    }
}
