/*
 * A full-screen popup menu of sources for adding content to the desk. Most options pass the host
 * Activity to a DiscussTools method and then dismiss the popup. Dismissal always resets the host
 * window's alpha to 1, which undoes any dimming done through backgroundAlpha.
 * getButtonClickReportExt builds a small JSON report that carries the current meeting id.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.getMeetingId

import org.json.JSONObject

class AddDeskFilePopupWindow(context: Context) : PopupWindow() {
    /**
     * Kept so the click handlers can cast it to Activity, so the popup needs an Activity context.
     */
    private var mContext:Context? = null
    init {
        this.mContext = context
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.add_desk_file_pop_layout, null)
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        // An empty ColorDrawable gives the popup a transparent background, and outside-touch
        // dismissal goes with it.
        setBackgroundDrawable(ColorDrawable())
        // The !! calls throw at construction if the layout lacks any of these ids.
        view.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.phone_file_tv)!!.setOnClickListener {
            // The DiscussTools call runs before dismiss, while the popup is still showing.
            DiscussTools.INSTANCE.chooseLocalFile(mContext as Activity)
            dismiss()
        }
        view.findViewById<TextView>(R.id.wx_file_tv)!!.setOnClickListener {
            DiscussTools.INSTANCE.chooseWxFile(mContext as Activity)
            dismiss()
        }
        view.findViewById<TextView>(R.id.photo_tv)!!.setOnClickListener {
            DiscussTools.INSTANCE.pickPhoto(mContext as Activity)
            dismiss()
        }
        view.findViewById<TextView>(R.id.web_tv)!!.setOnClickListener {
            DiscussTools.INSTANCE.jumpToCastWebH5Page(mContext as Activity)
            dismiss()
        }
        view.findViewById<TextView>(R.id.phone_mirror_tv)!!.setOnClickListener {
            dismiss()
            var b = Utils.checkPhoneStateCannotToCast()
            if (b) {
            }
        }
        view.findViewById<RelativeLayout>(R.id.web_link_rl)!!.setOnClickListener {
            DiscussTools.INSTANCE.jumpToCastOnlineDocH5Page(mContext as Activity)
            dismiss()
        }

        setContentView(view)
        // Restores full opacity on every dismissal, whether it comes from a button, an outside
        // touch or the back key.
        setOnDismissListener { backgroundAlpha(1f) }

    }


    /**
     * Reads the window attributes, changes alpha and writes them back, because a change to the
     * copy does nothing until setAttributes is called.
     */
    fun backgroundAlpha(alpha: Float) {
        val lp = (mContext as Activity).getWindow().getAttributes()
        lp.alpha = alpha
        (mContext as Activity).getWindow().setAttributes(lp)
    }

    /**
     * Produces a JSON object with connection_status fixed at 1 and room_id from getMeetingId, for
     * example {"connection_status":1,"room_id":"..."}.
     */
    private fun getButtonClickReportExt(): String {
        val jsonObject = JSONObject()
        jsonObject.put("connection_status", 1)
        jsonObject.put("room_id", getMeetingId())
        return jsonObject.toString()
    }
}
