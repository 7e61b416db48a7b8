/*
 * Callback receiving the current RectF after an image's position changes.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.gesture;

import android.graphics.RectF;

public interface RectListener {
	/**
	 * 图片位置改变
	 */
	void onRectChanged(RectF nowRect);
}
