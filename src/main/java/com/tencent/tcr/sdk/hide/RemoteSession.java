package com.tencent.tcr.sdk.hide;

import androidx.annotation.Nullable;

import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.data.RemoteDesktopInfo;
import com.tencent.tcr.sdk.api.view.TcrRenderView;

import java.nio.ByteBuffer;

/**
 * The internal session contract. It adds observers, raw buffer sending, readiness and
 * desktop/render access on top of TcrSession.
 */
public interface RemoteSession extends TcrSession {

    /**
     * add session observer
     */
    void addObserver(Observer observer);

    void sendBuffer(ByteBuffer buffer);

    /**
     * remove session observer
     */
    void removeObserver(Observer observer);

    /**
     * @return whether the session is ready
     */
    boolean isReady();

    /**
     * get remote desktop info, may be null
     * @return desktop info
     */
    @Nullable
    RemoteDesktopInfo getDesktopInfo();

    /**
     * get RenderView that rendering remote desktop image, may be null
     * @return TcrRenderView
     */
    @Nullable
    TcrRenderView getRenderView();
}
