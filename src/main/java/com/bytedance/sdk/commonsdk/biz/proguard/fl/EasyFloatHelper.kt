/*
 * This is a chaining front end over FloatWindow. A Builder fills one FloatWindow.Config, and
 * show() passes it to FloatWindow.create. The static helpers pass a tag straight to FloatWindow's
 * map, where a null tag becomes the "default" key. Each setter returns the builder, so the setters
 * can be called in any order before show().
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fl

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.view.FloatWindowCallbacks
import com.lzf.easyfloat.enums.SidePattern

/**
 * The app's entry to its floating views: `with(activity)` starts a builder whose `show()` creates
 * the view; the others act on the view of a tag (see [FloatWindow]).
 */
object EasyFloatHelper {

    class Builder internal constructor(private val activity: Activity) {
        private val config = FloatWindow.Config()

        fun setLayout(layoutId: Int) = apply { config.layoutId = layoutId }

        fun setSidePattern(sidePattern: SidePattern) = apply { config.sidePattern = sidePattern }

        /**
         * The offsets default to 0. FloatWindow.create turns a negative offset into a right or
         * bottom margin, so with END gravity an offsetX of -20 places the view 20 px from the
         * right edge.
         */
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            config.gravity = gravity
            config.offsetX = offsetX
            config.offsetY = offsetY
        }

        fun setCallback(callback: FloatWindowCallbacks) = apply { config.callback = callback }

        fun setTag(tag: String?) = apply { config.tag = tag }

        fun setDragEnable(enable: Boolean) = apply { config.dragEnable = enable }

        fun show(): Boolean = FloatWindow.create(activity, config)
    }

    @JvmStatic
    fun with(activity: Activity) = Builder(activity)

    @JvmStatic
    fun show(tag: String?) = FloatWindow.show(tag)

    @JvmStatic
    fun hide(tag: String?) = FloatWindow.hide(tag)

    @JvmStatic
    @JvmOverloads
    fun isShow(tag: String? = null) = FloatWindow.isShow(tag)

    @JvmStatic
    fun dismiss(tag: String?, force: Boolean = false) = FloatWindow.dismiss(tag, force)
}
