/*
 * Callback reporting that a view moved by the offsets dx and dy.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.gesture;

import android.view.View;

public interface ViewMoveListener {
	/**
	 * view位置变化
	 */
	void onViewMove(View view, float dx, float dy);
}
