/*
 * Runs automatic, timed pushes of a list of items to the connected receiver. initAutoPlay stores
 * the list, the start index and a callback. startAutoPlay queues a delayed main-looper message;
 * when it fires, the stored callback runs, or doPush casts the next item. Cloud cast (connect type
 * 4) and local push use different SDK calls. registerPlayListener attaches a player listener and a
 * connect listener. A finished video restarts the timer in auto-play mode; otherwise it shows an
 * end image fetched from cloud config near the end of playback. A disconnect shows a tip and
 * releases everything after 1.5 s unless a reconnect cancels it; errors, stops and unregister
 * release at once.
 */
package com.hpplay.common.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.sdk.source.bean.CastBean
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.utils.DialogUtils

object PushAutoPlayManager {
    private const val TAG = "PushAutoPlayManager"

    /** 投送视频结束回调图片 */
    private var picUrlOfVideoPlayEnd: String? = null

    // 是否正在加载回调图片url
    private var isLoadingPicUrl: Boolean = false

    /** 是否显示断连提示 */
    @Volatile
    private var showDisconnectTip = true

    /** 自动播放数据源 */
    private var castData: List<AutoPlayInfo>? = null

    /**
     * Index of the last pushed item, stored unwrapped. doPush applies the modulo, so with 3 items
     * a stored 2 leads the next tick to ask for 3, which maps to item 0.
     */
    private var currPlayIndex = 0

    // 断连后延迟一段时间再释放回调与自动播放
    private const val DISCONNECT_RELEASE_DELAY_MS = 1_500L

    /**
     * Posted only on disconnect. onConnect and registerPlayListener cancel it, so a reconnect
     * inside the grace window keeps the auto-play state.
     */
    private val delayedReleaseRunnable = Runnable {
        LePlayLog.i(TAG, "disconnect grace expired, release auto play")
        release()
    }

    /**
     * When a callback is set, the callback alone decides what happens next and doPush is not
     * called.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_AUTO_PLAY -> {
                    val callback = autoPlayCallback
                    if (callback != null) {
                        callback.run()
                    } else {
                        doPush(currPlayIndex + 1)
                    }
                }
            }
        }
    }

    /** 自动播放时执行的回调 */
    private var autoPlayCallback: Runnable? = null

    private val connectListener = object : ConnectListener {
        override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, code: Int) {
            //重连成功直接取消延迟释放
            handler.removeCallbacks(delayedReleaseRunnable)
        }

        override fun onDisConnect(
            lelinkServiceInfo: LelinkServiceInfo?,
            what: Int,
            extra: Int
        ) {
            val currentActivity = ActivityLifecycle.getInstance().currentActivity
            LePlayLog.i(TAG, "onDisConnect:$currentActivity")
            // The tip is shown only while auto-play data is held and the tip is enabled.
            if (castData != null && showDisconnectTip && currentActivity != null) {
                val tipText = if (ActivityLifecycle.getInstance().foreground) {
                    "连接已断开，无法继续播放"
                } else {
                    "app置于后台，连接已断开"
                }
                // The 400 ms delay is followed by a fresh check, since the activity may have
                // finished in the meantime.
                handler.postDelayed({
                    if (!(currentActivity.isFinishing || currentActivity.isDestroyed)) {
                        showTipDialog(currentActivity, tipText)
                    }
                }, 400)
            }
            //保持1.5s后释放自动播放
            handler.removeCallbacks(delayedReleaseRunnable)
            handler.postDelayed(delayedReleaseRunnable, DISCONNECT_RELEASE_DELAY_MS)
        }
    }

    /** 是否为自动播放 */
    fun isAutoPlay() = SpUtils.getInt("push_play_mode", 0) == 1

    /** 自动播放时间间隔 毫秒 */
    fun getAutoPlayInterval() =
        SpUtils.getInt("push_auto_play_interval", 10) * 1000L

    /**
     * 自动播放
     * @param currPlayIndex 当前播放Index
     * @param data 当前数据源
     * @param autoPlayCallback 自动播放执行回调
     */
    fun initAutoPlay(currPlayIndex: Int, data: List<AutoPlayInfo>, autoPlayCallback: Runnable) {
        // Only stores state; nothing is scheduled until startAutoPlay is called.
        this.currPlayIndex = currPlayIndex
        this.castData = data
        this.autoPlayCallback = autoPlayCallback
    }

    /**
     * Clears the timer, callback and data but leaves both listeners registered.
     */
    fun releaseAutoPlay() {
        stopAutoPlay()
        clearAutoPlayCallback()
        castData = null
    }

    fun stopAutoPlay() {
        handler.removeMessages(MSG_AUTO_PLAY)
    }

    /** 设置当前播放位置 */
    fun setCurrPlayIndex(index: Int) {
        currPlayIndex = index
    }

    /** 按设置的时间间隔开始自动播放 */
    fun startAutoPlay() {
        // The setting is in seconds, default 10, so the default delay is 10_000 ms.
        startAutoPlay(getAutoPlayInterval())
    }

    private fun startAutoPlay(delay: Long) {
        // Cancels any queued tick first so at most one MSG_AUTO_PLAY is pending. When auto-play
        // mode is off, the pending tick is still cancelled.
        stopAutoPlay()
        if (isAutoPlay()) {
            LePlayLog.i(TAG, "tryStartAutoPlay delay:$delay")
            handler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, delay)
        }
    }

    fun registerPlayListener() {
        registerPlayListener(true)
    }

    fun registerPlayListener(showDisconnectTip: Boolean = true) {
        // Cancels a pending grace-period release, so re-registering after a disconnect keeps the
        // current list and index.
        handler.removeCallbacks(delayedReleaseRunnable)
        this.showDisconnectTip = showDisconnectTip
        SDKManager.getInstance().setPlayerListener(lelinkPlayerListener)
        ObserverManager.getInstance().add(connectListener)
    }

    fun unregisterPlayListener() {
        release()
    }

    /**
     * Cancels the pending release, detaches both listeners, drops the auto-play data and forgets
     * the end image.
     */
    private fun release() {
        handler.removeCallbacks(delayedReleaseRunnable)
        SDKManager.getInstance().removeListener(lelinkPlayerListener)
        ObserverManager.getInstance().remove(connectListener)
        releaseAutoPlay()
        picUrlOfVideoPlayEnd = null
    }

    private fun showTipDialog(activity: Activity, msg: String) {
        DialogUtils.showAlertDialog(activity, "提示", msg, "确定", null)
    }

    fun clearAutoPlayCallback() {
        autoPlayCallback = null
    }

    /**
     * Videos are always pushed, and their next tick comes from onCompletion. An image is skipped
     * when its wrapped index equals currPlayIndex: for a one-image list, i=0 equals 0, so the
     * method returns without rescheduling and auto play ends. A pushed image reschedules the timer
     * here.
     */
    private fun doPush(index: Int) {
        castData?.let {
            if (it.isNullOrEmpty()) return
            val i = index % it.size
            val info = it[i]
            val url = info.path ?: ""
            if (isCloudConnect()) { //云投
                if (info.isVideo) { //视频
                    SDKManager.getInstance().startCastVideo(url, 0)
                } else { //图片
                    if (i != currPlayIndex) {
                        SDKManager.getInstance().startCastImage(url)
                        startAutoPlay(getAutoPlayInterval())
                    } else {
                        //只有一张图片 不重复投屏
                        return
                    }
                }
            } else {
                // The SDK flag passed below is true whenever the url lacks an http prefix.
                val isNetworkUrl = url.startsWith("http")
                if (info.isVideo) { //视频
                    SDKManager.getInstance().startPushVideo(url, !isNetworkUrl, null)
                } else { //图片
                    if (i != currPlayIndex) {
                        SDKManager.getInstance().startPushImage(url, !isNetworkUrl)
                        startAutoPlay(getAutoPlayInterval())
                    } else {
                        //只有一张图片 不重复投屏
                        return
                    }
                }
            }
            // Reached only after a push; the returns above leave the index unchanged.
            currPlayIndex = index
        }
    }

    private val lelinkPlayerListener = object : LelinkPlayerListenerImpl("PushAutoPlayManager") {
        override fun onPositionUpdate(castBean: CastBean?, duration: Long, position: Long) {
            // Once the position comes within 5 units of the duration, fetching the end image
            // starts; later updates skip it while a URL is held.
            if (position >= duration - 5) {
                if (picUrlOfVideoPlayEnd.isNullOrEmpty()) {
                    getPicUrlOfVideoPlayEnd()
                }
            }
        }

        override fun onCompletion(castBean: CastBean?, duration: Int) {
            LePlayLog.i(TAG, "onCompletion")
            if (isAutoPlay()) { //自动播放
                // In auto-play mode the next item follows 150 ms after completion.
                startAutoPlay(150)
            } else { //否则播放结束显示配置的图片
                // Nothing is shown unless the end image URL has already loaded and is non-empty.
                picUrlOfVideoPlayEnd?.takeIf { it.isNotEmpty() }?.let {
                    if (isCloudConnect()) {
                        SDKManager.getInstance().startCastImage(it)
                    } else {
                        SDKManager.getInstance().startPushImage(it, false)
                    }
                }
            }
        }

        override fun onError(castBean: CastBean?, errorCode: Int, extra: Int) {
            LePlayLog.i(TAG, "onError")
            // Errors and stops tear down at once, with no grace period.
            release()
        }

        override fun onStop(castBean: CastBean?) {
            LePlayLog.i(TAG, "onStop")
            release()
        }
    }

    //视频即将播放结束时获取结束后显示的图片地址
    private fun getPicUrlOfVideoPlayEnd() {
        // The fetch is skipped if a request is already in flight, a URL is already held, no album
        // is being cast, auto play is on, or the screen is being shared.
        if (isLoadingPicUrl) {
            return
        }
        if (!picUrlOfVideoPlayEnd.isNullOrEmpty()) {
            return
        }
        if (!PlayStateManager.isCastingAlbum()) {
            return
        }
        if (isAutoPlay()) { //自动播放时为空
            return
        }
        if (SDKManager.getInstance().isCastScreening("PushAutoPlayManager")) { //屏幕共享时为空
            return
        }
        // The flag is cleared in both callbacks, so only one request is ever in flight.
        isLoadingPicUrl = true
        //获取云端配置
        CommonDataSource.getInstance()
            .getAppResource("app_photo_cast", "video_end",
                object :
                    AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                    override fun onFail(msg: String) {
                        isLoadingPicUrl = false
                        LePlayLog.w(TAG, "getPicUrlOfVideoPlayEnd:failed::$msg")
                    }

                    override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                        isLoadingPicUrl = false
                        // A null or empty body leaves the URL empty, so a later position update
                        // can retry.
                        picUrlOfVideoPlayEnd = entity?.data?.eventBody
                    }
                })
    }

    private fun isCloudConnect() =
        SDKManager.getInstance().onConnectedType == 4

    private const val MSG_AUTO_PLAY = 1
}
