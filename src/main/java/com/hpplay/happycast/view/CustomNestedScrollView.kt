/*
 * Extends NestedScrollView so that every dispatched touch event reaches onUserRelease before
 * normal dispatch. A flag set through setScrollEnabled can block scrollTo.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

import com.hpplay.common.logcollector.LePlayLog

import kotlin.jvm.Volatile

class CustomNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Volatile makes a flag change from another thread visible to the thread that scrolls.
     */
    @Volatile
    private var scrollEnabled = true

    var onUserRelease: ((MotionEvent) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 👂 监听所有触摸事件
        onUserRelease?.invoke(ev)
        when(ev.action){
            MotionEvent.ACTION_DOWN -> LePlayLog.i("CustomScrollView", "用户按下")
            MotionEvent.ACTION_MOVE -> LePlayLog.i("CustomScrollView", "用户滑动")
            MotionEvent.ACTION_UP -> LePlayLog.i("CustomScrollView", "触发 UP 回调")
        }
       // 🔁 继续执行默认分发逻辑
        return super.dispatchTouchEvent(ev)
    }

    override fun scrollTo(x: Int, y: Int) {
        // While disabled, a requested position is dropped rather than kept for later.
        if (scrollEnabled) {
            super.scrollTo(x, y)
        }
    }

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }
}
