/*
 * Sending side of a cloud mirror session. config copies the capture size, audio sample rate and
 * IDs, and joinRoom applies them to the engine's share-video, external input and bitrate settings
 * before joining the channel. These fields are only read at join time, so config and any
 * resetScreenSize must come before joinRoom to take effect.
 */
package com.hpplay.sdk.source.cloud.mirror.alvivan;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorConfig;
import com.alvivan.voiceengine.api;

public class SourceClient extends YimClient {
    private static final String TAG = "Yim_SourceClient";
    private String mUserID;
    private String mRoomID;
    private int mWidth;
    private int mHeight;
    private int mSampleRate;

    @Override
    public void config(CloudMirrorConfig mCloudMirrorConfig) {
        this.mWidth = mCloudMirrorConfig.width;
        this.mHeight = mCloudMirrorConfig.height;
        this.mSampleRate = mCloudMirrorConfig.sampleRate;
        this.mUserID = mCloudMirrorConfig.userID;
        this.mRoomID = mCloudMirrorConfig.roomID;
    }

    @Override
    public void joinRoom(Context context, String url, int port) {

        // Stored bitrate overrides; a missing key returns 0, which the check below treats as
        // unset.
        int maxBitrate = Preference.getInstance().get("maxbitrate", 0);
        int minBitrate = Preference.getInstance().get("minbitrate", 0);

        api.setTCPMode(false);
        api.setVideoFps(30);
        api.setVideoFpsForShare(30);
        api.setVideoNetResolution(mWidth, mHeight);
        api.setAutoSendStatus(true);
        // Both bounds must be positive to be used. For example, max 4000 with min 0 falls back to
        // the default pair 3000/1000, so a half-set override is dropped rather than mixed with a
        // default.
        if (maxBitrate > 0 && minBitrate > 0) {
            api.setVideoCodeBitrateForShare(maxBitrate, minBitrate);
        } else {
            api.setVideoCodeBitrateForShare(3000, 1000);
        }

        api.setVideoNetResolutionForShare(mWidth, mHeight);
        api.setForceDisableAEC(false);
        api.setForceDisableAGC(false);
        api.setExternalInputMode(true);
        // The configured sample rate is passed for both rate arguments.
        api.setExternalInputSampleRate(mSampleRate, mSampleRate);
        api.setVBR(true);
        api.setVideoFrameRawCbEnabled(true);
        api.setVideoFrameCallback(mYimVideoFrameCallback);
        api.setVideoEncodeParamCallbackEnable(true);
        SourceLog.i(TAG, "joinRoom:" + mWidth + "/" + mHeight + " roomId:" + mRoomID + " max:" + maxBitrate + " min:" + minBitrate + "  " + url + " " + port);
        TextUtils.isEmpty(url);
        api.setMaxReconnectTime(60000);
        api.joinChannelSingleMode(mUserID, mRoomID, 5, true);
    }

    /**
     * Only records the new size and sends nothing to the engine, so it applies on the next
     * joinRoom.
     */
    @Override
    public void resetScreenSize(int with, int height) {
        mWidth = with;
        mHeight = height;
    }
}
