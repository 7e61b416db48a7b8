package com.bytedance.sdk.commonsdk.biz.proguard.gesture;

/**
 * Callback with the drag distance along x and y.
 */
public interface ScrollListener {
	/**
	 * 拖动图片
	 * @param distanceX
	 * @param distanceY
	 */
	void onScroll(float distanceX, float distanceY);
}
