/*
 * Hosts a vertical RecyclerView of configuration rows that is filled once from the home page UI
 * config request made during construction. The request sends the session version code and uid, and
 * the callback picks the row source: a non-empty server row list, or the local defaults on
 * failure. A success with a null result or an empty row list builds no adapter, so the list stays
 * empty. Item clicks and input-show events from the adapter are passed on through the two public
 * callbacks.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.waterrabbit.adapter.ConfigRowAdapter
import com.hpplay.waterrabbit.bean.configui.RowConfig
import com.hpplay.waterrabbit.bean.configui.RowItem
import com.hpplay.waterrabbit.bean.configui.UIConfigBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool

/**
 * 内容配置页面
 *
 * 数据获取：
 * - 构造函数初始化 UI 后自动调用 [initData]，通过 HTTP 拉取 UI 配置
 * - 网络失败时 fallback 到 [getDefaultRows] 本地默认配置
 * - 结果通过 [setupAdapter] 渲染到 RecyclerView
 */
class ConfigContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val logTag = "ConfigContentView"

    private var adapter: ConfigRowAdapter? = null
    private var recyclerView: RecyclerView? = null

    /**
     * The adapter lambdas read these properties at event time, so a listener assigned after
     * construction still receives events.
     */
    var onItemClickListener: ((RowItem) -> Unit)? = null
    var onInputShow: ((View) -> Unit)? = null

    init {
        val view = inflate(context, R.layout.view_config_content, this)
        recyclerView = view.findViewById(R.id.recycler_view)
        // The layout manager is set before initData so that an adapter attached from the HTTP
        // callback can lay out at once.
        recyclerView?.layoutManager = LinearLayoutManager(context)
        initData()
    }

    /**
     * 构建本地默认配置
     */
    private fun getDefaultRows(): List<RowConfig> {
        // Six single-item rows, displayed in the order of item types 1, 2, 4, 3, 5, 6; only the
        // last item sets mode, to 1.
        return listOf(
            RowConfig(listOf(RowItem(1, iconRes = R.drawable.home_card_mirror))),
            RowConfig(listOf(RowItem(2, iconRes = R.drawable.home_card_album))),
            RowConfig(listOf(RowItem(4, iconRes = R.drawable.home_card_net_disk))),
            RowConfig(listOf(RowItem(3, iconRes = R.drawable.home_card_share_screen))),
            RowConfig(listOf(RowItem(5, iconRes = R.drawable.home_card_file_cast))),
            RowConfig(listOf(RowItem(6, iconRes = R.drawable.home_card_web_cast, mode = 1)))
        )
    }

    private fun initData() {
        fetchServerConfig()
    }

    /**
     * Each call builds a new adapter and replaces the one on the RecyclerView; isUseDefault tells
     * the adapter whether these rows are the local fallback.
     */
    private fun setupAdapter(serverConfigRow: List<RowConfig>, isUseDefault: Boolean) {
        adapter = ConfigRowAdapter(context, serverConfigRow, isUseDefault)
        adapter?.setOnItemClickListener { item ->
            LePlayLog.i(logTag, "item->:" + item.type)
            onItemClickListener?.invoke(item)
        }
        adapter?.onInputShow = { view ->
            onInputShow?.invoke(view)
        }
        recyclerView?.adapter = adapter
    }

    private fun fetchServerConfig() {
        val params = HashMap<String, String>()
        params["clientVersion"] = LoginSession.getInstance().versionCode.toString()
        val uid = LoginSession.getInstance().uid
        params["uid"] = uid
        HttpTool.httpGet(
            Utils.getContext(), AppUrl.GET_HOME_PAGE_UI_CONFIG,
            params, null, object : HttpCallBack<UIConfigBean?>() {
                override fun onSuccess(result: UIConfigBean?) {
                    LePlayLog.i(logTag, "updateConfigByServer onSuccess: ${result?.rowConfig?.size}")
                    // The null and empty checks make the later non-null assertion hold; a result
                    // with zero rows leaves the view unchanged.
                    if (result != null && result.rowConfig?.isNotEmpty() == true) {
                        setupAdapter(result.rowConfig!!, false)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(logTag, "updateConfigByServer onFail msg: $msg")
                    // Any failure code or message gives the same default rows, with isUseDefault
                    // set to true.
                    setupAdapter(getDefaultRows(), true)
                }
            })
    }
}
