/*
 * Starts an AirPlay screen-mirroring session on top of the inherited Lelink mirroring machinery.
 * play checks that screen capture and the mirror controller exist, looks up the receiver's address
 * for protocol 8 or 7, and registers the pass listener on the last connected bridge. It then
 * builds a parameter map of address, resolution, bitrate and mode for the controller before asking
 * it for sink information. playWithPinCode lets the superclass handle the code first, then gives
 * it to the controller too.
 */
package com.hpplay.sdk.source.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.component.common.ParamsMap;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.browse.api.OptionCentral;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.process.ConnectManager;
import com.hpplay.sdk.source.utils.CastUtil;

/**
 * airplay镜像协议
 */
public class AirplayMirrorBridge extends LelinkMirrorBridge {
    private static final String TAG = "LelinkMirrorBridge";

    public AirplayMirrorBridge(Context context, OutParameter parameter) {
        super(context, parameter);
    }

    @Override
    public void play(String url) {
        // Both objects come from the superclass; without either, nothing can be captured or sent,
        // so the call quietly returns.
        if (mScreenCapture == null || mMirrorController == null) {
            SourceLog.w(TAG, "play mirror ignore");
            return;
        }
        BrowserInfo browserInfo;
        // Protocol 8 looks up its own browse entry; every other protocol value uses the entry for
        // 7.
        if (mPlayInfo.protocol == 8) {
            browserInfo = CastUtil.getBrowserInfo(mPlayInfo.serviceInfo, 8);
        } else {
            browserInfo = CastUtil.getBrowserInfo(mPlayInfo.serviceInfo, 7);
        }
        if (browserInfo == null) {
            SourceLog.w(TAG, "play mirror ignore 2");
            return;
        }

        SourceLog.debug(TAG, "play mirror " + mPlayInfo);
        // A missing connection is only logged, and mirroring setup still goes on without the pass
        // listener.
        if (null != ConnectManager.getInstance().getLastConnectBridge()) {
            ConnectManager.getInstance().getLastConnectBridge().addOnPassReceivedListener(this, onPassReceivedListener);
        } else {
            SourceLog.w(TAG, "Not connect to " + mPlayInfo.serviceInfo.getName() + "/" + mPlayInfo.serviceInfo.getIp());
        }
        ParamsMap map = ParamsMap.create();
        // The "vv" flag is sent only for protocol 8.
        if (mPlayInfo.protocol == 8) {
            map.putParam("vv", "1");
        }
        map.putParam("ip", browserInfo.getIp());
        map.putParam("airplay_port", browserInfo.getPort());
        // Level 2 sends 720x1280 and level 1 sends 1080x1920; any other level sends the device's
        // real screen size, width first.
        switch (mPlayInfo.mirrorResLevel) {
            case 2:
                map.putParam("phone_width", "720");
                map.putParam("phone_height", "1280");
                break;
            case 1:
                map.putParam("phone_width", "1080");
                map.putParam("phone_height", "1920");
                break;
            default:
                int[] size = ScreenUtil.getRelScreenSize(mContext);
                map.putParam("phone_width", size[0] + "");
                map.putParam("phone_height", size[1] + "");
                break;
        }
        map.putParam("auto_bitrate", String.valueOf(mPlayInfo.isAutoBitrate));
        map.putParam("protocol_type", mPlayInfo.protocol + "");
        map.putParam("mirror_audio", true);
        map.putParam("is_external_video", String.valueOf(OptionCentral.isExternalVideo()));
        String action = null;
        // Modes 1, 2 and 4 map to video, text and extern; any other value, including 0, selects
        // game.
        switch (OptionCentral.mirrorMode) {
            case 1:
                action = "video";
                break;
            case 2:
                action = "text";
                break;
            case 4:
                action = "extern";
                break;
            default:
                action = "game";
                break;
        }
        SourceLog.online(TAG, "play map: " + map.toString() + " mirrorSendTimeout :" + mPlayInfo.mirrorSendTimeout
                + " isSupportV2 mode " + action + " latency " + OptionCentral.latency);
        mMirrorController.setMirrorProtocolInfos(map);
        if (!TextUtils.isEmpty(action)) {
            mMirrorController.setMirrorMode(action, OptionCentral.latency);
        }
        // A positive per-session timeout wins; zero or a negative value falls back to the
        // inherited default.
        mMirrorController.setSendDataTimeout(mPlayInfo.mirrorSendTimeout > 0 ? mPlayInfo.mirrorSendTimeout : mMirrorSendTimeout);
        // Called last so the controller holds every setting before it queries the sink; results
        // arrive through mMirrorListener.
        mMirrorController.startGetSinkInfos(mMirrorListener);
    }

    @Override
    public void playWithPinCode(String pincode) {
        SourceLog.online(TAG, "playWithPinCode " + pincode);
        super.playWithPinCode(pincode);
        mMirrorController.setPinCode(pincode);
    }
}
