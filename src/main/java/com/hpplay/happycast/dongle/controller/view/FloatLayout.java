/*
 * A FrameLayout holding the toucherlayout layout. It is dragged around as a window through
 * WindowManager and opens TeleControllerActivity on a quick tap. ACTION_DOWN stores the press time
 * and the touch offset, ACTION_MOVE places the window so that offset stays under the finger, and
 * ACTION_UP compares the press duration with 100 ms. setParams must be called before any drag,
 * since ACTION_MOVE writes into those layout params.
 */
package com.hpplay.happycast.dongle.controller.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.dongle.activities.TeleControllerActivity;

public class FloatLayout extends FrameLayout {
    private static final String TAG = "FloatLayout";
    private final WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    private float mTouchStartX;
    private float mTouchStartY;
    private long startTime;
    private long endTime;
    private Context mContext;

    public FloatLayout(Context context) {
        // Only this constructor sets mContext, which the tap handler uses to start the activity.
        this(context, null);
        mContext = context;
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.toucherlayout, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                // getX and getY are relative to this view, so they give the finger's offset inside
                // it; e.g. a touch 20 px from the left edge keeps the window's x at rawX - 20
                // while dragging.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // The move needs more than 3 px on either axis; a purely horizontal or vertical drag
                // also moves the window.
                if (Math.abs(mTouchStartX - currentX) > 3 || Math.abs(mTouchStartY - currentY) > 3) {
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                LePlayLog.i(TAG, "startTime=" + startTime + "endTime=" + endTime);
                // a short press counts as a click and opens the remote controller
                if (endTime - startTime < 100) {
                    Intent intent = new Intent(mContext, TeleControllerActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required when the starting context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            default:
                break;
        }
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        mWmParams = params;
    }
}
