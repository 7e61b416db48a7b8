/*
 * Callback that receives a View through its single onView method.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.view;

import android.view.View;

public interface ViewListener {
    void onView(View view);
}
