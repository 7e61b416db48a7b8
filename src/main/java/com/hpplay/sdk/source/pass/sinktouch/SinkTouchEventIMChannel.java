/*
 * Turns touch messages from the cloud mirror's IM channel into MotionEvents for the app's
 * listener. setSinkTouchEventListener stores the area, scale and listener.
 * onReceiveAlviVanTouchEvent copies them under the lock, then parses the JSON outside it. It
 * scales the fractional x and y by the area's size and the scale and passes one event. Messages
 * are dropped while unregistered, or until a listener and an area are set.
 */
package com.hpplay.sdk.source.pass.sinktouch;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.hpplay.sdk.source.api.ISinkTouchEventListener;
import com.hpplay.sdk.source.bean.SinkTouchEventArea;
import com.hpplay.sdk.source.log.SourceLog;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Touches on the receiver's screen that arrive over the cloud mirror's IM channel. Each message is
 * UTF-8 JSON {"action": MotionEvent action, "x": 0..1, "y": 0..1} relative to the mirrored frame;
 * it is mapped into the phone's touch area, times the scale, and handed to the listener while
 * touch events are registered.
 */
public class SinkTouchEventIMChannel {
    private static final String TAG = "SinkTouchEventIMChannel";
    private static volatile SinkTouchEventIMChannel sInstance;

    private SinkTouchEventArea area;
    private float scale = 1f;
    private ISinkTouchEventListener listener;
    private boolean registered = true;
    private long downTime;

    public static SinkTouchEventIMChannel getInstance() {
        if (sInstance == null) {
            synchronized (SinkTouchEventIMChannel.class) {
                if (sInstance == null) {
                    sInstance = new SinkTouchEventIMChannel();
                }
            }
        }
        return sInstance;
    }

    public synchronized void setSinkTouchEventListener(SinkTouchEventArea area, float scale, ISinkTouchEventListener listener) {
        this.area = area;
        // A scale of zero or below falls back to 1, so points are not collapsed to the origin or
        // flipped in sign.
        this.scale = scale <= 0 ? 1f : scale;
        this.listener = listener;
    }

    public synchronized void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void onReceiveAlviVanTouchEvent(byte[] bytes) {
        ISinkTouchEventListener current;
        SinkTouchEventArea currentArea;
        float currentScale;
        synchronized (this) {
            if (!registered || listener == null || area == null || bytes == null) {
                return;
            }
            current = listener;
            currentArea = area;
            currentScale = scale;
        }
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            int action = json.getInt("action");
            // Example: x 0.5 with an area 1080 wide and scale 1 gives 540.
            float x = (float) json.getDouble("x") * currentArea.getWidth() * currentScale;
            float y = (float) json.getDouble("y") * currentArea.getHeight() * currentScale;
            long now = SystemClock.uptimeMillis();
            // Only a down event sets downTime. Move and up events reuse it, so every event of one
            // gesture carries the same down time.
            if (action == MotionEvent.ACTION_DOWN) {
                downTime = now;
            }
            MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
            current.onTouchEvent(event);
            // The event comes from MotionEvent's pool and is returned once the listener returns,
            // so a listener that keeps it must copy it.
            event.recycle();
        } catch (Exception e) {
            SourceLog.w(TAG, "bad touch event: " + e.getMessage());
        }
    }
}
