/*
 * Watches display add, change and remove events to put an ExpansionScreen on the first external
 * display that appears. onDisplayAdded only records that display's id and a pending flag; the
 * first onDisplayChanged for that id clears the flag and builds and shows the screen from the
 * activity and view given to bindExpansionScreen, so that call must come first. Removing the
 * recorded display resets the id and flag and dismisses the screen, while quit blocks creation and
 * release tears the screen down. The ScreenController is held weakly; every callback returns early
 * once it is gone, and creation failures ask it to reset its encoder up to two times.
 */
package com.hpplay.component.screencapture.expansion;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.View;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.ScreenController;

import java.lang.ref.WeakReference;

/**
 * 用户外接屏幕
 */
public class ScreenCastDisplayListener implements DisplayManager.DisplayListener {
    private static final String TAG = "ScreenCastDisplayListener";
    /**
     * True from the recorded display being added until its first change; it makes creation happen
     * once per added display.
     */
    private boolean mNewDisplayAdded = false;
    /**
     * Id of the display being tracked, or -1 when none is.
     */
    private int mCurrentDisplayId = -1;
    private WeakReference<ScreenController> mReference;
    private ExpansionScreen mExpansionScreen;
    private WeakReference<Activity> mActivityReference;
    /**
     * While true, display changes create no screen; add and remove tracking still runs.
     */
    boolean isQuit = false;
    private View mView;
    private DialogInterface.OnShowListener mOnShowListener;
    private boolean mMonitorScreenRecord;

    public ScreenCastDisplayListener(ScreenController screenCast) {
        this.mReference = new WeakReference<>(screenCast);
        CLog.i(TAG,"ScreenCastDisplayListener create");
    }


    /**
     * When set, a display another app adds (a screen recorder's virtual display) is logged; it is
     * never taken for the expansion screen.
     */
    public void setMonitorScreenRecord(boolean monitor) {
        mMonitorScreenRecord = monitor;
    }

    /**
     * The listener is called when the expansion screen shows; it is kept for a screen created later.
     */
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        mOnShowListener = listener;
        if (mExpansionScreen != null) {
            mExpansionScreen.setOnShowListener(listener);
        }
    }

    public void bindExpansionScreen(Activity activity, View view) {
        mActivityReference = new WeakReference<>(activity);
        mView = view;
    }

    public void quit(boolean isQuit) {
        this.isQuit = isQuit;
        // Clearing the id and flag lets the next added display be taken up afresh, whether
        // quitting or resuming.
        mCurrentDisplayId = -1;
        mNewDisplayAdded = false;
        CLog.i(TAG, "------- quit -------  ");
    }

    public void dismiss() {
        try {
            if ((mExpansionScreen != null) && mExpansionScreen.isShowing()) {
                mExpansionScreen.dismiss();
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    public ScreenController getReference() {
        if (mReference == null) {
            CLog.i(TAG,"getReference Reference is null");
            return null;
        }
        ScreenController screenCast = mReference.get();
        if (screenCast == null) {
            CLog.i(TAG," getReference screenCast is null");
            return null;
        }
        CLog.i(TAG,"screenCast not null");
        return screenCast;
    }

    /**
     * 只记录第一个新增的显示，待其 onDisplayChanged 时再创建副屏
     */
    @Override
    public void onDisplayAdded(int displayId) {
        CLog.d(TAG, "onDisplayAdded id=" + displayId + " " + mNewDisplayAdded);
        if (getReference() == null) {
            return;
        }
        Display display = getReference().mDisplayManager.getDisplay(displayId);
        // Displays without FLAG_PRESENTATION, such as a recorder's virtual display, are skipped
        // only when monitoring is on; otherwise any added display may be recorded.
        if (mMonitorScreenRecord && display != null && (display.getFlags() & Display.FLAG_PRESENTATION) == 0) {
            CLog.i(TAG, "screen record display added id=" + displayId + " " + display.getName());
            return;
        }
        // Only the first display is kept: with displays 5 and then 7 added, 5 is recorded and 7 is
        // ignored until 5 is removed or quit resets the state.
        if (!mNewDisplayAdded && (mCurrentDisplayId == -1)) {
            mNewDisplayAdded = true;
            mCurrentDisplayId = displayId;
        }
    }
    @Override
    public void onDisplayRemoved(int displayId) {
        CLog.i(TAG, "onDisplayRemoved id=" + displayId);
        if (getReference() == null) {
            return;
        }
        // Only the screen is dismissed here; the ExpansionScreen object is kept, and a later
        // change rebuilds it only if it has been destroyed by then.
        if (mCurrentDisplayId == displayId) {
            mNewDisplayAdded = false;
            mCurrentDisplayId = -1;
            dismiss();
        }
    }

    /**
     * Stops creating screens on display changes (until quit(false)) and destroys the current one.
     */
    public void release(boolean quit) {
        quit(quit);
        release();
    }

    /**
     * Drops the activity, view and show listener that the expansion screen was bound to.
     */
    public void clear() {
        mActivityReference = null;
        mView = null;
        mOnShowListener = null;
    }

    /**
     * Destroys the screen but keeps the bound activity, view and show listener; clear() drops
     * those.
     */
    public void release() {
        try {
            if (mExpansionScreen != null) {
                mExpansionScreen.onDestroy();
                mExpansionScreen = null;
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    /**
     * 窗口尺寸或者密度发生变化回调这个，
     * 新增的显示首次变化时在其上创建并展示副屏
     */
    @Override
    public void onDisplayChanged(int displayId) {
        CLog.i(TAG, "onCreateScreen id=" + displayId + "  " + mCurrentDisplayId);
        if (getReference() == null) {
            return;
        }
        // Changes for other displays, or any change while quitting, are ignored.
        if ((mCurrentDisplayId == displayId) && !isQuit) {

            if (mNewDisplayAdded) {
                // Cleared before creation, so a failure is not attempted again on the next change
                // of the same display.
                mNewDisplayAdded = false;
                try {
                    Display externalDisplay = getReference().mDisplayManager.getDisplay(displayId);
                    if (externalDisplay == null) {
                        return;
                    }
                    // A live screen is reused and not shown again; a new one is built only when
                    // none exists or the old one was destroyed.
                    if ((mExpansionScreen == null) || mExpansionScreen.isDestroy()) {
                        // mActivityReference is null until bindExpansionScreen runs, so before
                        // that this throws and lands in the catch below.
                        mExpansionScreen = new ExpansionScreen(mActivityReference.get(),
                                externalDisplay, mView);
                        mExpansionScreen.setOnShowListener(mOnShowListener);
                        // Shown only while the bound activity is alive; otherwise the screen is
                        // built but stays hidden.
                        if ((mActivityReference.get() != null) && !mActivityReference.get().isDestroyed()
                                && !mActivityReference.get().isFinishing()) {
                            CLog.i(TAG, "-------------> onCreateScreen  call user ");
                            mExpansionScreen.show();
                        } else {
                            CLog.i(TAG,"the activity is finish");
                        }
                    }
                } catch (Exception e) {
                    CLog.w(TAG, e);
                    // mRetryCount counts encoder resets: at 0 and 1 a failure resets the encoder
                    // and increments it, and at 2 failures are only logged.
                    if(mReference.get().mRetryCount < 2){
                        mReference.get().mRetryCount++;
                        mReference.get().resetEncoder();
                    }

                }

            }
        }
    }



}
