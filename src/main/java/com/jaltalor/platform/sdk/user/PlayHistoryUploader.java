/*
 * Reports a play of a track to the server and returns the request without waiting for the outcome.
 * The track, the starting track, the position and the played time go as parameters. The result is
 * only logged. The caller gets the request back and can, for example, cancel it.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.user.UserSession;
import com.jaltalor.platform.util.Log2;

import org.json.JSONObject;

/**
 * 播放记录上报（宿主播放的声音）
 */
public class PlayHistoryUploader {

    /**
     * @param playedTrackId      the track playing started with
     * @param playedTrackPos     the position reached, in seconds
     * @param playedTrackElapsed the time played, in seconds
     */
    public static XmlyRequest upload(XmlyTrack trackInfo, long playedTrackId, int playedTrackPos, int playedTrackElapsed) {
        // There is no login check here. With no session token the access_token parameter is null,
        // and the upload is still sent.
        return XmlyRequest.get("history/add", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) {
                Log2.d("PlayHistoryUploader", "upload() done ", trackInfo.getTrackId());
            }

            @Override
            public void onFailure(Exception e) {
                Log2.w("PlayHistoryUploader", "upload() failed ", trackInfo.getTrackId(), " ", e);
            }
        }, "track_id", trackInfo.getTrackId(), "started_track_id", playedTrackId,
                "play_position", playedTrackPos, "play_duration", playedTrackElapsed,
                "access_token", UserSession.getInstance().getToken() == null ? null
                        : UserSession.getInstance().getToken().getAccessToken());
    }
}
