/*
 * Turns Android touch events into remote touch packets. onTouchEvent routes each pointer action to
 * onPointerDown, onPointerMove or onPointerUp, which mark the pointer id with its high bit, scale
 * x and y to 0..65535 of the current screen size, and hand them with an action byte to
 * PlayerManager's TouchSender. The screen size starts as the display's pixels and is replaced by
 * setScreenSize; no pointer event is sent until setTouchable(true).
 */
package com.draletro.play.mobile;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datacenter.DataConfig;
import com.draletro.core.input.TouchDispatcher;
import com.draletro.player.PlayerManager;

public class MobileGameTouchDispatcher implements TouchDispatcher {

    /**
     * onFirstPointerDown fires on ACTION_DOWN, and onAllPointersUp fires on ACTION_UP and
     * ACTION_CANCEL; both fire even while touches are not being sent.
     */
    public interface TouchStateListener {
        void onAllPointersUp();

        void onFirstPointerDown();
    }

    /**
     * While this is false, pointer events are dropped before logging, yet onTouchEvent still
     * returns true and still notifies the listener.
     */
    private boolean touchable;
    private int screenWidth;
    private int screenHeight;
    private DataConfig config;
    private PlayerManager.TouchSender touchSender;
    private TouchStateListener listener;

    public MobileGameTouchDispatcher(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        touchSender = PlayerManager.getInstance().getTouchSender();
        config = DataCenter.getInstance().getConfig();
    }

    /**
     * Sets the high bit on the low byte of the id, so pointer 0 becomes 0x80 and pointer 1 becomes
     * 0x81.
     */
    private static byte encodePointerId(int pid) {
        return (byte) (((byte)pid) | 0x80);
    }

    /**
     * Assumes min <= max; a value on or beyond either bound is replaced by that bound.
     */
    private static float clamp(float val, float min, float max) {
        if (val <= min)
            val = min;
        if (val >= max)
            val = max;
        return val;
    }

    /**
     * Reinterprets a scaled coordinate as 0..65535 for logging, so a short of -1 prints as 65535.
     */
    private static int toUnsigned(short sValue){
        return sValue & 0x0FFFF;
    }

    /**
     * Writes two lowercase hex digits and a space for each byte, zero-padded, so 0x05 gives "05 ";
     * a null array gives an empty string.
     */
    private static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            int cnt = data.length;
            for (int i = 0; i < cnt; i++) {
                String str = Integer.toHexString(data[i] & 255) + " ";
                String valueString = str;
                if (str.length() == 2) {
                    valueString = 0 + valueString;
                }
                sb.append(valueString);
            }
        }
        return sb.toString();
    }

    /**
     * Maps 0..screenWidth onto 0..65535 and then narrows to short, so the upper half wraps
     * negative: x = width/2 gives 32767, and x = width gives 65535, which is stored as -1.
     */
    private short toScaledX(float valX) {
        return (short) ((valX * 65535) / screenWidth);
    }

    private short toScaledY(float valY) {
        return (short) ((valY * 65535) / screenHeight);
    }

    private void onPointerDown(int id, float x, float y) {
        if (!touchable) {
            return;
        }

        if (config.showTouchLog) {
            logDebug("TouchDown: [pointerId = " + toHexString(new byte[]{encodePointerId(id)}) + "], "
                    + "[x = " + toUnsigned(toScaledX(x)) + "], "
                    + "[y = " + toUnsigned(toScaledY(y)) + "]");
        }
        // A down is sent with action byte 0x08; unlike a move, it is neither bounds-checked nor
        // clamped.
        touchSender.sendTouchEvent(encodePointerId(id), (byte)0x08, toScaledX(x), toScaledY(y));
    }

    private void onPointerMove(int id, float x, float y) {
        if (!touchable) {
            return;
        }

        // Moves outside the current screen size are dropped rather than clamped.
        if (x < 0 || x > screenWidth) return;
        if (y < 0 || y > screenHeight) return;

        if (config.showTouchLog) {
            logDebug("TouchMove: [pointerId = " + toHexString(new byte[]{encodePointerId(id)}) + "], "
                    + "[x = " + toUnsigned(toScaledX(x)) + "], "
                    + "[y = " + toUnsigned(toScaledY(y)) + "]");
        }
        touchSender.sendTouchEvent(encodePointerId(id), (byte)0x0a, toScaledX(x), toScaledY(y));
    }

    private void onPointerUp(int id, float x, float y) {
        if (!touchable) {
            return;
        }

        if (config.showTouchLog) {
            logDebug("TouchUp: [pointerId = " + toHexString(new byte[]{encodePointerId(id)}) + "], "
                    + "[x = " + toUnsigned(toScaledX(x)) + "], "
                    + "[y = " + toUnsigned(toScaledY(y)) + "]");
        }

        // Clamped after logging, so a pointer lifted outside the area still sends its release, at
        // the nearest edge.
        x = clamp(x, 0, screenWidth);
        y = clamp(y, 0, screenHeight);

        touchSender.sendTouchEvent(encodePointerId(id), (byte)0x09, toScaledX(x), toScaledY(y));
    }

    /**
     * StreamView calls this with its fitted size, so later coordinates scale to the video area
     * instead of the whole display.
     */
    @Override
    public void setScreenSize(int width, int height) {
        this.screenHeight = height;
        this.screenWidth = width;
    }

    @Override
    public void setTouchable(boolean touchable) {
        VIULogger.water(Log.DEBUG, "MobileTouch", "setTouchable: " + touchable);
        this.touchable = touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (config.showTouchLog) {
            logDebug("onTouchEvent: " + event.toString());
        }

        switch (event.getActionMasked()) {
            // ACTION_DOWN starts a gesture; its pointer is always sent as id 0.
            case MotionEvent.ACTION_DOWN:
                onPointerDown(0, event.getX(), event.getY());
                if (listener != null) {
                    listener.onFirstPointerDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
                onPointerUp(event.getPointerId(0), event.getX(), event.getY());
                if (listener != null) {
                    listener.onAllPointersUp();
                }
                return true;
            // Extra pointers use getActionIndex to find which pointer changed, and coordinates are
            // read at that index.
            case MotionEvent.ACTION_POINTER_DOWN: {
                int actionIndex = event.getActionIndex();
                onPointerDown(event.getPointerId(actionIndex), event.getX(actionIndex), event.getY(actionIndex));
            }
            return true;
            case MotionEvent.ACTION_POINTER_UP: {
                int actionIndex = event.getActionIndex();
                onPointerUp(event.getPointerId(actionIndex), event.getX(actionIndex), event.getY(actionIndex));
            }
            return true;
            // A move event carries every active pointer, so each one is resent with its current
            // position.
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < event.getPointerCount(); i++) {
                    onPointerMove(event.getPointerId(i), event.getX(i), event.getY(i));
                }
            }
            return true;
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture releases every active pointer on the remote side.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    onPointerUp(event.getPointerId(i), event.getX(i), event.getY(i));
                }
                if (listener != null) {
                    listener.onAllPointersUp();
                }
            }
            return true;
        }

        // Other actions are not consumed.
        return false;
    }

    private static void logDebug(String content) {
        Log.d("MobileTouch", content);
    }
}
