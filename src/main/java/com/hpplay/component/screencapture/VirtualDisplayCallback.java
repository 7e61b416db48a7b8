/*
 * Receives pause, resume and stop events for a VirtualDisplay and reflects the pause state in the
 * controller's flag. On stop it uses reflection to clear the callback reference held inside the
 * display, then drops its own reference to the display.
 */
package com.hpplay.component.screencapture;

import android.annotation.SuppressLint;
import android.hardware.display.VirtualDisplay;

import com.hpplay.component.common.utils.CLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Holds the controller weakly so this callback does not keep it alive. onPaused and onResumed
 * toggle controller.mLockScreen.
 */
@SuppressLint("NewApi")
public class VirtualDisplayCallback extends VirtualDisplay.Callback {
    private static final String sTAG = "VirtualDisplayCallback";
    public WeakReference<ScreenController> controllerRef;
    public boolean paused;
    /**
     * Set through setVirtualDisplay; onStopped passes it to clearCallback, so it must be set
     * before the display stops.
     */
    public VirtualDisplay virtualDisplay;

    public VirtualDisplayCallback(ScreenController controller) {
        this.paused = false;
        this.controllerRef = new WeakReference<>(controller);
    }

    public void setVirtualDisplay(VirtualDisplay display) {
        this.virtualDisplay = display;
    }

    @Override
    public void onPaused() {
        if (this.controllerRef == null) {
            CLog.i(sTAG, "onPaused mReference is null");
            return;
        }
        ScreenController controller = this.controllerRef.get();
        // Once the controller has been garbage-collected, pause events are only logged.
        if (controller == null) {
            CLog.i(sTAG, "onPaused screenCast is null");
        } else {
            CLog.i(sTAG, "VirtualDisplayCallback onPaused");
            controller.mLockScreen = true;
        }
    }

    @Override
    public void onResumed() {
        if (this.controllerRef == null) {
            CLog.i(sTAG, "onResumed mReference is null");
            return;
        }
        ScreenController controller = this.controllerRef.get();
        if (controller == null) {
            CLog.i(sTAG, "onResumed screenCast is null");
            return;
        }
        CLog.i(sTAG, "onResumed  ");
        // Resume only clears the flag; it never sets it.
        if (controller.mLockScreen) {
            controller.mLockScreen = false;
        }
    }

    @Override
    public void onStopped() {
        CLog.i(sTAG, "VirtualDisplayCallback onStop");
        // The reference is dropped after clearing, so a repeated stop passes null to
        // clearCallback, which only logs the resulting exception.
        clearCallback(virtualDisplay);
        virtualDisplay = null;
    }

    /**
     * Follows mToken, then that object's mDelegate, and sets the delegate's mCallback to null.
     * getDeclaredField finds only fields declared on the exact runtime class. A missing field
     * throws NoSuchFieldException and a null display throws NullPointerException; both are logged
     * and nothing is cleared.
     */
    public final void clearCallback(Object display) {
        try {
            // Clears mToken.mDelegate.mCallback of the VirtualDisplay via reflection.
            Field tokenField = display.getClass().getDeclaredField("mToken");
            Object token = null;
            if (tokenField != null) {
                tokenField.setAccessible(true);
                token = tokenField.get(display);
            }
            //处理mDelegate
            if (token != null) {
                Field fieldFromName1 = token.getClass().getDeclaredField("mDelegate");
                fieldFromName1.setAccessible(true);
                Object delegGate = fieldFromName1.get(token);
                if (delegGate != null) {
                    Field callbackField = delegGate.getClass().getDeclaredField("mCallback");
                    callbackField.setAccessible(true);
                    //将mCallback置空
                    callbackField.set(delegGate, null);
                    CLog.i(sTAG, "clear the VirtualDisplay success ");
                }
            }
        } catch (Exception e) {
            CLog.w(sTAG, e);
        }

    }
}
