/*
 * Declares the calls for a remote desktop session. init takes the endpoint, app, device and
 * account data, joinDesk takes a view and an activity, and release and unInit tear the session
 * down. Other calls switch rendering, scaling and audio. Events are reported to an
 * IDeskTopEventCallback and frames to an IFrameCallback.
 */
package com.hpplay.sdk.source.common.mpi.desktop;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;
import android.view.View;

import com.hpplay.sdk.source.common.mpi.meeting.callback.IFrameCallback;

public interface IDeskTopController {



    /**
     * join the desk top
     */
    void joinDesk(View surfaceView, Activity activity, String deskTopId, String PWD);

    void refreshPlayView();

    void release();

    void setFrameCallback(IFrameCallback frameCallback);

    /**
     * set debug mode
     *
     * @param debug
     */
    void setDebug(boolean debug);

    Surface getSurface();

    void setDeskTopEventCallback(IDeskTopEventCallback desktopCallback);

    void init(Context context, String apiUrl, String appID, String deviceID, DeskTopAccountInfo deskTopAccountInfo);
    void controlCloudDesktopScale(boolean enable);

    void unInit();

     void useCustomRender(boolean bOpen);

    void startCustomRender();

    void stopCustomRender();
    void setAudioMute(boolean mute);
}
