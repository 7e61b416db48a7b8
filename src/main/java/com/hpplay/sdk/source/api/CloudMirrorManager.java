package com.hpplay.sdk.source.api;

import android.content.Context;

/**
 * Plays a cloud mirror stream that the receiver pushed to a cloud relay.
 */
public interface CloudMirrorManager {
    void startPlayCloudMirror(Context context, String cloudMirrorUrl, String token, String pushUrl, String cloudMirrorId);
}
