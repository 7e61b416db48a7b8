/*
 * Shows a web page in a WebView and turns numbered actions sent by its scripts into native
 * behaviour: a login-gated search screen, a VIP purchase popup, starting a cast, a visibility
 * callback, locking the host pager, and a login-gated detail screen. initView either loads the
 * page or shows the no-network view, and the retry button loads it later. loadPage builds the
 * WebView lazily through initWebView, then loads the "url" argument. The webView field is shared
 * by loading, the back callback registered in onResume and onDestroyView, which detaches and
 * destroys it. The host should call setVisibilityCallback and setViewPager before the page sends
 * actions 47 to 49, or those actions do nothing.
 */
package com.hpplay.happycast.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.hpplay.common.base.BaseFragment
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.DesityUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.entity.UserInfoEntity
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.HuashiActivity
import com.hpplay.happycast.search.SearchMainActivity
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.view.floatingview.SystemUtils
import com.hpplay.view.widget.NoScrollViewPager
import com.bytedance.sdk.commonsdk.biz.proguard.video2.VideoServiceImpl
import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.BuyLeboMovieVipPopupWindow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 会员免费看页面
 */
class SvipFreeWatchWebFragment : BaseFragment {

    // WebView容器
    private var webContainer: ViewGroup? = null

    // 进度条
    private var progressBar: ProgressBar? = null

    // WebView
    private var webView: WebView? = null

    // 无网络视图
    private var noNetView: ViewGroup? = null

    // ViewPager
    private var viewPager: NoScrollViewPager? = null

    // 可见性回调
    private var visibilityCallback: ((Boolean) -> Unit)? = null

    // 返回键回调
    private var backCallback: OnBackPressedCallback? = null

    /**
     * The Android framework needs a public no-argument constructor to recreate a fragment, so any
     * settings come from arguments ("isFragment", "url").
     */
    constructor() : super()

    /**
     * 登录监听器实现
     */
    class LoginHandler : VerificationHelperFactory.LoginListener {
        override fun onLogin(userInfoEntity: UserInfoEntity) {
            // 不做处理
        }

        // Logging out releases the shared video service instance, while logging in is ignored.
        override fun onLogout() {
            VideoServiceImpl.instance.release()
        }
    }

    /**
     *  视图内点击事件处理
     *
     * @param view 被点击的视图View
     */
    override fun widgetClick(view: View?) {
    }

    /**
     * 布局文件Id：获取当前布局文件的id,给BaseFragment框架使用。
     * @return 当前布局文件的id数值。
     */
    override fun getLayoutId(): Int = R.layout.fragment_svip_free_watch

    /**
     * 初始化相关操作：在布局文件初始化后调用的方法，用于对界面中含有操作的内容进行初始化使用。
     * @param savedInstanceState 用于状态恢复的bundle。
     */
    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        // If the root is not a ViewGroup, webContainer stays null, initWebView returns early and
        // no page is ever loaded.
        webContainer = rootView as? ViewGroup
        noNetView = rootView?.findViewById(R.id.no_net_view)
        // A missing argument counts as false, so the padding below is only added when the host
        // asks for it.
        val isFragment = arguments?.getBoolean("isFragment") ?: false

        if (isFragment) {
            // The top padding is the status bar height plus 44dp in pixels; for example, a 72px
            // status bar plus 44dp at density 3 (132px) gives 204px.
            val paddingTop: Int = SystemUtils.getStatusBarHeight(mContext) + DesityUtils.dip2px(mContext, 44f)

            LePlayLog.i(TAG, "paddingTop: $paddingTop")

            rootView?.setPadding(
                rootView.paddingLeft,
                paddingTop,
                rootView.paddingRight,
                rootView.paddingBottom
            )
        }

        // This runs before progressBar is looked up, which works because progress callbacks arrive
        // later and read the field at that time.
        if (Utils.isNetworkAvailable(mContext)) {
            loadPage()
        } else {
            noNetView?.visibility = View.VISIBLE
        }

        progressBar = rootView?.findViewById(R.id.progress_bar)
        rootView?.findViewById<TextView>(R.id.retry_btn)?.setOnClickListener { view ->
            onRetryClick(view)
        }
        // This replaces the login listener on the shared helper each time the view is built.
        VerificationHelperFactory.getInstance().setLoginListener(LoginHandler())
    }

    /**
     * 监听器初始化操作，用于在此方法中进行监听器的设置。
     */
    override fun setListener() {
    }

    /**
     * 进入页面调用
     */
    override fun onResume() {
        super.onResume()
        // The callback starts enabled, so every back press first goes through the web history
        // check.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                LePlayLog.i(TAG, "handleOnBackPressed")
                if (webView?.canGoBack() == true) {
                    webView?.goBack()
                } else {
                    // 禁用回调，让系统处理
                    this.isEnabled = false
                    // The callback is disabled first so that this forwarded press skips it and
                    // reaches the next handler; otherwise the dispatcher would call it again. It
                    // stays disabled until the next onResume installs a new one.
                    requireActivity().onBackPressed()
                }
            }
        }
        // Removing the old callback keeps repeated resumes from stacking callbacks, and tying it
        // to viewLifecycleOwner also removes it when the view is destroyed.
        backCallback?.remove()
        backCallback = callback
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun onDestroyView() {
        // The WebView is removed from its parent before destroy(), and the field is cleared so a
        // later initWebView builds a new one.
        webView?.let {
            webContainer?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroyView()
    }

    /**
     * 初始化登录相关功能。
     */
    private fun bindLoginHelper() {
        // This hands the shared helper a callback that opens the search screen; mContext must be
        // an Activity or the cast throws.
        VerificationHelperFactory.getInstance().setILogin(VerificationHelperFactory.ILogin {
            startSearchActivity()
        }, mContext as Activity)
    }

    private fun startSearchActivity() {
        val data = Bundle()
        // "video_homepage" matches the page source used in the report for action 44.
        data.putString("pageSourceId", "video_homepage")
        ActivityUtils.startActivity(mContext as Activity, SearchMainActivity::class.java, data, false)
    }

    /**
     * 重试按钮点击事件处理方法。
     *
     * @param view 被点击的视图View
     */
    private fun onRetryClick(view: View) {
        // When the network is still down, only a toast is shown and the no-network view stays
        // visible.
        if (!Utils.isNetworkAvailable(mContext)) {
            ToastUtils.toastMessage(R.string.net_work_is_unvailable)
            return
        }
        noNetView?.visibility = View.GONE
        loadPage()
    }

    /**
     * 初始化WebView，用来加载链接
     */
    private fun initWebView() {
        val context = context
        // Runs at most once per view, and a retry reuses the existing WebView. With no context or container
        // it returns early and loadPage then loads nothing.
        if (webView != null || context == null || webContainer == null) {
            return
        }
        val localWebView: WebView = WebView(context)
        localWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // 设置是否在滑动的地方不显示发光
        localWebView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        // 安全相关
        localWebView.setFilterTouchesWhenObscured(true)

        // WebSettings的配置
        val webSettings: WebSettings = localWebView.getSettings()
        // JavaScript must be on for the page to reach the bridge added below.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true) // 支持通过js打开多窗口
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT) // 默认缓存模式
        // 开启数据库存储
        webSettings.setDatabaseEnabled(true)
        webSettings.setLoadsImagesAutomatically(true) // 支持自动加载图片
        webSettings.setUseWideViewPort(true)

        // 安全相关设置
        webSettings.setAllowFileAccess(false) // 禁用文件访问
        // File and content URLs are blocked, so the page can only reach network resources.
        webSettings.setAllowContentAccess(false) // 禁用内容访问

        // 设置背景色
        localWebView.setBackgroundColor(Color.TRANSPARENT)

        // 自定义的WebChromeClient，用来更新加载进度
        localWebView.setWebChromeClient(object : WebChromeClient() {
            // Progress runs from 0 to 100, and the bar is hidden only at exactly 100; for example,
            // a reload reporting 10 after 100 shows it again.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar?.progress = newProgress
                if (newProgress == 100) {
                    // 加载完成
                    progressBar?.visibility = View.GONE
                } else {
                    // 显示进度条
                    progressBar?.visibility = View.VISIBLE
                }
            }
        })
        webView = localWebView

        // The bridge gets the current activity, which is null if the fragment is detached.
        val handler = H5JavascriptBridge(activity)
        handler.setActionListener(object : H5JavascriptBridge.ActionListener2 {
            override fun onH5Event(type: String?, result: String?) {

            }

            // Actions arrive as numeric strings and unknown codes fall through without effect;
            // parse or handler exceptions inside the try are only logged.
            override fun onActionEvent(action: String?, jsonObjStr: String?) {
                if (action == null) {
                    return
                }
                try {
                    when (action) {
                        "44" -> {
                            bindLoginHelper()
                            // 数据上报
                            reportContentSelect("video_homepage", "305")
                        }
                        "45" -> {
                            postShowPopup()
                        }
                        "46" -> {
                            jsonObjStr?.let {
                                val json: JSONObject = JSONObject(it)
                                VideoServiceImpl.instance.startCast(json)
                            }
                        }
                        "47" -> { // 显示隐藏回调
                            jsonObjStr?.let {
                                val json: JSONObject = JSONObject(it)
                                val isShow = json.optBoolean("isShow")
                                // The callback gets the inverse of isShow, and a missing key reads
                                // as false, so the callback receives true.
                                visibilityCallback?.invoke(isShow.not())
                            }
                        }
                        "48" -> { // 禁止左右滚动
                            viewPager?.setScroll(false)
                        }
                        "49" -> { // 允许左右滚动
                            viewPager?.setScroll(true)
                        }
                        "50" -> {
                            jsonObjStr?.let {
                                // The JSON is parsed only when the helper runs this callback,
                                // outside the try around the when.
                                VerificationHelperFactory.getInstance().setILogin({
                                    val json = JSONObject(it)
                                    val data = Bundle()
                                    data.putString("code", json.optString("code"))
                                    data.putString("title", json.optString("title"))
                                    ActivityUtils.startActivity(mContext as Activity, HuashiActivity::class.java, data, false)
                                }, mContext as Activity)
                            }
                        }
                    }
                }catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }
            }
        })

        // "JavaScriptHandler" is the global object name the page's scripts use to call the bridge.
        webView?.addJavascriptInterface(handler, "JavaScriptHandler")

        // Index 0 puts the WebView beneath the container's other children, such as the progress
        // bar and no-network view, in drawing order.
        webContainer?.addView(localWebView, 0)
    }

    /**
     * 加载页面
     */
    private fun loadPage() {
        initWebView()

        val url: String? = arguments?.getString("url")

        // Without a "url" argument, or when initWebView bailed out, nothing is loaded and the page
        // stays blank.
        if (url != null && webView != null) {
            webView!!.loadUrl(url)
        }
    }

    /**
     * 上报内容选择按钮点击
     */
    private fun reportContentSelect(pageSourceId: String, contentType: String) {
        // The payload is an array with one object, for example [{"content_type":"305"}] for action
        // 44.
        val typeJson: JSONObject = JSONObject()
        try {
            typeJson.put("content_type", contentType) // 内容类型
            val content: JSONArray = JSONArray()
            content.put(typeJson)
            DataReportBaseHelper.getInstance().buttonClickEvent(pageSourceId, "select_content_button",
                null, null, content.toString(), null)
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 在主线程弹出弹窗
     */
    private fun postShowPopup() {
        // Methods exposed through addJavascriptInterface run on a WebView background thread, so
        // the popup is moved to the UI thread; nothing happens when the fragment has no activity.
        activity?.runOnUiThread {
            this@SvipFreeWatchWebFragment.showPopupIfLiving()
        }
    }

    private fun showPopupIfLiving() {
        // The popup is shown only when Utils.isLiving accepts the activity, and it is anchored to
        // the bottom of the window's decor view.
        if (Utils.isLiving(activity)) {
            val vipPopupWindow: BuyLeboMovieVipPopupWindow = BuyLeboMovieVipPopupWindow(mContext)
            vipPopupWindow.setWindowAlpha(0.6f)
            vipPopupWindow.showAtLocation(activity?.window?.decorView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Action 47 does nothing until this is set.
     */
    fun setVisibilityCallback(callback: (Boolean) -> Unit) {
        visibilityCallback = callback
    }

    /**
     * Actions 48 and 49 lock and unlock swiping on this pager, and do nothing while it is null.
     */
    fun setViewPager(viewPager: NoScrollViewPager?) {
        this.viewPager = viewPager
    }

    companion object {
        /**
         * This is used as the log tag, including inside the back callback and bridge listener.
         */
        const val TAG = "SvipFreeWatchWebFragment"
    }
}
