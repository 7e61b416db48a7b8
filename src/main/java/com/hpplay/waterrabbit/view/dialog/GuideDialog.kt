/*
 * Shows a bottom-anchored, full-width guide sheet with a transparent background. Its checkbox
 * stores its state under the "guide_tip_once" preference on every toggle. The decor view's inset
 * listener pads the content container so it sits above the bottom stable inset.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.hpplay.common.util.SpUtils
import com.hpplay.waterrabbit.R

class GuideDialog(context: Context) : Dialog(context, 0),
    CompoundButton.OnCheckedChangeListener {
    /**
     * Declared above init so their null initializers run first; declared below it, they would
     * reset mView and cbTipOnce after init had set them.
     */
    private var cbTipOnce: CheckBox? = null
    private var mView: View? = null
    private fun initView() {
        cbTipOnce = mView?.findViewById<View>(R.id.cb_tip_once) as CheckBox?
        cbTipOnce?.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        SpUtils.putBoolean("guide_tip_once", isChecked)
    }

    init {
        val mInflater = LayoutInflater.from(context)
        mView = mInflater.inflate(R.layout.dialog_guide, null)
        setContentView(mView!!)
        initView()
        val layoutParams = window?.attributes
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        // Pad the container by the bottom stable inset
        window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
            val bottom: Int = insets.stableInsetBottom
            val container =
                mView?.findViewById<LinearLayout>(R.id.container)
            container?.setPadding(0, 0, 0, bottom)
            // Returning the insets unchanged ends this listener's handling, and the listener runs
            // in place of the decor view's own inset processing.
            insets
        }
    }
}
