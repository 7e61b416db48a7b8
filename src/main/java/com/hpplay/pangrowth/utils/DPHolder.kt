/*
 * Process-wide singleton, created eagerly in the companion, whose one method hands draw-widget
 * parameters to DPSdk's factory and returns its widget, which may be null.
 */
package com.hpplay.pangrowth.utils

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/**
 * Builds the content SDK's widgets for the short-drama tabs.
 */
class DPHolder private constructor() {

    fun buildDrawWidget(params: DPWidgetDrawParams): IDPWidget? {
        return DPSdk.factory().createDraw(params)
    }

    companion object {
        private val INSTANCE = DPHolder()

        @JvmStatic
        fun getInstance(): DPHolder = INSTANCE
    }
}
