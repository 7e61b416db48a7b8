/*
 * Shows a no-network screen whose retry button is wired to this fragment in initView, and
 * widgetClick forwards each tap to the RetryListener last stored by setRetryListener.
 */
package com.hpplay.happycast.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hpplay.happycast.R

class SearchNoNetWorkFragment : BaseHomeFragment() {
    private var retryListener: RetryListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_nonetwork
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val retryBtn = view?.findViewById<TextView>(R.id.retry_btn)
        retryBtn?.setOnClickListener(this)
    }

    override fun setListener() {

    }

    override fun widgetClick(view: View?) {
        when (view?.id) {
            R.id.retry_btn -> {
                // With no listener set, a retry tap does nothing.
                retryListener?.onRetry()
            }
        }
    }

    interface RetryListener {
        fun onRetry()
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setRetryListener(mInterface: RetryListener) {
        this.retryListener = mInterface
    }

    override fun onDeviceStateChanged() {

    }

    override fun showConfirmPopup(title: String?, msg: String?) {
    }
}
