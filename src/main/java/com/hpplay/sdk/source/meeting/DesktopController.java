/*
 * Fronts a desktop-control implementation that init loads at runtime through ModuleLinker,
 * choosing among three module keys by the value of Utils.getDesktopServerProvider(). Every other
 * call forwards to that loaded delegate, and does nothing or returns null while none is loaded.
 * Settings given before init (the debug flag, the event callback and the frame callback) are kept
 * in fields and applied to the delegate inside init before its own init runs. The scale flag is
 * re-sent after joinDesk. release only drops references, so calls are no-ops again until a later
 * init loads a delegate.
 */
package com.hpplay.sdk.source.meeting;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;
import android.view.View;

import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.sdk.source.common.mpi.desktop.DeskTopAccountInfo;
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopController;
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopEventCallback;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IFrameCallback;
import com.hpplay.sdk.source.common.utils.Utils;
import com.hpplay.sdk.source.log.SourceLog;

public class DesktopController implements IDeskTopController {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance hands other
     * threads a fully constructed object.
     */
    private static volatile DesktopController sInstance;
    private static final String TAG = "DesktopController";

    /**
     * Remembered so init can apply it to a delegate that is loaded later; starts as false.
     */
    private boolean isDebug = false;
    /**
     * Last value passed to controlCloudDesktopScale; joinDesk re-sends it after joining, so a
     * value set before any delegate existed still reaches it.
     */
    private boolean isControlCloudDesktop;
    private IDeskTopController mDeskTopController;
    /**
     * Holds a frame callback only while no delegate is loaded; setFrameCallback clears it once it
     * has gone straight to a delegate, so init replays it only when it was set early.
     */
    private IFrameCallback mFrameCallback;
    private IDeskTopEventCallback mDeskTopEventCallback;

    private DesktopController() {
        isControlCloudDesktop = false;
    }

    public static DesktopController getInstance() {
        if (sInstance == null) {
            synchronized (DesktopController.class) {
                if (sInstance == null) {
                    sInstance = new DesktopController();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void controlCloudDesktopScale(boolean enable) {
        // Stored before the null check so joinDesk can apply it even when no delegate is loaded
        // yet.
        isControlCloudDesktop = enable;
        if (mDeskTopController != null) {
            SourceLog.i(TAG, "controlCloudDesktopScale");
            mDeskTopController.controlCloudDesktopScale(enable);
        }
    }

    @Override
    public Surface getSurface() {
        if (mDeskTopController != null) {
            return mDeskTopController.getSurface();
        }
        return null;
    }

    @Override
    public void init(Context context, String appId, String appKey, String userId, DeskTopAccountInfo accountInfo) {
        int desktopServerProvider = Utils.getDesktopServerProvider();
        SourceLog.i(TAG, "init,desktopServerProvider: " + desktopServerProvider);
        // Providers 0, 1 and 2 each map to their own module key; any other value loads nothing and
        // leaves mDeskTopController as it was, which is null on first use.
        if (desktopServerProvider == 0) {
            try {
                mDeskTopController = (IDeskTopController) ModuleLinker.getInstance().loadModule("777111FC1D0E0A754631014A68008474");
            } catch (Exception e) {
                // A failed load or cast is only logged; the field keeps its previous value, and
                // the checks below decide which result init reports.
                SourceLog.w(TAG, e);
            }
        } else if (desktopServerProvider == 1) {
            try {
                mDeskTopController = (IDeskTopController) ModuleLinker.getInstance().loadModule("95A64A2AC259E2BCABFF1A62E6C72423");
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        } else if (desktopServerProvider == 2) {
            try {
                mDeskTopController = (IDeskTopController) ModuleLinker.getInstance().loadModule("3EDF3A2611AF16E42FACEAF9B3E8B691");
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }

        if (mDeskTopController != null) {
            // The callbacks and the debug flag are applied before the delegate's own init, so they
            // are already in place for anything that init triggers.
            if (mDeskTopEventCallback != null) {
                mDeskTopController.setDeskTopEventCallback(mDeskTopEventCallback);
            }
            if (mFrameCallback != null) {
                mDeskTopController.setFrameCallback(mFrameCallback);
            }
            try {
                mDeskTopController.setDebug(isDebug);
                mDeskTopController.init(context, appId, appKey, userId, accountInfo);
                // Success (0 with an empty message) is reported only when the delegate's init
                // returns without throwing. An exception yields -1 with the first error string
                // below. A missing delegate yields -1 with the second.
                if (mDeskTopEventCallback != null) {
                    mDeskTopEventCallback.initSDKCallBack(0, "");
                }
            } catch (Exception e) {
                SourceLog.w(TAG, "init error: " + e.getMessage());
                if (mDeskTopEventCallback != null) {
                    mDeskTopEventCallback.initSDKCallBack(-1, "120202001");
                }
            }
        } else {
            if (mDeskTopEventCallback != null) {
                mDeskTopEventCallback.initSDKCallBack(-1, "120202002");
            }
        }
    }

    @Override
    public void joinDesk(View container, Activity activity, String from, String jobNumber) {
        SourceLog.i(TAG, "joinDesk: " + mDeskTopController);
        if (mDeskTopController != null) {
            mDeskTopController.joinDesk(container, activity, from, jobNumber);
            // Re-sends the stored scale flag after joining. For example,
            // controlCloudDesktopScale(true) called before init leaves the flag true, and this
            // line passes true to the new delegate.
            mDeskTopController.controlCloudDesktopScale(isControlCloudDesktop);
        }
    }

    @Override
    public void refreshPlayView() {
        if (mDeskTopController != null) {
            mDeskTopController.refreshPlayView();
        }
    }

    @Override
    public void release() {
        SourceLog.i(TAG, "release");
        // Only clears references and does not call unInit on the delegate, which is a separate
        // call. isDebug and isControlCloudDesktop are not reset, so a later init reuses them.
        mDeskTopController = null;
        mFrameCallback = null;
        mDeskTopEventCallback = null;
    }

    @Override
    public void setAudioMute(boolean mute) {
        if (mDeskTopController != null) {
            mDeskTopController.setAudioMute(mute);
        }
    }

    @Override
    public void setDebug(boolean enable) {
        // Stored so a delegate loaded by a later init receives the same flag.
        isDebug = enable;
        if (mDeskTopController != null) {
            mDeskTopController.setDebug(enable);
        }
    }

    @Override
    public void setDeskTopEventCallback(IDeskTopEventCallback deskTopEventCallback) {
        // Kept as well as forwarded, so init can attach it to a newly loaded delegate and report
        // its own result through it.
        mDeskTopEventCallback = deskTopEventCallback;
        if (mDeskTopController != null) {
            mDeskTopController.setDeskTopEventCallback(deskTopEventCallback);
        }
    }

    @Override
    public void setFrameCallback(IFrameCallback frameCallback) {
        SourceLog.i(TAG, "setFrameCallback,mDeskTopController: " + mDeskTopController + " callback: " + frameCallback);
        // With a delegate present the callback is forwarded and not kept; without one it is parked
        // until init attaches it.
        if (mDeskTopController != null) {
            mDeskTopController.setFrameCallback(frameCallback);
            mFrameCallback = null;
        } else {
            mFrameCallback = frameCallback;
        }
    }

    @Override
    public void startCustomRender() {
        if (mDeskTopController != null) {
            mDeskTopController.startCustomRender();
        }
    }

    @Override
    public void stopCustomRender() {
        if (mDeskTopController != null) {
            mDeskTopController.stopCustomRender();
        }
    }

    @Override
    public void unInit() {
        // Leaves the delegate reference and the stored callbacks in place; release is what clears
        // them.
        SourceLog.i(TAG, "unInit");
        if (mDeskTopController != null) {
            mDeskTopController.unInit();
        }
    }

    @Override
    public void useCustomRender(boolean use) {
        if (mDeskTopController != null) {
            mDeskTopController.useCustomRender(use);
        }
    }
}
