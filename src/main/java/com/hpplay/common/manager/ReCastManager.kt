/*
 * Records the cast that is running so the user can resume it later, and builds the single "resume
 * cast" row shown for those records. Records are stored as Gson JSON in SharedPreferences, keyed
 * by ReCastInfo.id. Device casts (screen, album, net disk) are rewritten every second by a Timer
 * so their time stays fresh, while room casts (document, share screen) are saved once and
 * third-app video casts are kept only in memory. checkAndGetReCastLayout and updateReCastLayout
 * filter the records on a background runnable, then post a list event and build or update the
 * cached row on the main thread. Room records go through the checkers given to setup, which must
 * be called before room checks or refreshes do anything.
 */
package com.hpplay.common.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.SvgaParseHelper
import com.hpplay.common.R
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.DesityUtils
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.ReCastClickEvent
import com.hpplay.event.ReCastListUpdateEvent
import com.hpplay.event.ReCastMeetingLayoutEvent
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

object ReCastManager {
    private const val TAG = "ReCastManager"
    /**
     * The cast being recorded now. The type-specific stop methods compare its castType before
     * acting, and cancelTimer sets it back to null.
     */
    private var recordingCastInfo: ReCastInfo? = null
    /**
     * Set by setup and run by refreshReCastLayout. While it is null, every refresh does nothing.
     */
    private var reCastLayoutUpdateAction: (() -> Unit)? = null
    /**
     * Room check used for document records. When it is null, checkRoomStatus counts the room as
     * done without invoking anything.
     */
    private var deskRoomStatusChecker: ((roomId: String, callback: RoomStatusCallback) -> Unit)? =
        null
    /**
     * Room check used for share-screen records, with the same null handling as the document
     * checker.
     */
    private var screenShareRoomStatusChecker: ((roomId: String, callback: RoomStatusCallback) -> Unit)? =
        null
    /**
     * Each key is a record id: the device uid for device casts and the room id for room casts. A
     * new cast with the same id overwrites the older record.
     */
    private val sharePreference by lazy {
        Utils.getContext().getSharedPreferences(
            "recast_manager",
            Context.MODE_PRIVATE
        )
    }
    /**
     * Never written to preferences. getValidReCastInfoList merges it into the list while it is
     * younger than 100 s and drops it after that.
     */
    private var thirdAppVideoCast: ReCastInfo? = null

    /**
     * Main-thread handler that delivers built layouts to callbacks and schedules updateRunnable.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 会议类恢复入口的刷新阈值(毫秒)
     */
    private const val THRESHOLD_TIME = 110 * 1000
    /**
     * Weak, so this object does not keep the row alive after its screen is gone. While the view
     * still exists, it is reused and updated in place.
     */
    private var restoreLayoutRef: WeakReference<View>? = null

    /**
     * Each call to start replaces it. It rewrites the recorded cast once per second until
     * cancelTimer runs.
     */
    private var timer: Timer? = null

    /**
     * Type strings stored in records. They choose the validation rule, the room checker and the
     * row label.
     */
    const val CAST_TYPE_MOVIE = "movie"
    const val CAST_TYPE_ALBUM = "album"
    const val CAST_TYPE_SCREEN = "screen"
    const val CAST_TYPE_NET_DISK = "netdisk"

    const val CAST_TYPE_SHARE_SCREEN = "share_screen"
    const val CAST_TYPE_DOCUMENT = "document"

    //检查后存活的meeting列表
    internal var aliveRooms: ArrayList<ReCastInfo>? = null

    //进行中的房间状态检查数量
    internal var doneCount: AtomicInteger

    /**
     * A disconnect matters only when it is the device currently connected, matched by
     * getConnectedUid. If there is no current connection, nothing happens.
     */
    private val connectListener = object : ConnectListener {
        override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
            LePlayLog.i(TAG, "connectListener onConnect:${lelinkServiceInfo?.name}")
        }

        override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
            val disconnect = lelinkServiceInfo?.name
            val connected = SDKManager.getInstance().onConnectServiceInfo?.name
            LePlayLog.i(TAG, "connectListener onDisConnect:${disconnect} connected:${connected}")
            val currConnectInfo = SDKManager.getInstance().onConnectServiceInfo
            if (lelinkServiceInfo != null && currConnectInfo != null) {
                // On a match, the third-app cast is dropped and the row is refreshed.
                if (getConnectedUid(lelinkServiceInfo)
                    == getConnectedUid(currConnectInfo)
                ) {
                    stopThirdAppVideoCast(true)
                    refreshReCastLayout()
                }
            }
        }
    }

    /**
     * Runs on first access to the object, so the listener is registered once. A doneCount of 0
     * means no room checks are in flight.
     */
    init {
        ObserverManager.getInstance().add(connectListener)
        doneCount = AtomicInteger(0)
    }

    /**
     * Stops further writes and forgets the recording, but leaves the stored record in place so it
     * can still be offered for resume.
     */
    private fun cancelTimer() {
        timer?.cancel()
        timer = null
        recordingCastInfo = null
    }

    /**
     * Only one batch runs at a time. While doneCount is above 0, a new list is dropped. The
     * counter is set to the batch size before any checker runs.
     */
    private fun checkRoomStatus(castList: List<ReCastInfo>) {
        if (doneCount.get() > 0) {
            LePlayLog.i(TAG, "checkRoomStatus flying ignore")
            return
        }
        aliveRooms?.clear()
        doneCount.set(castList.size)
        for (info in castList) {
            val castType = info.castType
            val checker = when (castType) {
                CAST_TYPE_DOCUMENT -> {
                    deskRoomStatusChecker
                }

                CAST_TYPE_SHARE_SCREEN -> {
                    screenShareRoomStatusChecker
                }

                else -> null
            }
            // A room whose type has no checker counts down at once. Example: three share-screen
            // rooms with no checker go 3→2→1→0, and the event is posted on the last one with the
            // current aliveRooms, which may be null because this object never assigns it.
            if (checker == null) {
                if (doneCount.decrementAndGet() <= 0) {
                    LeboEvent.getDefault().post(ReCastMeetingLayoutEvent(aliveRooms))
                }
                continue
            }
            // A missing roomId is passed as an empty string. Room records with an empty roomId are
            // already dropped by getValidReCastInfoList.
            checker.invoke(info.roomId ?: "", ReCastRoomStatusCallback(info))
        }
    }

    /**
     * Shows the first entry, which is the newest startTime after the callers' sort, plus a count
     * badge. An entry that cannot be shown is deleted from storage and from the list, and the
     * method recurses on the rest. Each recursion removes index 0, so it ends at an empty list,
     * which removes the row and returns null. It is only called inside handler.post, on the main
     * thread.
     */
    private fun genOrUpdateReCastLayout(reCastInfoList: ArrayList<ReCastInfo>): View? {
        LePlayLog.i(TAG, "genReCastLayout")
        if (reCastInfoList.isEmpty()) {
            LePlayLog.w(TAG, "genReCastLayout reCastInfoList is empty")
            if (restoreLayoutRef?.get() != null) {
                removeReCastLayout()
            }
            return null
        }

        // Reusing the cached view updates a row that is already attached instead of adding a
        // second one.
        var cachedLayout = restoreLayoutRef?.get()
        val currInfo = reCastInfoList[0]

        when (currInfo.castType) {
            CAST_TYPE_SHARE_SCREEN, CAST_TYPE_DOCUMENT -> {
                if (cachedLayout == null) {
                    val layout =
                        LayoutInflater.from(Utils.getContext())
                            .inflate(R.layout.cast_restore_layout, null)
                    val holder = ReCastViewHolder(layout)
                    layout.tag = holder
                    cachedLayout = layout
                }
                val holder = cachedLayout.tag as ReCastViewHolder
                if (currInfo.castType == CAST_TYPE_DOCUMENT) {
                    holder.tvCastType.text = "文件&网页投屏"
                    holder.tvCastName.text = currInfo.roomName
                } else if (currInfo.castType == CAST_TYPE_SHARE_SCREEN) {
                    holder.tvCastType.text = "共享屏幕"
                    // A creator sees a fixed sharing label instead of the room name.
                    if (currInfo.isShareScreenCreator) {
                        holder.tvCastName.text = "正在共享屏幕给好友"
                    } else {
                        holder.tvCastName.text = currInfo.roomName
                    }
                }
            }

            CAST_TYPE_MOVIE -> {
                val serviceInfo = currInfo.lelinkServiceInfo
                // A movie record without service info cannot show a device name, so it is deleted
                // and the next entry is tried.
                if (serviceInfo == null) {
                    LePlayLog.w(TAG, "genReCastLayout lelinkServiceInfo is null, remove")
                    removeReCastInfo(currInfo)
                    reCastInfoList.removeAt(0)
                    return genOrUpdateReCastLayout(reCastInfoList)
                }
                if (cachedLayout == null) {
                    val layout =
                        LayoutInflater.from(Utils.getContext())
                            .inflate(R.layout.cast_restore_layout, null)
                    val holder = ReCastViewHolder(layout)
                    layout.tag = holder
                    cachedLayout = layout
                }
                val holder = cachedLayout.tag as ReCastViewHolder
                holder.tvCastName.text = serviceInfo.name
                holder.tvCastType.text = "追剧投屏"
            }

            CAST_TYPE_ALBUM, CAST_TYPE_NET_DISK, CAST_TYPE_SCREEN -> {
                val serviceInfo = currInfo.lelinkServiceInfo
                if (serviceInfo == null) {
                    LePlayLog.w(TAG, "genReCastLayout lelinkServiceInfo is null, remove")
                    removeReCastInfo(currInfo)
                    reCastInfoList.removeAt(0)
                    return genOrUpdateReCastLayout(reCastInfoList)
                }
                if (cachedLayout == null) {
                    val layout =
                        LayoutInflater.from(Utils.getContext())
                            .inflate(R.layout.cast_restore_layout, null)
                    val holder = ReCastViewHolder(layout)
                    layout.tag = holder
                    cachedLayout = layout
                }
                val holder = cachedLayout.tag as ReCastViewHolder
                holder.tvCastName.text = serviceInfo.name
                holder.tvCastType.text = when (currInfo.castType) {
                    CAST_TYPE_SCREEN -> {
                        "共享屏幕"
                    }

                    CAST_TYPE_ALBUM -> {
                        "相册投屏"
                    }

                    CAST_TYPE_NET_DISK -> {
                        // resType 3 is labelled as wallpaper and every other value as net disk.
                        // This matches the filters in getValidWallpaperReCastInfo and
                        // getValidNetDiskReCastInfo.
                        if (currInfo.resType == 3) "壁纸投屏" else "网盘投屏"
                    }

                    else -> ""
                }
            }
        }

        // This is reached with no view only when the type matched no branch and nothing was
        // cached. That record is deleted and the next one is tried.
        if (cachedLayout == null) {
            removeReCastInfo(currInfo)
            reCastInfoList.removeAt(0)
            return genOrUpdateReCastLayout(reCastInfoList)
        }

        // The list is sorted by startTime in descending order, so findLast picks the room record
        // that started earliest.
        val findResult =
            reCastInfoList.findLast {
                it.castType == CAST_TYPE_DOCUMENT || it.castType == CAST_TYPE_SHARE_SCREEN
            }
        // Any earlier pending refresh is removed, so at most one is scheduled.
        handler.removeCallbacks(updateRunnable)
        if (findResult != null) {
            // The delay is 110,000 ms minus the record's age. Example: a record whose time is 30 s
            // old triggers a refresh after 80 s. An age above 110 s gives a negative delay, which
            // the handler runs without waiting.
            handler.postDelayed(
                updateRunnable,
                THRESHOLD_TIME - (System.currentTimeMillis() - findResult.time)
            )
        }
        // The listener is replaced on every call and captures this list instance. A click posts
        // the whole list and reports the first entry's roomId. It is ignored when
        // Utils.isFastClick() returns false.
        cachedLayout.setOnClickListener {
            if (!Utils.isFastClick()) {
                LePlayLog.i(TAG, "fast click")
                return@setOnClickListener
            }
            LeboEvent.getDefault().post(ReCastClickEvent(reCastInfoList))
            if (reCastInfoList.isNotEmpty()) {
                reportClickEvent(reCastInfoList[0].roomId)
            }
        }

        // Params are set only on a view that has none yet: full width, 48 dp tall, 16 dp side
        // margins and 4 dp top and bottom margins.
        if (cachedLayout.layoutParams == null) {
            val marginLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DesityUtils.dip2px(Utils.getContext(), 48f)
            )
            val horizontalSpace = DesityUtils.dip2px(Utils.getContext(), 16f)
            marginLayoutParams.topMargin = DesityUtils.dip2px(Utils.getContext(), 4f)
            marginLayoutParams.bottomMargin = DesityUtils.dip2px(Utils.getContext(), 4f)
            marginLayoutParams.leftMargin = horizontalSpace
            marginLayoutParams.rightMargin = horizontalSpace
            cachedLayout.layoutParams = marginLayoutParams
        }
        val holder = cachedLayout.tag as ReCastViewHolder
        // The badge appears only when there is more than one entry. Example: three entries show
        // "3", and one entry hides the badge.
        if (reCastInfoList.size > 1) {
            holder.tvCastCount.also { it.visibility = View.VISIBLE }.text =
                reCastInfoList.size.toString()
        } else {
            holder.tvCastCount.also { it.visibility = View.GONE }
        }

        restoreLayoutRef = WeakReference(cachedLayout)
        return cachedLayout
    }

    /**
     * The uid is used when it is present. Otherwise ip and name are joined with no separator, so
     * two devices with the same ip and name get the same key.
     */
    private fun getConnectedUid(lelinkServiceInfo: LelinkServiceInfo): String {
        return if (TextUtils.isEmpty(lelinkServiceInfo.uid)) {
            lelinkServiceInfo.ip + lelinkServiceInfo.name
        } else {
            lelinkServiceInfo.uid
        }
    }

    /**
     * Reads every stored entry and deletes those that are empty or fail to parse. Room records are
     * kept, whatever their age, if roomId is not empty. Device records need service info and must
     * be under 100,000 ms old. Other types are checked by age only. Example: a record last written
     * 99 s ago is kept, and one written 100 s ago is deleted. A running cast stays fresh through
     * its timer, so after it stops its record expires 100 s later.
     */
    private fun getValidReCastInfoList(): ArrayList<ReCastInfo> {
        val list = ArrayList<ReCastInfo>()
        val removeKeys = ArrayList<String>()
        sharePreference.all?.forEach {
            val item = it.value?.toString()
            if (item.isNullOrEmpty()) {
                removeKeys.add(it.key)
                return@forEach
            }
            val reCastInfo = GsonUtil.fromJson(item, ReCastInfo::class.java)
            if (reCastInfo == null) {
                removeKeys.add(it.key)
                return@forEach
            }
            if (reCastInfo.castType == CAST_TYPE_DOCUMENT ||
                reCastInfo.castType == CAST_TYPE_SHARE_SCREEN
            ) {
                if (reCastInfo.roomId.isNullOrEmpty()) {
                    removeKeys.add(it.key)
                    return@forEach
                }
                list.add(reCastInfo)
            } else if (reCastInfo.castType == CAST_TYPE_SCREEN ||
                reCastInfo.castType == CAST_TYPE_ALBUM ||
                reCastInfo.castType == CAST_TYPE_NET_DISK
            ) {
                if (reCastInfo.lelinkServiceInfo == null) {
                    removeKeys.add(it.key)
                    return@forEach
                }
                if (System.currentTimeMillis() - reCastInfo.time >= 100_000L) {
                    removeKeys.add(it.key)
                    return@forEach
                }
                list.add(reCastInfo)
            } else {
                if (System.currentTimeMillis() - reCastInfo.time < 100_000L) {
                    list.add(reCastInfo)
                } else {
                    removeKeys.add(it.key)
                }
            }
        }
        // Removals happen after the loop, each as its own asynchronous apply, so the map being
        // iterated is not edited during iteration.
        removeKeys.forEach {
            sharePreference.edit().remove(it).apply()
        }

        // The third-app cast's time is set once at start and never refreshed, so it is offered for
        // 100 s. It replaces a stored record with the same id only when that record's startTime is
        // earlier. Otherwise the stored record wins.
        thirdAppVideoCast?.let {
            if (System.currentTimeMillis() - it.time < 100_000L) {
                val matchedCastInfo = list.find { item ->
                    item.id == it.id
                }
                if (matchedCastInfo == null || matchedCastInfo.startTime < it.startTime) {
                    if (matchedCastInfo != null) {
                        list.remove(matchedCastInfo)
                    }
                    list.add(it)
                }
            } else {
                thirdAppVideoCast = null
            }
        }

        LePlayLog.i(TAG, "getAvailableReCastInfoList size:${list.size}")
        return list
    }

    /**
     * Scheduled from genOrUpdateReCastLayout. It rebuilds the row through the action registered in
     * setup.
     */
    private val updateRunnable = Runnable {
        LePlayLog.i(TAG, "updateRunnable run")
        refreshReCastLayout()
    }

    /**
     * commit writes synchronously. This runs on background runnables and on the main thread.
     */
    internal fun removeReCastInfo(reCastInfo: ReCastInfo) {
        sharePreference.edit().remove(reCastInfo.id).commit()
        LePlayLog.i(TAG, "removeReCastInfo:${reCastInfo}")
    }

    private fun removeReCastLayout() {
        LePlayLog.i(TAG, "removeReCastLayout restoreLayoutRef:$restoreLayoutRef")
        handler.removeCallbacks(updateRunnable)
        restoreLayoutRef?.let {
            val layout = it.get()
            restoreLayoutRef = null
            if (layout != null) {
                val parent = layout.parent
                (parent as? ViewGroup)?.removeView(layout)
            }
        }
    }

    /**
     * Exceptions are caught and logged so that a reporting failure never breaks the click.
     */
    private fun reportClickEvent(id: String?) {
        try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("cast_button_type", 8)
            if (id != null) {
                jsonObject.put("room_id", id)
            }
            jsonArray.put(jsonObject)
            DataReportBaseHelper.getInstance()
                .buttonClickEvent("home_page", "cast_button", jsonArray.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Called once per second from the Timer thread while a device cast runs. commit blocks that
     * thread until the write finishes.
     */
    internal fun saveReCastInfo(reCastInfo: ReCastInfo) {
        val reCastInfoJson = GsonUtil.toJson(reCastInfo)
        sharePreference.edit().putString(reCastInfo.id, reCastInfoJson).commit()
    }

    /**
     * cancelTimer runs first so that at most one timer writes records. The task changes time on
     * the same reCastInfo object before each save, and the first save happens at once because the
     * initial delay is 0.
     */
    private fun start(reCastInfo: ReCastInfo) {
        cancelTimer()
        timer = Timer()
        recordingCastInfo = reCastInfo
        LePlayLog.i(TAG, "saveReCastInfo:${GsonUtil.toJson(reCastInfo)}")
        // 每秒刷新记录时间并保存
        val timerTask = object : TimerTask() {
            override fun run() {
                reCastInfo.time = System.currentTimeMillis()
                saveReCastInfo(reCastInfo)
            }
        }
        timer!!.schedule(timerTask, 0L, 1000L)
    }

    /**
     * Entries are split by kind. Device and movie entries are sorted newest first and laid out on
     * the main thread. Room entries are checked on the background thread, and the outcome arrives
     * through ReCastMeetingLayoutEvent. updateReCastLayout can later add the alive rooms to the
     * row.
     */
    fun checkAndGetReCastLayout(callback: (View?) -> Unit) {
        AsyncManager.getInstance("APP").exeRunnable("cgrcl", Runnable {
            val reCastInfoList = getValidReCastInfoList()
            val needRemoveCastInfoList = ArrayList<ReCastInfo>(reCastInfoList.size)
            val deskReCastInfoList = ArrayList<ReCastInfo>(reCastInfoList.size)
            reCastInfoList.forEach {
                if (it.castType == CAST_TYPE_DOCUMENT || it.castType == CAST_TYPE_SHARE_SCREEN) {
                    deskReCastInfoList.add(it)
                } else {
                    needRemoveCastInfoList.add(it)
                }
            }
            needRemoveCastInfoList.sortByDescending { it.startTime }
            handler.post {
                LeboEvent.getDefault().post(ReCastListUpdateEvent(needRemoveCastInfoList))
                callback(genOrUpdateReCastLayout(needRemoveCastInfoList))
            }

            if (deskReCastInfoList.isNotEmpty()) {
                checkRoomStatus(deskReCastInfoList)
            }
        }, null)
    }

    /**
     * A null argument is ignored. Otherwise it stops the timer and deletes the given record,
     * whatever type is being recorded.
     */
    fun forceStop(reCastInfo: ReCastInfo?) {
        LePlayLog.i(TAG, "forceStop:${reCastInfo?.castType}")
        reCastInfo ?: return
        cancelTimer()
        removeReCastInfo(reCastInfo)
    }

    /**
     * Goes through full validation, so stale records are also purged as a side effect.
     */
    fun getShareScreenReCastInfo(roomId: String?): ReCastInfo? {
        return getValidReCastInfoList().find {
            it.castType == CAST_TYPE_SHARE_SCREEN && it.roomId == roomId
        }
    }

    /**
     * Returns the in-memory value as it is. It may be older than 100 s until the next validation
     * pass clears it.
     */
    fun getThirdAppCastInfo(): ReCastInfo? {
        return thirdAppVideoCast
    }

    fun getValidAlbumReCastInfo(): ReCastInfo? {
        return getValidReCastInfoList().find { it.castType == CAST_TYPE_ALBUM }
    }

    /**
     * resType 1 or 2 counts as net disk here, and 3 counts as wallpaper.
     */
    fun getValidNetDiskReCastInfo(): ReCastInfo? {
        return getValidReCastInfoList().find {
            it.castType == CAST_TYPE_NET_DISK && (it.resType == 1 || it.resType == 2)
        }
    }

    fun getValidWallpaperReCastInfo(): ReCastInfo? {
        return getValidReCastInfoList().find {
            it.castType == CAST_TYPE_NET_DISK && it.resType == 3
        }
    }

    /**
     * Parses the asset on every call. A view without ivPlaying returns early, and a parse error
     * leaves the view unchanged.
     */
    fun refreshAnimator(context: Context, view: View) {
        val parser = SvgaParseHelper(context)
        val playingView = view.findViewById<SVGAImageView?>(R.id.ivPlaying) ?: return
        parser.parseAsset("playing.svga", object : SvgaParseHelper.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                playingView.setVideoItem(videoItem)
                playingView.startAnimation()
            }

            override fun onError() {
            }
        })
    }

    fun refreshReCastLayout() {
        reCastLayoutUpdateAction?.let { it() }
    }

    /**
     * The record is deleted before the refresh so the rebuilt list no longer contains it.
     */
    fun removeAndRefreshReCastLayout(removedInfo: ReCastInfo) {
        removeReCastInfo(removedInfo)
        refreshReCastLayout()
    }

    /**
     * Stores the two room checkers and the refresh action used by checkRoomStatus and
     * refreshReCastLayout.
     */
    fun setup(
        deskRoomStatusChecker: (roomId: String, callback: RoomStatusCallback) -> Unit,
        screenShareRoomStatusChecker: (roomId: String, callback: RoomStatusCallback) -> Unit,
        reCastLayoutUpdateAction: () -> Unit
    ) {
        this.deskRoomStatusChecker = deskRoomStatusChecker
        this.screenShareRoomStatusChecker = screenShareRoomStatusChecker
        this.reCastLayoutUpdateAction = reCastLayoutUpdateAction
    }

    /**
     * The third-app cast is cleared before the connection check, so it is cleared even when no
     * device is connected and nothing is recorded. Unlike the other start methods, this one also
     * refreshes the row at once.
     */
    fun startCastScreen() {
        LePlayLog.i(TAG, "startCastScreen")
        stopThirdAppVideoCast(true)

        val cast = SDKManager.getInstance().onConnectServiceInfo ?: return
        val reCastInfo = ReCastInfo().apply {
            this.id = getConnectedUid(cast)
            castType = CAST_TYPE_SCREEN
            lelinkServiceInfo = cast
            startTime = System.currentTimeMillis()
        }
        start(reCastInfo)
        refreshReCastLayout()
    }

    /**
     * Only spaceType 0 is recorded. The record is saved once with no timer, and recordingCastInfo
     * is set after cancelTimer because cancelTimer clears it.
     */
    fun startCloudDesktop(roomId: String, roomName: String, spaceType: Int) {
        if (spaceType != 0) {
            LePlayLog.i(TAG, "startCloudDesktop spaceType!=0")
            return
        }
        LePlayLog.i(TAG, "startCloudDesktop")
        stopThirdAppVideoCast(true)

        val reCastInfo = ReCastInfo().apply {
            this.id = roomId
            castType = CAST_TYPE_DOCUMENT
            startTime = System.currentTimeMillis()
            this.roomId = roomId
            this.roomName = roomName
            this.spaceType = spaceType
        }
        cancelTimer()
        saveReCastInfo(reCastInfo)
        recordingCastInfo = reCastInfo
    }

    /**
     * type is stored as resType and later chooses between the wallpaper and net disk labels and
     * lookups.
     */
    fun startNetDisk(
        type: Int,
        position: Int,
        mediaJson: String
    ) {
        LePlayLog.i(TAG, "startNetDisk")
        stopThirdAppVideoCast(true)

        val cast = SDKManager.getInstance().onConnectServiceInfo ?: return
        val reCastInfo = ReCastInfo().apply {
            this.id = getConnectedUid(cast)
            castType = CAST_TYPE_NET_DISK
            lelinkServiceInfo = cast
            startTime = System.currentTimeMillis()
            castFiles = mediaJson
            castFilePosition = position
            this.resType = type
        }
        start(reCastInfo)
    }

    /**
     * The record is keyed by the device uid, so it overwrites any other stored device cast for the
     * same device.
     */
    fun startPush(position: Int, mediaJson: String) {
        LePlayLog.i(TAG, "startPush")
        stopThirdAppVideoCast(true)

        val cast = SDKManager.getInstance().onConnectServiceInfo ?: return
        val reCastInfo = ReCastInfo().apply {
            this.id = getConnectedUid(cast)
            castType = CAST_TYPE_ALBUM
            lelinkServiceInfo = cast
            startTime = System.currentTimeMillis()
            castFiles = mediaJson
            castFilePosition = position
        }
        start(reCastInfo)
    }

    /**
     * Saved once with no timer, like the cloud desktop record. It stays valid until it is removed
     * because room records skip the age check.
     */
    fun startShareScreen(roomId: String, roomName: String, isShareScreenCreator: Boolean) {
        LePlayLog.i(TAG, "startShareScreen")
        stopThirdAppVideoCast(true)

        val reCastInfo = ReCastInfo().apply {
            this.id = roomId
            castType = CAST_TYPE_SHARE_SCREEN
            startTime = System.currentTimeMillis()
            this.roomId = roomId
            this.roomName = roomName
            this.isShareScreenCreator = isShareScreenCreator
        }
        cancelTimer()
        saveReCastInfo(reCastInfo)
        recordingCastInfo = reCastInfo
    }

    /**
     * Removing the stored record with this device's id drops any saved screen, album or net disk
     * record for the same device. The new cast then lives only in thirdAppVideoCast.
     */
    fun startThirdAppVideoCast(appInfo: AppInfo?) {
        LePlayLog.i(TAG, "startThirdAppVideoCast")
        val onConnectServiceInfo = SDKManager.getInstance().onConnectServiceInfo ?: return
        val reCastInfo = ReCastInfo().apply {
            this.id = getConnectedUid(onConnectServiceInfo)
            castType = CAST_TYPE_MOVIE
            startTime = System.currentTimeMillis()
            time = System.currentTimeMillis()
            lelinkServiceInfo = onConnectServiceInfo
            thirdAppInfo = appInfo
        }
        cancelTimer()
        removeReCastInfo(reCastInfo)
        thirdAppVideoCast = reCastInfo
    }

    /**
     * When the stop is not user-initiated, the record is kept so it can still be resumed. Device
     * records then expire 100 s after their last write.
     */
    fun stop(isByUser: Boolean) {
        LePlayLog.i(TAG, "stop isByUser:${isByUser} type:${recordingCastInfo?.castType}")
        val lastCastInfo = recordingCastInfo ?: return
        cancelTimer()
        if (isByUser) {
            removeReCastInfo(lastCastInfo)
        }
    }

    /**
     * Each type-specific stop acts only when the current recording is that type, so stopping one
     * kind never cancels another.
     */
    fun stopCastScreen(isByUser: Boolean) {
        val lastCastInfo = recordingCastInfo
        if (lastCastInfo?.castType == CAST_TYPE_SCREEN) {
            stop(isByUser)
        }
    }

    fun stopCloudDesktop(isByUser: Boolean) {
        val lastCastInfo = recordingCastInfo
        if (lastCastInfo?.castType == CAST_TYPE_DOCUMENT) {
            stop(isByUser)
        }
    }

    fun stopNetDisk(isByUser: Boolean) {
        val lastCastInfo = recordingCastInfo
        if (lastCastInfo?.castType == CAST_TYPE_NET_DISK) {
            stop(isByUser)
        }
    }

    fun stopPush(isByUser: Boolean) {
        val lastCastInfo = recordingCastInfo
        if (lastCastInfo?.castType == CAST_TYPE_ALBUM) {
            stop(isByUser)
        }
    }

    fun stopShareScreen(isByUser: Boolean) {
        LePlayLog.i(TAG, "stopShareScreen")
        val lastCastInfo = recordingCastInfo
        if (lastCastInfo?.castType == CAST_TYPE_SHARE_SCREEN) {
            stop(isByUser)
        }
    }

    /**
     * A stop that is not user-initiated keeps the third-app cast until it passes 100 s or its
     * device disconnects.
     */
    fun stopThirdAppVideoCast(isByUser: Boolean) {
        LePlayLog.i(TAG, "stopThirdAppVideoCast:$isByUser")
        if (isByUser) {
            thirdAppVideoCast = null
        }
    }

    /**
     * Room records in storage are skipped and replaced by the aliveRooms passed in. A null or
     * empty aliveRooms shows device casts only.
     */
    fun updateReCastLayout(aliveRooms: List<ReCastInfo>?, callback: (View?) -> Unit) {
        AsyncManager.getInstance("APP").exeRunnable("urcl", Runnable {
            val reCastInfoList = getValidReCastInfoList()
            val needRemoveCastInfoList =
                ArrayList<ReCastInfo>(reCastInfoList.size)
            reCastInfoList.forEach {
                if (it.castType == CAST_TYPE_DOCUMENT || it.castType == CAST_TYPE_SHARE_SCREEN) {
                    return@forEach
                } else {
                    needRemoveCastInfoList.add(it)
                }
            }
            if (!aliveRooms.isNullOrEmpty()) {
                needRemoveCastInfoList.addAll(aliveRooms)
            }

            needRemoveCastInfoList.sortByDescending { it.startTime }
            handler.post {
                LeboEvent.getDefault().post(ReCastListUpdateEvent(needRemoveCastInfoList))
                callback(genOrUpdateReCastLayout(needRemoveCastInfoList))
            }
        }, null)
    }
}
