/*
 * Shows a four-column grid of app entries loaded from the "office_app_list" resource group, and
 * keeps itself hidden until a load returns at least one item. Tapping an entry always sends a
 * click report. If the entry has a non-empty eventBody, the view also fetches third-party app info
 * with that value. A successful fetch is stored and the registered callback receives 1.
 * hotDetailPage later opens that stored result, but only when currentJumpType is 1, so the fetch
 * must succeed before that call can open anything.
 */
package com.hpplay.waterrabbit.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.setCard_config_id
import com.hpplay.helper.setCard_type_app
import com.hpplay.helper.setCast_list_page_source_id
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.utils.MyGridLayoutManager
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.adapter.OfficeAppAdapter
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.WRVideoUtils

import org.json.JSONArray
import org.json.JSONObject

class OfficeAppListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = OfficeAppListView::class.java.simpleName
    /**
     * Inflating with this view as root attaches the layout as a child, so findViewById on this
     * view finds the list; this initializer runs before init, so the recycler exists when init
     * sets its adapter.
     */
    private val mRecyclerView: RecyclerView = run {
        View.inflate(context, R.layout.office_app_list_layout, this@OfficeAppListView)
        findViewById<RecyclerView>(R.id.recyclerView)
    }
    private val mAdapter: OfficeAppAdapter
    /**
     * Only the value 1 lets hotDetailPage open a page; with the default 2 that call does nothing.
     */
    var currentJumpType: Int = 2
    /**
     * Written only by a successful checkedByAppId response with a non-null body; a failed lookup
     * leaves the earlier value in place.
     */
    private var mCurrentData: NewHotPlayDataBean? = null
    /**
     * Set through handCallback; it is invoked with 1 after third-party app info has been stored.
     */
    private var mCallback:((Int)-> Unit)? = null


    init {
        val mLayoutManager = MyGridLayoutManager(context, 4)
        mAdapter = OfficeAppAdapter(context, null).apply {
            setOnItemClickListener { _, _, position ->
                val bean = if (mData != null) mData[position] else null
                if (bean != null && !TextUtils.isEmpty(bean.eventBody)) {
                    checkedByAppId(bean.eventBody)
                }
                // Sent on every click, whether or not an info lookup was started.
                reportPageViewCardResult(bean?.id, bean?.eventBody)
            }
        }
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mAdapter
        // Loading starts as soon as the view is built.
        getData()
    }

    /**
     * Asynchronous: the response lands in mCurrentData only on success with a non-null body; a
     * failure is only logged and does not invoke the callback.
     */
    private fun checkedByAppId(appId: String) {
        val params = HashMap<String, String>()
        params["thirdPartyAppId"] = appId
        HttpTool.httpGet(WrApplication.application, AppUrl.GET_THIRD_APP_INFO, params, null, object : HttpCallBack<NewHotPlayDataBean>() {
            override fun onSuccess(result: NewHotPlayDataBean?) {
                LePlayLog.i(TAG, "checkedByAppId onSuccess")
                if (result != null) {
                    mCurrentData = result
                    mCallback?.invoke(1)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.i(TAG, "checkedByAppId onFailure,code: $code,msg: $msg")
            }
        })
    }

    private fun reportPageViewCardResult(resourceId: String?, appId: String?) {
        val infoList = JSONArray()
        val infoTemp = JSONObject()
        // Also sets the card_type_app value from the helper package, not just the field in this
        // event's JSON.
        card_type_app = "17"
        infoTemp.put("card_type", "17")
        infoTemp.put("resource_id", resourceId)
        infoTemp.put("resource_group_id", "office_app_list")
        infoTemp.put("config_app", appId)
        infoList.put(infoTemp)
        DataReportBaseHelper.getInstance().pageCardEventResult("meeting_homepage", "cast_card", infoList.toString())
    }

    /**
     * Public so callers can reload. The view is hidden first and becomes visible only on a
     * non-empty response; null, empty or failed responses and thrown exceptions all leave it GONE.
     */
    fun getData() {
        try {
            visibility = GONE
            CommonDataSource.getInstance()
                .getAppResource("office_app_list", object : AbstractDataSource.HttpCallBack<AppReSourceDataBean?>() {
                    override fun onSuccess(bean: AppReSourceDataBean?) {
                        LePlayLog.i(TAG, "getData onSuccess:$bean")
                        if (bean == null || bean.data == null || bean.data.size <= 0) {
                            visibility = GONE
                        } else {
                            visibility = VISIBLE
                            // Adapter data is replaced only on a non-empty response, so an empty
                            // reload hides the view but keeps the old items in the adapter.
                            mAdapter.setData(bean.data)
                        }
                    }

                    override fun onFail(msg: String) {
                        LePlayLog.w(TAG, "getData onFail:$msg")
                        visibility = GONE
                    }
                })
        } catch (e: Exception) {
            LePlayLog.i(TAG, "getData, $e")
            visibility = GONE
        }
    }

    /**
     * Keeps only one callback; a later call replaces the earlier one.
     */
    fun handCallback(callback: (Int)-> Unit) {
        this.mCallback = callback
    }

    /**
     * 热门详情页
     */
    fun hotDetailPage(activity: Activity) {
        LePlayLog.i(TAG, "hotDetailPage currentJumpType: $currentJumpType")
        // These report values are set before the jump-type check, so they change even when no page
        // opens.
        cast_list_page_source_id = "meeting_homepage"
        card_config_id = ""
        if (currentJumpType == 1) {
            val data = mCurrentData
            if (data != null) {
                WRVideoUtils.hotDetailPage(data, activity)
            }
        }
    }

    fun reportPageViewCard() {
        try {
            // Sends one impression for the whole list: each code and eventBody gets a trailing
            // comma, so codes a and b give "a,b,". Any exception while building is logged and
            // nothing is sent.
            val list = mAdapter.mData
            val infoList = JSONArray()
            val infoTemp = JSONObject()
            // The object is added before its fields are filled; the array holds that same object,
            // so the later puts still appear in the sent text.
            infoList.put(infoTemp)
            infoTemp.put("card_type", "17")
            infoTemp.put("resource_group_id", "office_app_list")
            val code = StringBuffer()
            val config_id = StringBuffer()
            for (i in list.indices) {
                code.append(list[i].code).append(",")
                config_id.append(list[i].eventBody).append(",")
            }
            infoTemp.put("resource_id", code)
            infoTemp.put("config_id", config_id)
            DataReportBaseHelper.getInstance().pageCardEvent("meeting_homepage", "cast_card", infoList.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }
}
