/*
 * Callback telling a listener that an ImageView's image position changed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.gesture;

import android.widget.ImageView;

public interface ImageViewListener {
	/**
	 * 图片位置放生改变
	 */
	void onImageChanged(ImageView view);
}
