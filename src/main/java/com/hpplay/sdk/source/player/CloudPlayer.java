/*
 * Controls playback on a receiver addressed by its cloud service info, turning each control into a
 * small JSON command for that receiver. send() builds each command with the current session id and
 * hands it to PublicCastClient. The success it reports decides whether the matching listener
 * callback fires. start() opens the session with newSession(). For a mirror, start() also gives
 * the base player a CloudMirrorBridge, and from then on pause and resume go to that bridge instead
 * of the cloud.
 */
package com.hpplay.sdk.source.player;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.protocol.CloudMirrorBridge;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.push.PublicCastClient;
import com.hpplay.sdk.source.util.Logger;

import org.json.JSONObject;

/**
 * The player of a receiver reached through the cast cloud: each command is a JSON message to the
 * receiver's uid through PublicCastClient. A mirror is published to the receiver's cloud mirror room.
 */
public class CloudPlayer extends BasePlayer {
    private static final String TAG = "CloudPlayer";
    /**
     * The receiver every command is addressed to; fixed for the life of this player.
     */
    private final LelinkServiceInfo serviceInfo;

    public CloudPlayer(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    @Override
    public void start() {
        // Read once into a local, so that the whole start works on one data source.
        LelinkPlayerInfo info = playerInfo;
        if (info == null) {
            return;
        }
        newSession();
        if (info.getType() == LelinkPlayerInfo.TYPE_MIRROR) {
            // the receiver joins the cloud mirror room of its uid, where the bridge publishes the screen
            if (send("play", "type", info.getType())) {
                // The mirror starts only after the play command was accepted; a refused command
                // reports the same error pair as a failed media push.
                startMirror(new CloudMirrorBridge(context, mirrorParameter(info, 4)));
            } else if (playerListener != null) {
                playerListener.onError(210000, 210004);
            }
            return;
        }
        // Media pushes carry the URL, type and start position; onStart here only means send()
        // returned true.
        if (send("play", "url", info.getUrl(), "type", info.getType(), "position", info.getStartPosition())) {
            if (playerListener != null) {
                playerListener.onStart();
            }
        } else if (playerListener != null) {
            playerListener.onError(210000, 210004);
        }
    }

    @Override
    public void pause() {
        if (mirrorBridge != null) {
            mirrorBridge.pause(sessionId);
            return;
        }
        if (send("pause") && playerListener != null) {
            playerListener.onPause();
        }
    }

    @Override
    public void resume() {
        if (mirrorBridge != null) {
            mirrorBridge.resume(sessionId);
            return;
        }
        if (send("resume") && playerListener != null) {
            playerListener.onStart();
        }
    }

    @Override
    public void stop() {
        // With a running mirror the receiver still gets a stop command, but onStop is not reported
        // from this method.
        if (stopMirror()) {
            send("stop");
            return;
        }
        if (send("stop") && playerListener != null) {
            playerListener.onStop();
        }
    }

    @Override
    public void seekTo(int seconds) {
        if (send("seek", "position", seconds) && playerListener != null) {
            playerListener.onSeekComplete(seconds);
        }
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
        // The listener gets the int divided by 100, e.g. 40 becomes 0.4.
        if (send("volume", "volume", volume) && playerListener != null) {
            playerListener.onVolumeChanged(volume / 100f);
        }
    }

    /**
     * The command and its key/value pairs, with this play session's id.
     */
    private boolean send(String command, Object... pairs) {
        try {
            JSONObject message = new JSONObject();
            message.put("cmd", command);
            message.put("session", sessionId);
            // Pairs are read as key, value, key, …, and a trailing key without a value is dropped.
            // send("seek", "position", 30) yields cmd seek, the session id and position 30.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                message.put(String.valueOf(pairs[i]), pairs[i + 1]);
            }
            // The result is what PublicCastClient reports; any exception, such as a JSONException
            // from put, is logged and counts as failure.
            return PublicCastClient.getInstance().send(serviceInfo, message.toString());
        } catch (Exception e) {
            Logger.warn(TAG, e.toString());
            return false;
        }
    }
}
