/*
 * Shows a full-width popup listing room members in a vertical list, with a close button and a
 * title that shows the member count. The constructor inflates the layout and wires the adapter
 * once, and callers then push members through setData. Callers can dim the host window through
 * backgroundAlpha. Any dismissal resets the window alpha to 1.0, which undoes that dimming.
 */
package com.hpplay.happycast.share.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hpplay.happycast.R
import com.hpplay.happycast.share.AvatarAdapter
import com.hpplay.happycast.share.RoomMember

class ShareMemberPopupWindow(context: Context) : PopupWindow() {
    private var mContext: Context
    private var mMemberTitleTv: TextView? = null
    var mAdapter: AvatarAdapter

    init {
        mContext = context
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.share_member_pop_layout, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle =
            R.style.mypopwindow_anim_style
        // An empty drawable is set as the background so the popup has one when outside touches
        // dismiss it.
        setBackgroundDrawable(ColorDrawable())

        view.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener { dismiss() }

        val mMemberRv = view.findViewById<RecyclerView>(R.id.member_rv)

        mMemberTitleTv = view.findViewById(R.id.member_title_tv)
        mAdapter = AvatarAdapter().apply {
            setRole(true)
        }

        val mgr = LinearLayoutManager(mContext)
        mgr.orientation = LinearLayoutManager.VERTICAL

        mMemberRv!!.layoutManager = mgr
        mMemberRv!!.adapter = mAdapter

        contentView = view

        // This runs on every dismissal, whether the close button, an outside touch or a caller
        // triggered it.
        setOnDismissListener { backgroundAlpha(1.0f) }
    }

    fun backgroundAlpha(bgAlpha: Float) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here and in the dismiss listener.
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

    @SuppressLint("StringFormatMatches")
    fun setData(mData: List<RoomMember>) {
        mAdapter.submitList(mData)
        // The item count is read from the adapter after the list is submitted and is passed as the
        // format argument of the title string.
        mMemberTitleTv?.text =
            String.format(mContext.getString(R.string.share_member_title), mAdapter.itemCount)
    }
}
