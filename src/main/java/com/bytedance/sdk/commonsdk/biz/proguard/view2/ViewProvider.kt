/*
 * Interface for anything that supplies a View, which may be null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.view2

import android.view.View

interface ViewProvider {
    fun getView(): View?
}
