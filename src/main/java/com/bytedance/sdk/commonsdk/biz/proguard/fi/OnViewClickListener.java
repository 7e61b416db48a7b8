/*
 * Declares a click callback that passes the clicked view and its position.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fi;

import android.view.View;

/**
 * 自定义view的点击事件
 */
public interface OnViewClickListener {
    void onViewClick(View v, int position);
}
