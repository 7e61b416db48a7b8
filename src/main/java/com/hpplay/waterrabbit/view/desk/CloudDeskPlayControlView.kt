/*
 * Builds a rounded, translucent bottom bar of icon-and-label action buttons for a shared document,
 * video or web page, and reports each tap to one listener together with the current mode. Callers
 * set orientation, mode and host role through setup, setMode, setScreenOrientation or setIsHost,
 * which all funnel into the private three-argument setMode. That method keeps the three values as
 * shared state, skips the rebuild when none changed, tells MeetingFloatView the mode, recycles the
 * old buttons and rebuilds the set for the new mode. Buttons come from a cache of view holders, so
 * a rebuild reuses views rather than inflating new ones.
 */
package com.hpplay.waterrabbit.view.desk

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.annotation.StringDef
import androidx.core.content.ContextCompat
import com.hpplay.common.util.Utils
import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.utils.Logger
import java.util.LinkedList
import kotlin.annotation.AnnotationRetention

/**
 * Open so it can be subclassed; all state lives in the fields below and is changed only through
 * the setters.
 */
open class CloudDeskPlayControlView : LinearLayout {

    /**
     * Groups one button's root, icon and label so a recycled button can be refilled with a new
     * icon and text; the lateinit fields are assigned only when createActionView builds a fresh
     * holder.
     */
    private class ActionViewHolder {
        lateinit var root: ViewGroup
        lateinit var ivIcon: ImageView
        lateinit var tvText: TextView
    }

    companion object {
        private const val TAG = "CloudDeskPlayControlView"

        /**
         * Values for screenOrientation; only PORTRAIT adds the landscape-switch button in setMode.
         */
        const val PORTRAIT = 0 //竖屏
        const val LANDSCAPE = 1 //横屏

        /**
         * MODE_UNSET is the starting mode; setMode has no branch for it, so it builds no buttons
         * and the bar ends up GONE.
         */
        const val MODE_UNSET = -1 //未设置
        const val MODE_NONE = 0 //不显示（控件隐藏）
        const val MODE_PDF = 1 //PDF（显示翻页）
        const val MODE_PPT = 2 //PPT（显示翻页）
        const val MODE_WORD = 3 //WORD
        const val MODE_EXCEL = 4 //EXCEL
        const val MODE_VIDEO = 5 //Video（显示播放/暂停按钮）
        const val MODE_IMAGE = 6 //Image（图片预览）
        const val MODE_WEB = 7 //Web（网页翻页）
        const val MODE_MIRROR = 8 //镜像 显示批注、横屏
        const val MODE_GRID = 9 //田字格 显示批注、横屏

        /**
         * These strings become each button's tag and are the action string handed to
         * OnActionListener.onAction.
         */
        const val ACTION_EDIT = "edit" //批注
        const val ACTION_SUBMIT = "submit" //提交答案
        const val ACTION_UNDO = "undo" //撤销
        const val ACTION_CLEAR = "clear" //清除
        const val ACTION_CLOSE = "close" //关闭
        const val ACTION_STOP = "stop" //停止演示

        const val ACTION_CAST_TO_TV = "cast_to_tv" //投屏
        const val ACTION_PRE_STEP = "pre_step" //上一页
        const val ACTION_NEXT_STEP = "next_step" //下一页

        const val ACTION_PLAY_PAUSE = "play_pause" //播放，暂停
        const val ACTION_PLAY = "play" //PC端 播放
        const val ACTION_PAUSE = "pause" //PC端 暂停
        const val ACTION_VOLUME_UP = "volume_up" //PC端 增加音量
        const val ACTION_VOLUME_DOWN = "volume_down" //PC端 减小音量

        const val ACTION_HOST = "host" //主持
        const val ACTION_LAND = "land" //横屏
        const val ACTION_REFRESH = "refresh" //刷新（网页）
        const val ACTION_SHARE = "share" //分享

        const val ACTION_KEY_UP = "key_up" //翻页
        const val ACTION_KEY_DOWN = "key_down"
        const val ACTION_KEY_LEFT = "key_left"
        const val ACTION_KEY_RIGHT = "key_right"
        const val ACTION_PAGE_LEFT = "page_left" //分页左移动
        const val ACTION_PAGE_RIGHT = "page_right"
        const val ACTION_PAGE_ADD = "page_add"
        const val ACTION_PAGE_REMOVE = "page_remove"
        const val ACTION_ZOOM_IN = "zoom_in" //放大 缩小
        const val ACTION_ZOOM_OUT = "zoom_out"

        const val ACTION_PLAY_SPEED = "play_speed" //音频播放器播放速度

        /**
         * The names pair each speed with that speed times 100, e.g. PLAY_SPEED_1_5 is 150;
         * PLAY_SPEED_UNKNOWN is the default until setup passes a value.
         */
        const val PLAY_SPEED_UNKNOWN = -1
        const val PLAY_SPEED_0_5 = 50
        const val PLAY_SPEED_1_0 = 100
        const val PLAY_SPEED_1_5 = 150
        const val PLAY_SPEED_2_0 = 200

        /**
         * SOURCE retention means these annotations exist only for lint checks on arguments and
         * leave nothing at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(value = [PLAY_SPEED_UNKNOWN, PLAY_SPEED_0_5, PLAY_SPEED_1_0, PLAY_SPEED_1_5, PLAY_SPEED_2_0])
        annotation class Speed

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(value = [PORTRAIT, LANDSCAPE])
        annotation class Orientation

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(value = [MODE_UNSET, MODE_NONE, MODE_PDF, MODE_PPT, MODE_WORD, MODE_EXCEL, MODE_VIDEO, MODE_IMAGE, MODE_WEB])
        annotation class Mode

        @Retention(AnnotationRetention.SOURCE)
        @StringDef(
            value = [
                ACTION_EDIT, ACTION_SUBMIT, ACTION_CLEAR, ACTION_UNDO, ACTION_HOST,
                ACTION_CAST_TO_TV, ACTION_PRE_STEP, ACTION_NEXT_STEP,
                ACTION_LAND, ACTION_REFRESH, ACTION_SHARE,
                ACTION_ZOOM_IN, ACTION_ZOOM_OUT,
                ACTION_PLAY_PAUSE, ACTION_PLAY, ACTION_PAUSE,
                ACTION_VOLUME_UP, ACTION_VOLUME_DOWN
            ]
        )
        annotation class Action

        /**
         * Used only for log output; any value outside the listed modes yields MODE_UNKNOWN rather
         * than failing.
         */
        fun modeString(mode: Int): String {
            return when (mode) {
                MODE_UNSET -> "MODE_UNSET"
                MODE_NONE -> "MODE_NONE"
                MODE_PDF -> "MODE_PDF"
                MODE_PPT -> "MODE_PPT"
                MODE_WORD -> "MODE_WORD"
                MODE_EXCEL -> "MODE_EXCEL"
                MODE_VIDEO -> "MODE_VIDEO"
                MODE_IMAGE -> "MODE_IMAGE"
                MODE_WEB -> "MODE_WEB"
                MODE_MIRROR -> "MODE_MIRROR"
                MODE_GRID -> "MODE_GRID"
                else -> "MODE_UNKNOWN"
            }
        }
    }

    /**
     * Receives the tapped button, the mode current at tap time, its action tag, and data, which
     * this class always passes as null.
     */
    interface OnActionListener {
        fun onAction(view: View, mode: Int, action: String, data: Any?)
    }

    /**
     * Holders of buttons removed by recycleViews; push adds to the front and poll takes from the
     * front, so the most recently recycled holder is reused first.
     */
    private val actionViewCache = LinkedList<ActionViewHolder>()
    /**
     * Starts as MODE_UNSET; with PORTRAIT and isHost false this is the initial triple, so a first
     * setup(PORTRAIT, MODE_UNSET, false, ...) is ignored as unchanged.
     */
    @Mode
    private var mode: Int = MODE_UNSET
    /**
     * Host role decides whether the full button set or only the landscape button is built.
     */
    private var isHost: Boolean = false
    /**
     * Written only by setup; not part of the unchanged check in setMode.
     */
    @Speed
    private var playSpeed: Int = PLAY_SPEED_UNKNOWN

    //屏幕方向
    @Orientation
    private var screenOrientation: Int = PORTRAIT

    /**
     * Also mirrored into MeetingFloatView.actionListener by setOnActionListener.
     */
    private var onActionListener: OnActionListener? = null

    /**
     * Each constructor runs init so background, corners and padding are set however the view is
     * created.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }


    /**
     * Shared by every button; the action comes from the tapped view's tag, which createActionView
     * sets to the action string.
     */
    private val onClickListener = View.OnClickListener {
        val tag = it.tag
        // Views whose tag is not a String produce no callback.
        if (tag !is String)
            return@OnClickListener
        Logger.i(TAG, "onClickListener mode:${modeString(mode)}, action: $tag")
        // mode is read at tap time, so the callback reports the mode set by the latest setMode,
        // with null data.
        onActionListener?.onAction(it, mode, tag, null)
    }

    /**
     * 获取上下文的Activity
     */
    private fun getActivityFromContext(context: Context): Activity? {
        // Walks the ContextWrapper chain through baseContext until an Activity is found; returns
        // null once a context that is not a wrapper is reached.
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * 初始化视图
     */
    private fun init(context: Context) {
        // Children sit horizontally centered and bottom aligned within the bar.
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        setBackgroundColor(Color.parseColor("#7f000000"))
        roundCorner(Utils.dip2px(context, 12f))
        // hv is 2dp in pixels, giving 4dp padding left and right and 2dp top and bottom.
        val hv = Utils.dip2px(context, 2F)
        setPadding(hv * 2, hv, hv * 2, hv)
    }

    /**
     * 设置模式并重建操作按钮
     */
    fun setMode(@Mode mode: Int) {
        // Keeps the current orientation and host role; no rebuild happens if the mode is the same.
        setMode(this.screenOrientation, mode, this.isHost)
    }

    /**
     * 设置操作监听，同时同步给悬浮窗
     */
    fun setOnActionListener(listener: OnActionListener?) {
        this.onActionListener = listener
        // The same listener object is handed to MeetingFloatView, so taps there and here reach one
        // receiver; passing null clears both.
        MeetingFloatView.actionListener = listener
    }

    /**
     * 设置屏幕方向并重建操作按钮
     */
    fun setScreenOrientation(@Orientation screenOrientation: Int) {
        // Keeps mode and host role; rebuilding matters because the landscape button exists only in
        // PORTRAIT.
        setMode(screenOrientation, this.mode, this.isHost)
    }

    /**
     * 仅在有模式且有操作按钮时显示
     */
    fun setVisible(visible: Boolean) {
        // Shows the bar only if all three hold; e.g. visible=true in MODE_PDF as a non-host in
        // LANDSCAPE builds no buttons, so the bar stays GONE.
        visibility = if (visible && mode != MODE_NONE && hasActionButton()) View.VISIBLE else View.GONE
    }

    /**
     * 首次装载Model和其他信息
     */
    fun setup(@Orientation screenOrientation: Int, @Mode mode: Int, isHost: Boolean, @Speed playSpeed: Int) {
        // playSpeed is stored before setMode runs, so it is kept even when setMode skips the
        // rebuild as unchanged.
        this.playSpeed = playSpeed
        setMode(screenOrientation, mode, isHost)
    }

    private fun recycleViews() {
        // Each child's listener is cleared and its holder, stored under this view's id as tag key,
        // returns to the cache for the next rebuild.
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            view.setOnClickListener(null)
            val tag = view.getTag(id)
            if (tag is ActionViewHolder) {
                actionViewCache.push(tag)
            }
        }
        // Removes children without requesting layout; the rebuild in setMode calls requestLayout
        // afterwards.
        removeAllViewsInLayout()
    }

    private fun setMode(@Orientation screenOrientation: Int, @Mode mode: Int, isHost: Boolean) {
        // Skipping when nothing changed avoids tearing down and recreating identical buttons and a
        // repeated MeetingFloatView.updateMode call.
        if (this.screenOrientation == screenOrientation
            && this.mode == mode
            && this.isHost == isHost
        ) {
            Logger.i(TAG, "setMode:orientation:$screenOrientation mode:${modeString(mode)}, isHost: $isHost. ignore")
            return
        }
        Logger.i(TAG, "setMode:orientation:$screenOrientation mode:${modeString(mode)}, isHost: $isHost")
        this.screenOrientation = screenOrientation
        this.mode = mode
        this.isHost = isHost

        // Called on every real change, including changes to only orientation or host role, with
        // the mode value even if it is unchanged.
        MeetingFloatView.updateMode(mode)

        // Old buttons are always removed before the mode-specific set is added, so the bar never
        // mixes buttons from two modes.
        recycleViews()
        // MODE_NONE hides the bar and leaves it with no children; setMode only ever sets GONE, so
        // making the bar visible again takes setVisible(true).
        if (mode == MODE_NONE) {
            visibility = View.GONE
            return
        }

        // Gap in pixels placed before every button except the first in each branch.
        val margin = Utils.dip2px(context, 2f)
        when (mode) {
            // Host gets play/pause, previous, next and annotate, plus landscape in PORTRAIT; a
            // non-host gets only landscape, and only in PORTRAIT.
            MODE_PDF, MODE_PPT -> {
                if (this.isHost) {
                    //播放暂停
                    val playPause = createActionView(context, mode, ACTION_PLAY_PAUSE, this.isHost)
                    // marginStart is set on every placement because a recycled root keeps the
                    // layout params from its previous position; the first button gets 0, later
                    // ones the 2dp gap.
                    playPause.layoutParams = (playPause.layoutParams as LayoutParams).apply {
                        marginStart = 0
                    }
                    addViewInLayout(playPause, -1, playPause.layoutParams)
                    //翻页
                    val preStep = createActionView(context, mode, ACTION_PRE_STEP, this.isHost)
                    preStep.layoutParams = (preStep.layoutParams as LayoutParams).apply {
                        marginStart = margin
                    }
                    addViewInLayout(preStep, -1, preStep.layoutParams)
                    val nextStep = createActionView(context, mode, ACTION_NEXT_STEP, this.isHost)
                    nextStep.layoutParams = (nextStep.layoutParams as LayoutParams).apply {
                        marginStart = margin
                    }
                    addViewInLayout(nextStep, -1, nextStep.layoutParams)
                    //批注
                    val edit = createActionView(context, mode, ACTION_EDIT, this.isHost)
                    edit.layoutParams = (edit.layoutParams as LayoutParams).apply {
                        marginStart = margin
                    }
                    addViewInLayout(edit, -1, edit.layoutParams)
                    //横屏
                    if (this.screenOrientation == PORTRAIT) {
                        val land = createActionView(context, mode, ACTION_LAND, this.isHost)
                        land.layoutParams = (land.layoutParams as LayoutParams).apply {
                            marginStart = margin
                        }
                        addViewInLayout(land, -1, land.layoutParams)
                    }
                } else if (this.screenOrientation == PORTRAIT) {
                    //横屏
                    val land = createActionView(context, mode, ACTION_LAND, this.isHost)
                    land.layoutParams = (land.layoutParams as LayoutParams).apply {
                        marginStart = 0
                    }
                    addViewInLayout(land, -1, land.layoutParams)
                }
                // addViewInLayout does not trigger a layout pass itself, so each branch requests
                // one after adding its buttons.
                requestLayout()
            }
            // Host gets annotate, plus landscape in PORTRAIT; a non-host gets landscape only in
            // PORTRAIT.
            MODE_WORD, MODE_EXCEL,
            MODE_IMAGE,
            MODE_MIRROR,
            MODE_GRID -> {
                if (this.isHost) {
                    //批注
                    val edit = createActionView(context, mode, ACTION_EDIT, this.isHost)
                    edit.layoutParams = (edit.layoutParams as LayoutParams).apply {
                        marginStart = 0
                    }
                    addViewInLayout(edit, -1, edit.layoutParams)
                    //横屏
                    if (this.screenOrientation == PORTRAIT) {
                        val land = createActionView(context, mode, ACTION_LAND, this.isHost)
                        land.layoutParams = (land.layoutParams as LayoutParams).apply {
                            marginStart = margin
                        }
                        addViewInLayout(land, -1, land.layoutParams)
                    }
                } else if (this.screenOrientation == PORTRAIT) {
                    //横屏
                    val land = createActionView(context, mode, ACTION_LAND, this.isHost)
                    land.layoutParams = (land.layoutParams as LayoutParams).apply {
                        marginStart = 0
                    }
                    addViewInLayout(land, -1, land.layoutParams)
                }
                requestLayout()
            }
            // Same as the document modes with a play/pause button added first for the host.
            MODE_VIDEO -> {
                if (this.isHost) {
                    //播放暂停
                    val playPause = createActionView(context, mode, ACTION_PLAY_PAUSE, this.isHost)
                    playPause.layoutParams = (playPause.layoutParams as LayoutParams).apply {
                        marginStart = 0
                    }
                    addViewInLayout(playPause, -1, playPause.layoutParams)
                    //批注
                    val edit = createActionView(context, mode, ACTION_EDIT, this.isHost)
                    edit.layoutParams = (edit.layoutParams as LayoutParams).apply {
                        marginStart = margin
                    }
                    addViewInLayout(edit, -1, edit.layoutParams)
                    //横屏
                    if (this.screenOrientation == PORTRAIT) {
                        val land = createActionView(context, mode, ACTION_LAND, this.isHost)
                        land.layoutParams = (land.layoutParams as LayoutParams).apply {
                            marginStart = margin
                        }
                        addViewInLayout(land, -1, land.layoutParams)
                    }
                } else if (this.screenOrientation == PORTRAIT) {
                    //横屏
                    val land = createActionView(context, mode, ACTION_LAND, this.isHost)
                    land.layoutParams = (land.layoutParams as LayoutParams).apply {
                        marginStart = 0
                    }
                    addViewInLayout(land, -1, land.layoutParams)
                }
                requestLayout()
            }
            // Host gets back, forward, refresh and annotate, plus landscape in PORTRAIT; a
            // non-host gets landscape only in PORTRAIT.
            MODE_WEB -> {
                if (this.isHost) {
                    //上一页
                    val preStep = createActionView(context, mode, ACTION_PRE_STEP, this.isHost)
                    preStep.layoutParams = (preStep.layoutParams as LayoutParams).apply {
                        marginStart = 0
                    }
                    addViewInLayout(preStep, -1, preStep.layoutParams)
                    //下一页
                    val nextStep = createActionView(context, mode, ACTION_NEXT_STEP, this.isHost)
                    nextStep.layoutParams = (nextStep.layoutParams as LayoutParams).apply {
                        marginStart = margin
                    }
                    addViewInLayout(nextStep, -1, nextStep.layoutParams)
                    //刷新
                    val refresh = createActionView(context, mode, ACTION_REFRESH, this.isHost)
                    refresh.layoutParams = (refresh.layoutParams as LayoutParams).apply {
                        marginStart = margin
                    }
                    addViewInLayout(refresh, -1, refresh.layoutParams)
                    //批注
                    val edit = createActionView(context, mode, ACTION_EDIT, this.isHost)
                    edit.layoutParams = (edit.layoutParams as LayoutParams).apply {
                        marginStart = margin
                    }
                    addViewInLayout(edit, -1, edit.layoutParams)
                    if (this.screenOrientation == PORTRAIT) {
                        //横屏
                        val land = createActionView(context, mode, ACTION_LAND, this.isHost)
                        land.layoutParams = (land.layoutParams as LayoutParams).apply {
                            marginStart = margin
                        }
                        addViewInLayout(land, -1, land.layoutParams)
                    }
                } else if (this.screenOrientation == PORTRAIT) {
                    //横屏
                    val land = createActionView(context, mode, ACTION_LAND, this.isHost)
                    land.layoutParams = (land.layoutParams as LayoutParams).apply {
                        marginStart = 0
                    }
                    addViewInLayout(land, -1, land.layoutParams)
                }
                requestLayout()
            }
        }
        // Covers every branch that added nothing, such as a non-host in LANDSCAPE or a mode with
        // no branch like MODE_UNSET.
        if (!hasActionButton()) {
            visibility = View.GONE
        }
    }

    /**
     * 设置主持
     */
    fun setIsHost(isHost: Boolean) {
        // Host role decides between the full set and the landscape-only set, so a change rebuilds
        // the bar.
        setMode(this.screenOrientation, this.mode, isHost)
    }

    /**
     * 是否设置操作按钮
     */
    fun hasActionButton(): Boolean {
        // True once setMode has added at least one button; the bar holds no other children.
        return this.childCount > 0
    }

    /**
     * 创建Actions分割线
     */
    private fun createDivider(context: Context): View {
        // A 1dp wide, 19dp tall line centered vertically for separating buttons.
        return View(context).apply {
            layoutParams = LayoutParams(Utils.dip2px(context, 1f), Utils.dip2px(context, 19f)).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            setBackgroundColor(Color.parseColor("#33FFFFFF"))
        }
    }

    /**
     * 创建操作及其响应事件
     *
     * 如果按钮的响应事件很多，则可以将每类按钮独立出去
     */
    private fun createActionView(
        context: Context,
        mode: Int,
        action: String,
        isHost: Boolean
    ): ViewGroup {
        // Reuses a recycled holder when one exists; a new one is built only when the cache is
        // empty.
        var viewHolder = actionViewCache.poll()
        // A new root is 40dp wide and fills the bar's height, stacking a 20dp square icon over a
        // 10sp white label.
        if (viewHolder == null) {
            viewHolder = ActionViewHolder()
            viewHolder.root = LinearLayout(context).apply {
                Logger.i(TAG, "createActionView-create")
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                layoutParams = LayoutParams(Utils.dip2px(context, 40f), LayoutParams.MATCH_PARENT)
                id = View.generateViewId()
            }
            viewHolder.ivIcon = ImageView(context).apply {
                layoutParams = LayoutParams(Utils.dip2px(context, 20f), Utils.dip2px(context, 20f))
            }
            viewHolder.tvText = TextView(context).apply {

                textSize = 10f
                setTextColor(Color.WHITE)
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            viewHolder.root.addView(viewHolder.ivIcon)
            viewHolder.root.addView(viewHolder.tvText)
        }

        // Icon and label are set on every call because a reused holder still shows its previous
        // action.
        viewHolder.ivIcon.setImageResource(getDrawableResId(action, isHost))
        viewHolder.tvText.text = getActionName(mode, action, isHost)

        // foreground on a plain View exists only from API 23, so older devices get the button
        // without the pressed-state overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewHolder.root.foreground =
                ContextCompat.getDrawable(context, R.drawable.bg_selectable_action_button_radius19)
        }
        // Recycled roots had their listener cleared in recycleViews, so it is attached again here.
        viewHolder.root.setOnClickListener(onClickListener)
        // The action string in the plain tag is what onClickListener reads and reports.
        viewHolder.root.tag = action
        // The holder is stored under this view's id as key so recycleViews can read it back with
        // the same key.
        viewHolder.root.setTag(id, viewHolder)

        return viewHolder.root
    }

    /**
     * 根据不同Action和模式返回不同的Action标题
     */
    private fun getActionName(mode: Int, action: String, isHost: Boolean): String {
        // Only ACTION_HOST depends on isHost; ACTION_PLAY_PAUSE shows the same label in every
        // state, and unmapped actions get an empty label.
        return when (action) {
            CloudDeskPlayControlView.ACTION_HOST -> if (isHost) "取消" else "主持"
            CloudDeskPlayControlView.ACTION_LAND -> "横屏"
            CloudDeskPlayControlView.ACTION_EDIT -> "批注"
            CloudDeskPlayControlView.ACTION_REFRESH -> "刷新"
            CloudDeskPlayControlView.ACTION_PLAY_PAUSE -> "播放"
            CloudDeskPlayControlView.ACTION_SHARE -> "分享"
            CloudDeskPlayControlView.ACTION_CAST_TO_TV -> "投屏"
            // Previous and next read as page turns for PDF and PPT and as back and forward for
            // MODE_WEB; any other mode gives an empty label.
            CloudDeskPlayControlView.ACTION_PRE_STEP -> when (mode) {
                CloudDeskPlayControlView.MODE_PDF -> "上一页"
                CloudDeskPlayControlView.MODE_PPT -> "上一页"
                CloudDeskPlayControlView.MODE_WEB -> "后退"
                else -> ""
            }
            CloudDeskPlayControlView.ACTION_NEXT_STEP -> when (mode) {
                CloudDeskPlayControlView.MODE_PDF -> "下一页"
                CloudDeskPlayControlView.MODE_PPT -> "下一页"
                CloudDeskPlayControlView.MODE_WEB -> "前进"
                else -> ""
            }
            else -> ""
        }
    }

    /**
     * 获取图标
     */
    private fun getDrawableResId(action: String, isHost: Boolean): Int {
        // Returns 0 for any action not listed, such as undo or zoom; previous step and left key
        // share one icon, as do next step and right key.
        return when (action) {
            CloudDeskPlayControlView.ACTION_HOST -> if (isHost) R.drawable.ic_pc_cancel_host else R.drawable.ic_pc_host
            CloudDeskPlayControlView.ACTION_LAND -> R.drawable.ic_pc_land
            CloudDeskPlayControlView.ACTION_REFRESH -> R.drawable.ic_pc_refresh
            CloudDeskPlayControlView.ACTION_PLAY_PAUSE -> R.drawable.ic_pc_play_pause
            CloudDeskPlayControlView.ACTION_SHARE -> R.drawable.ic_pc_share
            CloudDeskPlayControlView.ACTION_EDIT -> R.drawable.ic_pc_annotation
            CloudDeskPlayControlView.ACTION_CAST_TO_TV -> R.drawable.ic_pc_cast
            CloudDeskPlayControlView.ACTION_PRE_STEP -> R.drawable.ic_pc_left
            CloudDeskPlayControlView.ACTION_NEXT_STEP ->  R.drawable.ic_pc_right
            CloudDeskPlayControlView.ACTION_KEY_LEFT -> R.drawable.ic_pc_left
            CloudDeskPlayControlView.ACTION_KEY_RIGHT -> R.drawable.ic_pc_right
            else -> 0
        }
    }

}
