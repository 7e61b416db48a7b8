/*
 * A popup that lists meeting members in a vertical RecyclerView, using MemberAdapter over an
 * internal CopyOnWriteArrayList. setData copies new members into that same list and updates two
 * labels: the member count on the fragment's tool view (outside the popup) and the popup's own
 * title. It then tells the adapter to redraw. Because the adapter holds this one list instance,
 * the popup's data must go through setData. Dismissal restores the host window's alpha to 1.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.adapter.MemberAdapter
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.databinding.FragmentCastSpaceBinding

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The binding is used only to update the member label on the fragment's tool view when data
 * changes.
 */
class CastSpaceMemberPopupWindow(context: Context , val  fragmentDeskBinding:FragmentCastSpaceBinding) : PopupWindow() {

    private var mContext:Context? = null
    private var mMemberTitleTv:TextView? = null
    /**
     * The single list that is shared with the adapter, which is cleared and refilled but never
     * replaced.
     */
    private var mList: CopyOnWriteArrayList<MemberBean> =
        CopyOnWriteArrayList<MemberBean>()
    var mAdapter: MemberAdapter
    init {
        mContext = context
        val view: View = LayoutInflater.from(context).inflate(R.layout.member_pop_layout, null)
        // Wraps the content height but spans the full width.
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())
        view.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener { dismiss() }
        // The share/join button only closes the popup.
        view.findViewById<Button>(R.id.member_share_join)!!.setOnClickListener { dismiss() }

        val rv = view.findViewById<RecyclerView>(R.id.member_rv)!!
        mMemberTitleTv = view.findViewById(R.id.member_title_tv)
        // The adapter gets mList itself, not a copy, so refills in setData become visible to it.
        mAdapter = MemberAdapter(mContext, mList)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        rv.layoutManager = manager
        rv.adapter = mAdapter

        setContentView(view)
        setOnDismissListener { backgroundAlpha(1f) }
    }

    /**
     * Copies the members rather than keeping mData, so later changes the caller makes to mData do
     * not reach the adapter.
     */
    fun setData(mData: CopyOnWriteArrayList<MemberBean>) {
        mList.clear()
        mList.addAll(mData)
        // With 3 members, the tool label shows the count format filled with 3; with none, it shows
        // the plain member label with no number.
        if (mList.size > 0) {
            fragmentDeskBinding.toolView.toolViewOne.memberTv.setText(
                String.format(
                    mContext!!.getString(R.string.meeting_meeting_member_count),
                    mList.size
                )
            )
        } else {
            fragmentDeskBinding.toolView.toolViewOne.memberTv.setText(mContext!!.getString(R.string.meeting_meeting_member))
        }
        // The title still gets the count when it is zero, for example the title format filled with
        // 0.
        if (mMemberTitleTv != null) {
            mMemberTitleTv!!.text =
                String.format(mContext!!.getString(R.string.member_title), mList.size)
        }
        // Called after the refill so the RecyclerView rebinds against the new contents.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Needs an Activity context and applies the alpha to the whole host window, not just the
     * popup.
     */
    fun backgroundAlpha(alpha: Float) {
        val lp = (mContext as Activity).getWindow().getAttributes()
        lp.alpha = alpha
        (mContext as Activity).getWindow().setAttributes(lp)
    }
}
