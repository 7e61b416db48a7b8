package com.hpplay.sdk.source.mirror.cloudmirror;

/**
 * What a cloud mirror back end needs to enter its room and publish the screen.
 */
public class CloudMirrorLoginParams {
    public String roomId;
    public String userId;
    public String token;
    public String streamId;
    public int fps;

    @Override
    public String toString() {
        return "CloudMirrorLoginParams{roomId='" + roomId + "', userId='" + userId + "', streamId='" + streamId
                + "', fps=" + fps + "}";
    }
}
