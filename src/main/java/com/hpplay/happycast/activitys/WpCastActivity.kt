package com.hpplay.happycast.activitys

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.PassMsgManager
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.WpAdapter
import com.hpplay.helper.card_config_id
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.WRVideoUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WpCastActivity : BaseActivity() {
    private var recyclerView: RecyclerView? = null
    private var adapter: WpAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wp_cast
    }

    override fun initView() {
        setUseDart(true)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(this)?.apply {
            orientation= LinearLayoutManager.VERTICAL
        }
        adapter = WpAdapter(this, null)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val dataBaseBean: ResourceDataBaseBean? = this@WpCastActivity.adapter?.mData?.get(position)
            if (dataBaseBean != null && !TextUtils.isEmpty(dataBaseBean.code)) {
                checkByAppId(dataBaseBean.code)

                // 埋点上报
                reportContentClick(dataBaseBean.code)
            }
        }
        recyclerView?.adapter = adapter
        loadNetDiskResource()

        // 埋点上报
        reportViewPageEvent()
    }

    override fun initData() {
    }

    override fun setListener() {
        `$`<View>(R.id.back_ib).setOnClickListener(this)
    }

    override fun widgetClick(view: View) {
        if (view.id == R.id.back_ib) {
            finish()
        }
    }

    private fun loadNetDiskResource() {
        CommonDataSource.getInstance().getAppResource("app_net_disk_configure",
            object : AbstractDataSource.HttpCallBack<AppReSourceDataBean?>() {
                override fun onSuccess(appReSouceBean: AppReSourceDataBean?) {
                    // 仅在数据列表非空但为空集合时跳过
                    if (appReSouceBean?.data?.isEmpty() == true) {
                        return
                    }
                    adapter?.setData(appReSouceBean?.data as List<ResourceDataBaseBean>?)
                }

                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, "getResource onFail:$msg")
                }
            })
    }

    /**
     * 直接跳详情页
     */
    private fun checkByAppId(appId: String) {
        val params = HashMap<String, String>()
        params.put("thirdPartyAppId", appId)

        HttpTool.httpGet(WrApplication.getApplication(),
            AppUrl.GET_THIRD_APP_INFO,
            params,
            null,
            object : HttpCallBack<NewHotPlayDataBean?>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "checkedByAppId onFailure,code: $code,msg: $msg")
                }

                override fun onSuccess(result: NewHotPlayDataBean?) {
                    LePlayLog.i(TAG, "checkedByAppId onSuccess")
                    openHotDetail(result)

                    //跳转详情页
                }
            })
    }

    private fun openHotDetail(result: NewHotPlayDataBean?) {
        card_config_id = ""
        if (result != null) {
            WRVideoUtils.hotDetailPage(result, this)
        }
    }

    private fun reportContentClick(appId: String) {
        // 埋点上报
        DataReportHelper.selectContentButtonClickEvent(
            "select_content_page",
            appId,
            true
        )
    }

    private fun reportViewPageEvent() {
        try {
            val out = JSONObject()
            out.put("content_type", "22")
            val array_out = JSONArray()
            array_out.put(out)
            DataReportHelper
                .pageViewEvent(
                    "select_content_page", "home_page", null,
                    array_out.toString(), null
                )
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PassMsgManager.instance.notifyTvQuitCasType()
    }

    companion object {
        private const val TAG = "WpCastActivity"
    }
}
