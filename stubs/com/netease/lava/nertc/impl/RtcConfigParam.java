/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. The settings of one channel. */
package com.netease.lava.nertc.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class RtcConfigParam {
    public boolean isAutoStartMainAudio = true, isAutoStartSubAudio, isAutoStartVideo, isAutoPublishAudio = true;
    public boolean isAutoSubscribeAudio = true, mAutoSubscribeVideo, isDualStream, isLocalFrontPreviewMirror, reportVolumeWhenMute;
    public boolean isServerRecordAudio, isServerRecordVideo, isServerRecordSpeaker, isUserEnable1V1Mode;
    public boolean enableCrypto, enableSuperResolution, disableGetChannelInfo;
    public int cryptoType, proxyType, serverRecordMode, videoPubMode;
    public String cryptoKey, forceMediaServer, forceQuicServer, forwardIP, userCustomExtraInfo;
    public String getChannelInfoCustomData, getChannelInfoResponse;

    public RtcConfigParam() { }

    public RtcConfigParam(RtcConfigParam other) { copy(other); }

    /** Back to the defaults. */
    public void revert() { copy(new RtcConfigParam()); }

    public void setAutoStartAudio(int type, boolean enable) {
        if (type == 0) isAutoStartMainAudio = enable; else isAutoStartSubAudio = enable;
    }

    private void copy(RtcConfigParam other) {
        if (other == null) return;
        try {
            for (Field f : RtcConfigParam.class.getDeclaredFields()) if (!Modifier.isStatic(f.getModifiers())) f.set(this, f.get(other));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
