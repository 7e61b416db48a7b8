/*
 * Shows a panel of help entries for when no device is found, filled from the remote app resource
 * group link_setting. The panel hides itself at construction and becomes visible only after a
 * successful response with at least one entry. Each entry's code picks the row it fills: either
 * the title line or one of three item rows. Tapping an item row reports a help button click and
 * then opens that entry's page in the help H5 activity. Entries with any other code are ignored,
 * and a failed request only logs a warning.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.happycast.view.widget.MultipleItemView
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.helper.DataReportHelper

class NoFoundDeviceTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val tag = "NoFoundDeviceTipView"
    private var titleView: TextView? = null
    private var wifiItemView: MultipleItemView? = null
    private var bluetoothItemView: MultipleItemView? = null
    private var downloadItemView: MultipleItemView? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Before the view is attached to a window, rootView is this view itself, so the lookups
        // below find the children inflated here.
        inflate(context, R.layout.no_found_device_layout, this)
        titleView = rootView.findViewById(R.id.noFoundDeviceTitleTv)
        wifiItemView = rootView.findViewById(R.id.sameWifiMv)
        bluetoothItemView = rootView.findViewById(R.id.openBluetoothMv)
        downloadItemView = rootView.findViewById(R.id.downLoadTvMv)
        // The request starts as soon as the view is built, so every instance makes its own fetch.
        getResource()
    }

    private fun getResource() {
        // The panel stays hidden until a response shows there is something to display.
        visibility = GONE
        CommonDataSource.getInstance().getAppResource("link_setting",
            object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onSuccess(resp: AppReSourceDataBean?) {
                    // A null response, null data or an empty list returns early and keeps the
                    // panel hidden.
                    if (resp?.data.isNullOrEmpty()) {
                        return  // 如果没有 tab 数据，则不初始化
                    }
                    visibility = VISIBLE
                    resp?.data?.forEach {
                        // Matching uses the exact code string; if the same code appears twice, the
                        // later entry's title and click target overwrite the earlier one's on the
                        // same row.
                        when (it.code) {
                            "link_setting_title" -> {
                                titleView?.visibility = VISIBLE
                                titleView?.text = it.title
                            }

                            "link_setting_body01" -> {
                                wifiItemView?.visibility = VISIBLE
                                wifiItemView?.setLeftText(it.title)
                                // The click lambda ignores its view parameter, and it is the
                                // resource entry captured from forEach, so the report and the
                                // opened page both use this entry.
                                wifiItemView?.setOnClickListener { _ ->
                                    DataReportHelper.helpButtonClickEvent(
                                        "connect_page",
                                        4,
                                        it.code
                                    )
                                    openHelpPage(it)
                                }
                            }

                            "link_setting_body02" -> {
                                bluetoothItemView?.visibility = VISIBLE
                                bluetoothItemView?.setLeftText(it.title)
                                bluetoothItemView?.setOnClickListener { _ ->
                                    DataReportHelper.helpButtonClickEvent(
                                        "connect_page",
                                        4,
                                        it.code
                                    )
                                    openHelpPage(it)
                                }
                            }

                            "link_setting_body03" -> {
                                downloadItemView?.visibility = VISIBLE
                                downloadItemView?.setLeftText(it.title)
                                downloadItemView?.setOnClickListener { _ ->
                                    DataReportHelper.helpButtonClickEvent(
                                        "connect_page",
                                        4,
                                        it.code
                                    )
                                    openHelpPage(it)
                                }
                            }
                        }
                    }
                }

                override fun onFail(error: String) {
                    // On failure the panel keeps the GONE visibility set before the request.
                    LePlayLog.w(tag, "initTabs onFail:$error")
                }
            })
    }

    /**
     * Passes the entry's title and eventBody to the help page as its title and URL, under the keys
     * h5title and h5url.
     */
    private fun openHelpPage(data: ResourceDataBaseBean) {
        val bundle = Bundle()
        bundle.putString("h5title", data.title)
        bundle.putString("h5url", data.eventBody)
        ARouterUtils.navigation("/app/HelpH5Activity", bundle)
    }

}
