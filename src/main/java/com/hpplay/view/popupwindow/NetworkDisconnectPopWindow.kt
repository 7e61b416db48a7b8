/*
 * Shows a full-screen prompt about the network state whose title, text and buttons depend on
 * analysisPingResult, and lets the user opt out of later prompts. Values 1 and 2 offer opening
 * wireless settings or cancelling, 3 shows a single acknowledge button, and any other value keeps
 * the layout's default texts. When the checkbox is ticked, either button stores the
 * no_hint_network_disconnect preference as true before dismissing. On dismiss, the host activity's
 * window alpha is set back to 1.
 */
package com.hpplay.view.popupwindow

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.isVisible
import com.hpplay.common.R
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.DesityUtils
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.view.widget.MyScrollView

/**
 * 网络检测相关的popWindow
 */
class NetworkDisconnectPopWindow(private val context: Activity, analysisPingResult: Int) :
    PopupWindow() {
    private val TAG = "NetworkDisconnectPopWindow"
    /**
     * Mirrors the checkbox state and is read only when a button is pressed.
     */
    private var nextNotShow = false

    /**
     * Changes the alpha of the host activity's window by writing back its attributes; the dismiss
     * listener calls it with 1f.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = context.window
            .attributes
        lp.alpha = bgAlpha
        context.window.attributes = lp
    }

    init {
        LePlayLog.i(TAG, "init")
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        isFocusable = false
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_network_disconnect, null, false)
        this.contentView = contentView
        // Caps the scrollable content at 160 dp, converted to pixels.
        contentView.findViewById<MyScrollView>(R.id.scroll_view)!!
            .setMaxHeight(DesityUtils.dip2px(Utils.getContext(), 160f))
        val tvSetting = contentView.findViewById<TextView>(R.id.dialog_setting)!!
        val tvCancel = contentView.findViewById<TextView>(R.id.dialog_cancel)!!
        val isNotShowCheckBox = contentView.findViewById<CheckBox>(R.id.dialog_check)!!
        val titleTextView = contentView.findViewById<TextView>(R.id.dialog_title_tv)!!
        val contentTextView = contentView.findViewById<TextView>(R.id.dialog_content_tv)!!
        val line = contentView.findViewById<View>(R.id.btn_line)!!
        when (analysisPingResult) {
            1 -> {
                titleTextView.setText(R.string.network_status_error_title)
                contentTextView.setText(R.string.network_status_error_content)
            }
            2 -> {
                titleTextView.setText(R.string.network_status_weak_title)
                contentTextView.setText(R.string.network_status_weak_content)
            }
            // Hides the cancel button and its divider and relabels the settings button, leaving
            // one button.
            3 ->{
                titleTextView.setText(R.string.network_status_weak_title)
                contentTextView.setText(R.string.network_status_sink_weak_content)
                line.isVisible = false
                tvCancel.isVisible = false
                tvSetting.setText(R.string.network_i_know)
            }
        }
        isNotShowCheckBox.setOnCheckedChangeListener { _, isChecked ->
            nextNotShow = isChecked
        }
        tvSetting.setOnClickListener {
            if (nextNotShow) {
                SpUtils.putBoolean("no_hint_network_disconnect", true)
            }
            // In case 3 the button only acknowledges and does not open the wireless settings.
            if (analysisPingResult != 3) {
                NetWorkUtils.openWirelessSettings()
            }
            dismiss()

        }
        tvCancel.setOnClickListener {
            if (nextNotShow) {
                SpUtils.putBoolean("no_hint_network_disconnect", true)
            }
            dismiss()
        }
        setOnDismissListener {
            backgroundAlpha(1f)
        }
    }
}
