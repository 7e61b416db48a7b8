/*
 * Callback for a fling gesture, given the start and end events and both velocities.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.gesture;

import android.view.MotionEvent;

public interface FlingListener {
	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
