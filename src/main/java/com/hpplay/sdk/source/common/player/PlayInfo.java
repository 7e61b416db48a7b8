/*
 * Holds the ids and types identifying one mirror stream and converts them to and from a Bundle
 * under the same four keys. The fields are public and mutable. They default to empty ids, player
 * type 31 and the mirror stream type.
 */
package com.hpplay.sdk.source.common.player;

import android.os.Bundle;

import com.hpplay.sdk.source.common.utils.CommonUtils;

public class PlayInfo implements Cloneable {
    public static final int STREAM_CLOUD_DESK_TYPE = 1;
    public static final int STREAM_MIRROR_TYPE = 0;
    private static final String TAG = "PlayInfo";

    public String sessionID = "";
    public String streamID = "";
    public int playerType = 31;
    public int streamType = STREAM_MIRROR_TYPE;

    /**
     * A null bundle yields all defaults; a bundle missing a key yields null for the ids and 0 for
     * the ints (Bundle's own defaults), not 31 or the field defaults.
     */
    public static PlayInfo toPlayInfos(Bundle extInfo) {
        PlayInfo playInfo = new PlayInfo();
        if (extInfo == null) {
            return playInfo;
        }

        playInfo.sessionID = extInfo.getString("sessionID");
        playInfo.streamID = extInfo.getString("streamID");
        playInfo.playerType = extInfo.getInt("playerType");
        playInfo.streamType = extInfo.getInt("streamType");

        return playInfo;
    }

    public Bundle toBundle() {
        Bundle result = new Bundle();

        result.putString("sessionID", sessionID);
        result.putString("streamID", streamID);
        result.putInt("playerType", playerType);
        result.putInt("streamType", streamType);

        return result;
    }

    @Override
    public String toString() {
        String result;
        // Appends Object.toString (class name and hash) after the field dump, so two instances
        // with equal fields still print differently.
        result = "PlayInfo:{" + CommonUtils.obj2String(this);
        result += "}" + super.toString();
        return result;
    }
}
