/*
 * Callback for a view size change, carrying a scale value and point px, py.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.gesture;

public interface ScaleListener {
	/**
	 * view大小变化
	 */
	void onScale(float scale, float px, float py);
}
