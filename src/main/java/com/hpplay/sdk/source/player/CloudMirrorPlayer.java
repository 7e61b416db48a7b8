/*
 * Adapts the player calls to a CloudMirrorBridge created in the constructor, forwarding each call
 * to it, while start picks between a fresh play and a resume from the inherited mCurrentState.
 * Listeners are set up at construction and removed in release.
 */
package com.hpplay.sdk.source.player;

import android.content.Context;

import com.hpplay.component.screencapture.view.SecondMirrorView;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.protocol.CloudMirrorBridge;

public class CloudMirrorPlayer extends AbsPlayer {

    public CloudMirrorPlayer(Context context, OutParameter params) {
        super(context);
        // Every other method calls mBridge without a null check and relies on this assignment.
        mBridge = new CloudMirrorBridge(context, params);
        initListener();
    }

    @Override
    public boolean start(String url) {
        // State 0 plays the url and sets state 3, so a second start then resumes. States 1 to 4
        // resume, and any other state returns false without calling the bridge.
        if (mCurrentState == 0) {
            mBridge.play(url);
            mCurrentState = 3;
            return true;
        } else if (mCurrentState == 1
                || mCurrentState == 2
                || mCurrentState == 3
                || mCurrentState == 4) {
            mBridge.resume(url);
            return true;
        }
        return false;
    }

    @Override
    public boolean pause(String url) {
        // Returns true without checking the bridge and leaves mCurrentState unchanged.
        mBridge.pause(url);
        return true;
    }

    @Override
    public void stop(String url) {
        mBridge.stop(url);
    }

    @Override
    public void stop(String url, int reason) {
        mBridge.stop(url, reason);
    }

    @Override
    public boolean resume(String url) {
        mBridge.resume(url);
        return true;
    }

    @Override
    public void setMirrorScreenSecret(boolean isSecret) {
        mBridge.setMirrorScreenSecret(isSecret);
    }

    @Override
    public void setWatermarkVisible(boolean visible) {
        mBridge.setWatermarkVisible(visible);
    }

    @Override
    public void setSecondMirrorView(SecondMirrorView view) {
        mBridge.setSecondMirrorView(view);
    }

    @Override
    public void release(String url) {
        mBridge.release();
        removeListener();
    }

    @Override
    public void playWithPinCode(String url) {

    }

    @Override
    public boolean seekTo(String url, int second) {
        // Seeking is refused when play info is absent, castType is 2 or mimeType is 103; otherwise
        // second goes to the bridge unchanged.
        if (mPlayInfo == null) {
            return false;
        }
        if (mPlayInfo.castType == 2) {
            return false;
        }
        if (mPlayInfo.mimeType == 103) {
            return false;
        }
        mBridge.seekTo(second);
        return true;
    }

    @Override
    public boolean switchExpansionScreen(boolean support) {
        return mBridge.switchExpansionScreen(support);
    }
}
