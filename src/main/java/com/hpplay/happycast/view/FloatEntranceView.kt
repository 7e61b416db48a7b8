/*
 * Shows a draggable floating entrance on the home page once a remote resource config provides it.
 * The view starts hidden. getResource, run from init, makes it visible for a resource with code
 * xuanfu, loads its image, stores the tap action and close handling, and reports exposure. One
 * touch listener tells taps from drags by the touch slop: a tap runs the stored action, a drag
 * moves the view inside the parent bounds cached on attach and on size change, and release snaps
 * it to the nearer side edge with a short animation. Taps and close clicks are reported with
 * card_result_type 1 and 2.
 */
package com.hpplay.happycast.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.DesityUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.happycast.R
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import java.util.Calendar
import java.util.Locale
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

class FloatEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "FloatEntranceView"
        private const val EDGE_MARGIN_DP = 10f
        private const val ANIMATION_DURATION = 100L
        private const val KEY_CLOSE_TIMESTAMP = "key_close_timestamp"

    }

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var viewStartX = 0f
    private var viewStartY = 0f
    private var dragging = false
    /**
     * System touch slop in pixels; movement up to this distance from DOWN still counts as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Gap kept from the left and right parent edges: 10 dp, for example 30 px at density 3.
     */
    private val edgeMargin = EDGE_MARGIN_DP * context.resources.displayMetrics.density
    /**
     * Null until the resource config arrives, so a tap before then only calls performClick.
     */
    private var tapAction: (() -> Unit)? = null

    /**
     * Parent size cached for clamping and snapping. It stays 0 until it is set after attach or on
     * a size change.
     */
    private var parentWidth = 0
    private var parentHeight = 0

    private var iconView: ImageView? = null
    private var closeView: ImageView? = null

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_float_entrance, this, true)
        iconView = view.findViewById(R.id.ivFloatIcon)
        closeView = view.findViewById(R.id.ivFloatClose)
        // Stays hidden until getResource finds a matching resource.
        visibility = GONE
        LePlayLog.i(TAG, "floatIcon++++$iconView,$closeView")
        setupTouchListener()
        // The request starts at construction and its callback changes visibility and listeners, so
        // the view can appear some time after it is added.
        getResource()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Deferred with post so the parent's size is read after pending layout work rather than at
        // attach time, when the parent may not be measured yet.
        post {
            parentWidth = (parent as ViewGroup).width
            parentHeight = (parent as ViewGroup).height
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LePlayLog.i(TAG, "onDetachedFromWindow")
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // onSizeChanged can run before the view has a parent, hence the check.
        if (parent != null) {
            parentWidth = (parent as ViewGroup).width
            parentHeight = (parent as ViewGroup).height
        }
    }

    /**
     * 获取赋容配置
     */

    private fun getResource() {
        CommonDataSource.getInstance()
            .getAppResource(
                "app_homepage_xuanfu",
                object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                    override fun onFail(msg: String) {
                        LePlayLog.i(TAG, "getResource onFail:" + msg)
                    }

                    override fun onSuccess(data: AppReSourceDataBean?) {
                        LePlayLog.i(TAG, "getResource onSuccess:$data")
                        // Every resource with code xuanfu is handled. With two matches, exposure
                        // is reported twice, and the tap action and image of the later one remain.
                        data?.let { it ->
                            for (resource in it.data) {
                                if (resource.code == "xuanfu") {
                                    visibility = VISIBLE
                                    // An empty image leaves iconView showing whatever the layout
                                    // set.
                                    if (!TextUtils.isEmpty(resource.image)) {
                                        loadImage2(iconView, resource.image, -1)
                                    }
                                    // Stored rather than run here. The touch listener invokes it
                                    // on a tap; it jumps by the resource's event, then reports
                                    // card_result_type 1.
                                    tapAction = {
                                        ResourceEventHelper.jumpByEvent(
                                            resource,
                                            "home_page",
                                            "app_homepage_xuanfu," + resource.code
                                        )
                                        reportCardResultType(1)
                                    }
                                    closeView?.let {
                                        it.visibility = VISIBLE
                                    }
                                    // Closing hides the whole view and reports card_result_type 2.
                                    closeView?.setOnClickListener {
                                        visibility = GONE
                                        reportCardResultType(2)
                                    }
                                    reportCardExposure()
                                }
                            }
                        }

                    }

                })

    }

    /**
     * Moves x from its current value to targetX over 100 ms. For example, going from 200 to 30,
     * the view is at 115 when progress reaches 0.5, and the decelerating interpolator makes it
     * slow near the edge.
     */
    private fun animateToEdge(targetX: Float, targetY: Float) {
        // 流畅的动画效果
        val startX = x

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = ANIMATION_DURATION
        animator.interpolator = DecelerateInterpolator()

        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            x = startX + (targetX - startX) * progress
        }
        animator.start()
    }

    // 上报APP卡片曝光
    private fun reportCardExposure() {
        // Sends one exposure event with code xuanfu for the home page card.
        val data = JSONArray()
        val itemData = JSONObject()
        itemData.put("code", "xuanfu")
        data.put(itemData)
        DataReportBaseHelper.getInstance().pageCardEvent(
            "home_page",
            "app_homepage_xuanfu",
            data.toString()
        )
    }

    // 上报APP卡片点击结果
    private fun reportCardResultType(cardResultType: Int) {
        // card_result_type tells outcomes apart: 1 after a tap, 2 after close.
        val data = JSONArray()
        val itemData = JSONObject()
        itemData.put("code", "xuanfu")
        itemData.put("card_result_type", cardResultType)
        data.put(itemData)
        DataReportBaseHelper.getInstance().pageCardEventResult(
            "home_page",
            "app_homepage_xuanfu",
            data.toString()
        )
    }

    private fun setupTouchListener() {
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw coordinates are screen-based, so they stay valid while the view itself
                    // moves under the finger.
                    lastTouchX = event.rawX
                    lastTouchY = event.rawY
                    viewStartX = x
                    viewStartY = y
                    dragging = false
                    // event.x and event.y are relative to this view, the same frame as the close
                    // view's hit rectangle, so they compare directly. Returning false leaves this
                    // DOWN unconsumed by the listener.
                    if (isTouchOnClose(event.x, event.y)) {
                        return@setOnTouchListener false
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - lastTouchX
                    val dy = event.rawY - lastTouchY

                    // Until dragging starts, dx and dy are measured since DOWN, so dragging
                    // starts once the finger has moved more than touchSlop in all.
                    if (!dragging && sqrt((dx * dx + dy * dy).toDouble()) > touchSlop) {
                        dragging = true
                    }

                    if (dragging) {
                        // The clamps keep the view inside the parent. For example, a parent 1080
                        // wide, a view 240 wide and a margin of 30 give x from 30 to 810, while y
                        // has no margin and runs from 0 to parentHeight minus height.
                        x = (x + dx).coerceIn(edgeMargin, parentWidth - width - edgeMargin)
                        y = (y + dy).coerceIn(0f, (parentHeight - height).toFloat())

                        // Updated every MOVE while dragging so the next dx and dy are incremental.
                        lastTouchX = event.rawX
                        lastTouchY = event.rawY
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (!dragging) {
                        // A release on the close area neither clicks nor runs the tap action, so
                        // closing cannot also open the entrance.
                        if (!isTouchOnClose(event.x, event.y)) {
                            performClick()
                            tapAction?.invoke()
                        }
                    } else {
                        // 吸附到最近的左右边缘
                        val centerX = x + width / 2
                        // Both centers use integer halves. For example, x 400 and width 240 give a
                        // center of 520, below 540 in a 1080 parent, so the view snaps left to the
                        // margin; otherwise it snaps to parentWidth minus width minus the margin.
                        val parentCenter = parentWidth / 2
                        val targetX =
                            if (centerX < parentCenter) edgeMargin
                            else parentWidth - width - edgeMargin

                        // 添加流畅的动画效果
                        animateToEdge(targetX, y)
                    }
                }
            }
            // Every event counts as consumed except a DOWN on the close area.
            true
        }
    }

    /**
     * Hit test against the close view, returning false when that view is missing.
     */
    private fun isTouchOnClose(x: Float, y: Float): Boolean {
        // 判断是否触摸到关闭按钮区域
        closeView?.let {
            val hitRect = Rect()
            it.getHitRect(hitRect)
            return hitRect.contains(x.toInt(), y.toInt())
        }
        return false
    }

    private fun loadImage2(target: ImageView?, url: String?, defaultRes: Int) {
        target ?: return
        // A null url is treated as empty. The .gif test ignores case, so .GIF also loads as an
        // animated GIF sized 82 by 90 dp converted to pixels, and anything else loads as a still
        // image with defaultRes.
        if ((url ?: "").lowercase(Locale.getDefault()).endsWith(".gif")) {
            Glide4Helper.getInstance().loadGif(
                target,
                url,
                DesityUtils.dip2px(context, 82f),
                DesityUtils.dip2px(context, 90f)
            )
        } else {
            Glide4Helper.getInstance().loadImage(target, url, defaultRes)
        }
    }

    // 保存关闭时间戳
    private fun saveCloseTime() {
        SpUtils.putLong(KEY_CLOSE_TIMESTAMP, Calendar.getInstance().timeInMillis)
    }

    // 检查是否是同一天
    private fun canShowToday(): Boolean {
        try {
            val closeTimestamp = SpUtils.getLong(KEY_CLOSE_TIMESTAMP, -1L)

            if (closeTimestamp == -1L) return true // 没有记录，可以显示

            val closeCalendar = Calendar.getInstance()
            closeCalendar.timeInMillis = closeTimestamp

            val closeYear = closeCalendar.get(Calendar.YEAR)
            val closeMonth = closeCalendar.get(Calendar.MONTH)
            val closeDay = closeCalendar.get(Calendar.DAY_OF_MONTH)

            val currentCalendar = Calendar.getInstance()
            val currentYear = currentCalendar.get(Calendar.YEAR)
            val currentMonth = currentCalendar.get(Calendar.MONTH)
            val currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH)

            // 如果不是同一天，可以显示
            return !(closeYear == currentYear &&
                    closeMonth == currentMonth &&
                    closeDay == currentDay)
        } catch (e: Exception) {
            LePlayLog.w(TAG,e)
            return true
        }
    }
}
