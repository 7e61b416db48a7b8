/*
 * A FrameLayout that inflates a status layout and passes taps and visibility changes to a single
 * registered Callback. A tap on the view asks TvStatusManager and WRStatusManager whether a
 * meeting already exists, and then calls doJoin or doCreate. Until handCallback is called, taps
 * and onVisiable reports are dropped. setContent can be called from any thread because it posts
 * its text change to the hosting Activity's UI thread.
 */
package com.hpplay.waterrabbit.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.WRStatusManager

class TVWrStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
    context, attrs, defStyleAttr
) {
    private var mContentTv: TextView? = null
    private var mCreateSpaceTv: TextView? = null
    private var mCallback: Callback? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.tv_wr_status_layout, this)
        // During init the view has no parent yet, so rootView is this view itself, and the lookups
        // and click listener apply to it.
        mContentTv = rootView.findViewById(R.id.content_tv)
        mCreateSpaceTv = rootView.findViewById(R.id.create_space_tv)
        // Join wins if either the TV flag or the WR meeting check is true; only when both are
        // false does a tap create.
        rootView.setOnClickListener(OnClickListener {
            if (TvStatusManager.mInstance.mTvInMeeting|| WRStatusManager.mInstance.meetingIsExist()){
                if (mCallback != null) {
                    mCallback!!.doJoin()
                }
            } else if (mCallback != null) {
                mCallback!!.doCreate()
            }
        })
    }

    fun onVisiable(visiable: Boolean) {
        LePlayLog.i(TAG, "onVisiable=$visiable")
        if (mCallback != null) {
            mCallback!!.onVisiable(visiable)
        }
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one.
     */
    fun handCallback(callback: Callback) {
        mCallback = callback
    }

    /**
     * Casts context to Activity, so this view must be built with an Activity context or this call
     * throws.
     */
    fun setContent(str: String) {
        (context as Activity).runOnUiThread { mCreateSpaceTv?.text = str }
    }

    interface Callback {
        fun doJoin()
        fun doCreate()
        fun onVisiable(visiable: Boolean)
    }

    companion object {
        private const val TAG = "TVWrStatusView"
    }
}
