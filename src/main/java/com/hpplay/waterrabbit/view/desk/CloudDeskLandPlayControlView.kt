package com.hpplay.waterrabbit.view.desk

import android.content.Context
import android.util.AttributeSet

/**
 * The play-control row shown over the desk in full screen (landscape). The portrait panel
 * ([CloudDeskPortPlayControlView]) sets it up and passes its mode, host flag and listener on.
 */
class CloudDeskLandPlayControlView : CloudDeskPlayControlView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
