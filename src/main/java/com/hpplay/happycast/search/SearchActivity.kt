/*
 * Hosts a single content fragment, either a web page or a video player, under a title bar and a
 * bottom toolbar, and keeps the cast button and its own flags in step with the casting SDK.
 * Toolbar clicks reach widgetClick, which forwards navigation, sync and cast requests to the
 * fragment through IEventCallback. SDK player stops, device connects and disconnects arrive on
 * other callbacks and are applied to the views through runOnUiThread. The flags mirroring,
 * castStopping, connected and castSource are shared by all these paths. Public setters and queries
 * let other code read and change that state.
 */
package com.hpplay.happycast.search

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.bytedance.sdk.commonsdk.biz.proguard.content.IEventCallback
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.DataCacheUtil
import com.hpplay.common.base.BaseActivity
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.sdk.source.bean.CastBean
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.fragment.WebFragment
import com.hpplay.happycast.search.bean.WebVideoBean
import com.hpplay.happycast.search.fragment.SearchVideoFragment
import com.hpplay.helper.CheckTvSupportFucHelper
import com.hpplay.helper.cast_list_page_source_id
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.ui.vipGuard.VipGuardContainer
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registered as a ConnectListener with ObserverManager in setListener and removed again in
 * onDestroy, so device connect and disconnect events arrive only between those two calls.
 */
class SearchActivity : BaseActivity(), ConnectListener {
    private var contentLayout: FrameLayout? = null
    private var currentFragment: Fragment? = null
    private var prevButton: ImageButton? = null
    private var nextButton: ImageButton? = null
    private var castButton: ImageButton? = null
    private var userButton: ImageButton? = null
    private var titleView: TextView? = null
    private var titleBar: ViewGroup? = null
    private var bottomGroup: Group? = null

    private var vipGuard: VipGuardContainer? = null
    private var switchScreenView: ImageView? = null

    private var netDiskVideosLayout: NetDiskVideosLayout? = null
    /** 是否在执行副屏投放 */
    private var mirroring = false
    /** 是否正在停止投屏中 */
    private var castStopping = false
    /** 是否有连接设备 */
    private var connected = false
    /**
     * Read from the "isCastWr" intent extra. It is passed to every WebFragment, makes any new
     * device connection start a cast, keeps the cast type unchanged when opening the device list,
     * and requires TV support before a cast starts.
     */
    private var castWr = false

    /**
     * Page address for the web fragment, taken from the "url" extra or from setUrl;
     * openWebFragment and the sync and user click reports reuse it.
     */
    private var url: String? = null
    /**
     * Set when the cast button opens the device list because no device is connected, so the next
     * onConnect starts the cast; cleared once onCastButtonClick gets past its TV-support check.
     */
    private var waitingForDevice = false
    private var confirmDialog: ConfirmDialog? = null
    private var castSource:String? = null // mirror:副屏投放 ; push:h5 push;
    /**
     * Registered with the SDK in setListener and removed in onDestroy. The stop dialog and the
     * guard callbacks also call onStop(null) directly, so that a local stop runs the same reset as
     * an SDK stop.
     */
    private val playerListener: LelinkPlayerListenerImpl = object : LelinkPlayerListenerImpl(TAG) {
        override fun onStop(castBean: CastBean?) {
            LePlayLog.i(TAG, "onStop")
            castSource = null
            // The reset is posted to the UI thread because onStop may be called off it; castSource
            // is cleared at once, while the flags and the button are reset only when the posted
            // block runs.
            runOnUiThread {
                setMirroring(false)
                setCastStopping(false)
                castButton?.setImageResource(R.drawable.cast_start)
                vipGuard?.recycle()
                (currentFragment as? IEventCallback)?.onCastStopped()
            }
        }
    }
    /**
     * Mirrors the last value given to setBackEnabled; when true, the system back key steps back in
     * the fragment instead of closing the activity.
     */
    private var canGoBack = false

    /**
     * Applies immersive flags in landscape and light-status-bar flags otherwise. Both sets keep
     * the layout stable and drawn behind the system bars, so content does not jump when the bars
     * hide.
     */
    private fun setFullscreenUi(isFullscreen: Boolean) {
        // The video fragment keeps whatever system UI flags it has; only the web page is switched
        // here.
        if (currentFragment is SearchVideoFragment) return
        val decorView = getWindow().getDecorView()
        if (isFullscreen) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * okBtn defaults to the confirm_use label; onCastButtonClick passes close_mirror_cast instead.
     * A new dialog replaces the stored one on every call.
     */
    private fun showConfirmDialog(
        msg: String,
        okBtn: String? = Utils.getContext().getString(R.string.confirm_use)
    ) {
        // Any exception while building or showing the dialog is logged and swallowed, so no dialog
        // appears and the cast keeps running.
        try {
            confirmDialog = ConfirmDialog(this, msg, null, okBtn, Utils.getContext().getString(R.string.cancel),
                    object : ConfirmDialog.ButtonOnclickListener {
                        override fun onOk() {
                            LePlayLog.i(TAG, "stop cast")
                            // Set before the stop event is posted so that isCastAvailable reports
                            // false in the meantime; the onStop call below clears it again on the
                            // UI thread.
                            castStopping = true
                            LeboEvent.getDefault().post(CastEvent(13, 2))

                            DataReportHelper.castButtonClickEvent("content_search_page", 23)
                            // Runs the same reset as an SDK stop, without waiting for the SDK to
                            // report it.
                            playerListener.onStop(null)
                        }

                        override fun onCancel() {}
                    })
            confirmDialog!!.show()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun setTitle(title: String) {
        titleView?.text = title
    }

    /**
     * Shows the title bar, toolbar, orientation button and guard; the net disk video list keeps
     * its own visibility and is shown only by its own layout.
     */
    fun showChrome() {
        titleBar?.visibility = View.VISIBLE
        bottomGroup?.visibility = View.VISIBLE
        switchScreenView?.visibility = View.VISIBLE
        vipGuard?.onScrollVisible(View.VISIBLE)
    }

    /**
     * Unlike showChrome, this also hides the net disk video list.
     */
    fun hideChrome() {
        titleBar?.visibility = View.GONE
        bottomGroup?.visibility = View.GONE
        switchScreenView?.visibility = View.GONE
        vipGuard?.onScrollVisible(View.GONE)
        netDiskVideosLayout?.visibility=View.GONE
    }

    /**
     * Stored as well as applied, because onBackPressed relies on it.
     */
    fun setBackEnabled(canBack: Boolean) {
        canGoBack = canBack
        prevButton?.isEnabled = canBack
    }

    fun setForwardEnabled(canGoForward: Boolean) {
        nextButton?.isEnabled = canGoForward
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    fun setUserEnabled(enable: Boolean) {
        userButton?.isEnabled = enable
    }

    /**
     * True only while the SDK holds a connected service and no stop requested from the dialog is
     * still pending.
     */
    fun isCastAvailable(): Boolean {
        return hasConnectService() && !castStopping
    }

    /**
     * Reads the launch extras, adds the web fragment when asked for, and takes over a cast the SDK
     * is already running.
     */
    override fun initData() {
        castWr = intent.getBooleanExtra("isCastWr", false)
        // Only CONTENT_H5 creates a fragment; the add below runs only when currentFragment is set.
        if (intent.hasExtra(KEY_CONTENT)) {
            val content = intent.getStringExtra(KEY_CONTENT)
            LePlayLog.i(TAG, "content:$content")
            if (content == CONTENT_H5) {
                url = intent.getStringExtra("url")
                LePlayLog.i(TAG, "url:$url")
                currentFragment = WebFragment.newInstance(url, castWr)
            }
            // Any other content value leaves the container empty, and so does a missing extra;
            // widgetClick then ignores every button.
            currentFragment?.let { supportFragmentManager.beginTransaction().add(R.id.layoutContent, it).commit() }
        }
        // A cast already running in the SDK is treated as a mirror started from this screen: the
        // flags, castSource and the stop icon are set, and the guard may cancel it.
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            mirroring = true
            // Only with a known URL is the server asked whether this site should show the chrome
            // in portrait.
            url?.let {
                checkLandscapeMode(it)
            }
            connected = true
            // If the guard reports that the cast must end, the SDK play is stopped and the local
            // state reset through the listener.
            vipGuard?.startCheck { shouldStop ->
                if (shouldStop) {
                    // 取消当前投放
                    SDKManager.getInstance().stopPlay()
                    playerListener.onStop(null)
                }
            }
            castSource = "mirror"
            castButton?.setImageResource(R.drawable.cast_stop)
        } else {
            // Without a running cast, connected only reflects whether the SDK currently holds a
            // service.
            connected = hasConnectService()
        }
    }

    /**
     * Looks up the content frame, title bar, net disk list and guard; the toolbar buttons are
     * found in setListener.
     */
    override fun initView() {
        contentLayout = findViewById<View>(R.id.layoutContent) as FrameLayout
        titleBar = findViewById<View>(R.id.title_bar) as ViewGroup
        netDiskVideosLayout = findViewById<View>(R.id.netDiskVideos) as NetDiskVideosLayout
        vipGuard = findViewById<View>(R.id.vipGuard) as VipGuardContainer
        vipGuard?.setExpansionScreen(false)
        // The guard check starts here only for a running cast that is not a video push; initData
        // may start it again on its own condition.
        if (SDKManager.getInstance()
                .isCastScreening(TAG) && !SDKManager.getInstance().isPushVideo
        ) {
            vipGuard?.startCheck { shouldStop ->
                if (shouldStop) {
                    // 取消当前投放
                    SDKManager.getInstance().stopPlay()
                    playerListener.onStop(null)
                }
            }
        }
    }

    fun isCastStopping(): Boolean {
        return castStopping
    }

    fun isMirroring(): Boolean {
        return mirroring
    }

    fun isConnected(): Boolean {
        return connected
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return for request code 6000 is treated as a started cast: the stop icon is
        // shown, the fragment is told, and mirroring is set.
        if (requestCode == 6000 && resultCode == RESULT_OK) {
            castButton?.setImageResource(R.drawable.cast_stop)
            (currentFragment as IEventCallback).onCastStarted()
            mirroring = true
        }
    }

    override fun onBackPressed() {
        // With history available the back key acts like the previous button, going through
        // widgetClick and the fragment's goBack; otherwise the activity closes.
        if (canGoBack) prevButton?.performClick() else super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LePlayLog.i(TAG, "onConfigurationChanged:" + newConfig.orientation)
        // Only landscape gets immersive mode; portrait and any other orientation get the normal
        // bars.
        setFullscreenUi(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, i: Int) {
        // Set at once on the calling thread, before the posted block runs.
        connected = true
        runOnUiThread {
            // A connection requested from the cast button, or any connection of a web-cast page,
            // starts the cast right away, unless the current cast type is 22.
            if ((waitingForDevice || castWr) && CastModel.currentCast.type != 22) onCastButtonClick()
        }
    }

    /**
     * Unregisters both listeners added in setListener so that no later SDK or connection event
     * reaches this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        LePlayLog.i(TAG, "onDestroy+++++++")
        SDKManager.getInstance().removeListener(playerListener)
        ObserverManager.getInstance().remove(this)
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, action: Int, i1: Int) {
        LePlayLog.i(TAG, "onDiscounnct $connected")
        // Only a first disconnect after a connection resets the state; repeated disconnects are
        // ignored.
        if (connected) {
            runOnUiThread {
                castSource = null
                mirroring = false
                vipGuard?.recycle()
                ToastUtils.toastMessage("设备断开连接")
                castButton?.setImageResource(R.drawable.cast_start)
                (currentFragment as IEventCallback).onCastStopped()
            }
            // Cleared on the calling thread right away, while the UI reset above runs later on the
            // UI thread.
            connected = false
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Returns true only when the SDK is pushing and the cached "search_push_url" equals playUrl;
     * TextUtils.equals also counts two nulls as equal. A match marks the page as casting, with
     * castSource "push", and tells the fragment.
     */
    fun isPushingUrl(playUrl: String?): Boolean {
        val castPushing = SDKManager.getInstance().isCastPushing
        val isPushing = (castPushing && TextUtils.equals(
            DataCacheUtil.getInstance().strCache["search_push_url"],
            playUrl
        ))
        if (isPushing) {
            mirroring = true
            castButton?.setImageResource(R.drawable.cast_stop)
            castSource = "push"
            (currentFragment as IEventCallback).onCastStarted()
        }
        return isPushing
    }

    /**
     * Fullscreen hides the chrome and locks landscape; leaving it shows the chrome and locks
     * portrait.
     */
    fun setFullscreen(isFullscreen: Boolean) {
        setFullscreenUi(isFullscreen)

        if (isFullscreen) {
            hideChrome()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            showChrome()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Finds the toolbar buttons, routes their clicks to this activity, and registers the player
     * and connection listeners; the listeners stay in place until onDestroy.
     */
    override fun setListener() {
        val prevButton = findViewById<ImageButton>(R.id.ibPrevious)
        prevButton!!.setOnClickListener(this)
        this.prevButton = prevButton
        val nextButton = findViewById<ImageButton>(R.id.ibNext)
        nextButton!!.setOnClickListener(this)
        this.nextButton = nextButton
        val castButton = findViewById<ImageButton>(R.id.ibCast)
        castButton!!.setOnClickListener(this)
        this.castButton = castButton
        titleView = findViewById<View>(R.id.title_tv) as TextView
        bottomGroup = findViewById<View>(R.id.bottomGroup) as Group
        findViewById<View>(R.id.ibSync)!!.setOnClickListener(this)
        var imageButton = findViewById<ImageButton>(R.id.ibUser)
        imageButton!!.setOnClickListener(this)
        userButton = imageButton
        // The user button starts disabled and becomes enabled only when the net disk list reports
        // it has been shown.
        imageButton!!.setEnabled(false)
        // The mask consumes every touch so that nothing beneath it receives the events.
        val videosMaskView = findViewById<View>(R.id.videosMaskView)
        videosMaskView?.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true;
            }
        })
        netDiskVideosLayout?.setVisibleListener(object : NetDiskVideosLayout.VisiableListener{
            // When the list appears, the user button is enabled and unselected, and the chrome is
            // brought back.
            override fun onShown() {
                userButton?.isEnabled = true;
                userButton?.setSelected(false);
                showChrome();
            }

            // Hiding the list marks the user button as selected but leaves it enabled.
            override fun onHiden() {
                userButton?.setSelected(true);
            }
        })
        findViewById<View>(R.id.back_ib)!!.setOnClickListener(this)
        var switchScreenIv = findViewById<ImageView>(R.id.switchScreenIv)
        switchScreenIv!!.setOnClickListener(this)
        this.switchScreenView = switchScreenIv
        // Both listeners must be registered before any SDK stop or device change can update this
        // screen.
        SDKManager.getInstance().setPlayerListener(playerListener)
        ObserverManager.getInstance().add(this)
    }

    /**
     * Swaps the web page for the video player once. A second call while the player is shown does
     * nothing, and otherwise the current fragment is taken to be a WebFragment.
     */
    fun replaceVideoFragment(bean: WebVideoBean?) {
        LePlayLog.i(TAG, "replaceVideoFragment:" + bean?.playUrl)
        // 如果当前fragment已经是播放页面了，则不再播放
        if(currentFragment is SearchVideoFragment){
            return;
        }
        // 替换fragment
        (currentFragment as WebFragment).onDestroy()
        // The bean is handed over as the "data" parcelable argument. The chrome is shown, but the
        // orientation button stays hidden for the player.
        currentFragment = SearchVideoFragment()
        val args = Bundle()
        args.putParcelable("data", bean)
        currentFragment?.setArguments(args)
        supportFragmentManager.beginTransaction().replace(R.id.layoutContent, (currentFragment)!!).commit()
        this@SearchActivity.showChrome()
        switchScreenView?.visibility = View.GONE
    }

    /**
     * Replaces the current content with a new web fragment for the stored url and sets the global
     * page source id first.
     */
    fun openWebFragment() {
        cast_list_page_source_id = "webview_page"
        currentFragment = WebFragment.newInstance(url, castWr)
        supportFragmentManager.beginTransaction().replace(R.id.layoutContent, (currentFragment)!!).commit()
        // Casting flags are reset only when the SDK no longer has a cast running; otherwise the
        // stop icon stays.
        if (!SDKManager.getInstance().isCastScreening(TAG)) {
            mirroring = false
            castButton?.setImageResource(R.drawable.cast_start)
        }
    }

    // 搜索网盘视频
    fun searchVideos(keyword: String?) {
        netDiskVideosLayout?.searchNetDisk(keyword)
    }

    fun setMirroring(mirroring: Boolean) {
        this.mirroring = mirroring
    }

    /**
     * Handles every toolbar click. Nothing happens unless the current fragment implements
     * IEventCallback, so an empty container or a non-callback fragment makes all buttons do
     * nothing.
     */
    override fun widgetClick(v: View?) {
        if (currentFragment !is IEventCallback) {
            LePlayLog.i(TAG, currentFragment.toString() + " should implement IEventCallback!!")
            return
        }
        when (v?.id) {
            // Lets the fragment step back before the activity closes.
            R.id.back_ib -> {
                DataReportHelper.contentSearchButtonClick("content_search_page", 14, null)
                (currentFragment as IEventCallback).goBack()
                finish()
            }

            R.id.ibPrevious -> {
                DataReportHelper.contentSearchButtonClick("content_search_page", 12, null)
                (currentFragment as IEventCallback).goBack()
            }
            R.id.ibNext -> {
                DataReportHelper.contentSearchButtonClick("content_search_page", 11, null)
                (currentFragment as IEventCallback).goForward()
            }
            R.id.ibCast -> {
                // With a connected device the cast starts or the stop is confirmed. Without one,
                // the device list is opened and waitingForDevice makes the next onConnect start
                // the cast.
                if (hasConnectService()) onCastButtonClick() else {
                    //链接设备
                    waitingForDevice = true
                    // Web-cast pages keep their current cast type; other pages reset it to 0
                    // before choosing a device.
                    if (!castWr) CastModel.setCastType(0)
                    ARouterUtils.navigation("/app/DeviceListActivity")
                }
            }
            R.id.ibSync -> {
                DataReportHelper.contentSearchButtonClick("content_search_page", 13, url)
                (currentFragment as IEventCallback).onSync()
            }
            R.id.ibUser ->{
               // When the net disk list has results, showing it replaces the click report.
               if(netDiskVideosLayout?.showIfHasResults() == true){
                   return;
               }
                DataReportHelper.contentSearchButtonClick("content_search_page", 15, url)

            }
            R.id.switchScreenIv -> {
                // The report value is computed before the switch, so it carries the orientation
                // being left.
                DataReportHelper.castButtonClickEvent("content_search_page", 16, orientationReportValue())
                // Portrait becomes landscape; landscape or any other requested value becomes
                // portrait. For example, a page in landscape switches to portrait and reports 33.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.takeIf {
                    requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } ?: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    fun setCastStopping(castStopping: Boolean) {
        this.castStopping = castStopping
    }

    /**
     * Callback for the "webview_landscape_mode" resource request. It finds the first entry whose
     * domain occurs in the page URL and shows the chrome when that entry asks for portrait.
     */
    class CastStateListenerCheck : AbstractDataSource.HttpCallBack<AppReSourceDataBean> {
        lateinit var playUrl:String;
        var searchActivity:SearchActivity;
        constructor(playUrl: String, searchActivity: SearchActivity) {
            this.playUrl=playUrl
            this.searchActivity=searchActivity;
        }
        override fun onSuccess(bean: AppReSourceDataBean?) {
            // A null or empty resource list leaves the screen unchanged.
            val array = bean?.data
            if (array.isNullOrEmpty()) {
                return
            }
            var rotation: String? = null
            val match = playUrl.indexOf("#")
            val url = if (match >= 0) playUrl.substring(0, match) else playUrl
            for (jsb in array) {
                // A null domain becomes the empty string, which every URL contains, so such an
                // entry matches as soon as the loop reaches it.
                val domain = jsb.domain_id ?: ""
                if (url.contains(domain)) {
                    rotation = jsb.screen_orientation_enum
                    break
                }
            }
            // Any other value, or no match at all, leaves the chrome as it is; the comparison
            // ignores case, so "PORTRAIT" also matches.
            if ("portrait".equals(rotation, ignoreCase = true)) {
                searchActivity?.showChrome();
            }
        }

        /**
         * A failed request is only logged, and the chrome keeps its current visibility.
         */
        override fun onFail(error: String?) {
            LePlayLog.i(TAG, "checkLandscapeMode onFail:$error")
        }
    }
    private fun checkLandscapeMode(playUrl: String) {
        // Async request; the result reaches this activity only through the callback object built
        // here.
        CommonDataSource.getInstance().getAppResource("webview_landscape_mode",CastStateListenerCheck(playUrl,this))
    }

    // 确认开始投放
    private fun onCastButtonClick() {
        // A web-cast page on a TV without web-cast support stops here, and waitingForDevice
        // remains set.
        if (castWr && !CheckTvSupportFucHelper.checkSupportCastWeb()) {
            return
        }
        waitingForDevice = false
        // When a cast is already running, the same button asks to stop it instead of starting
        // another cast.
        if (mirroring) {
            val msg = Utils.getContext().getString(R.string.exit_casting)
            showConfirmDialog(
                msg,
                Utils.getContext().getString(R.string.close_mirror_cast)
            )
            return
        }
        // Clears any stop left pending before the fragment starts the new cast.
        castStopping = false
        (currentFragment as IEventCallback).startCast()
        DataReportHelper.castButtonClickEvent("content_search_page", 24)
    }

    // 竖屏时上报32，否则上报33
    private fun orientationReportValue(): Int {
        return if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) 32 else 33
    }

    /**
     * A device counts as connected only while the SDK returns a service, regardless of the
     * connected field.
     */
    private fun hasConnectService(): Boolean {
        return SDKManager.getInstance().getOnConnectServiceInfo() != null
    }

    /**
     * KEY_CONTENT names the launch extra read in initData, and only CONTENT_H5 is compared there.
     */
    companion object {
        const val TAG = "SearchActivity"
        const val KEY_CONTENT = "content"
        const val CONTENT_H5 = "h5"
        const val CONTENT_PUSH = "push"
        const val CONTENT_MIRROR = "mirror"
    }
}
