/*
 * Shows a layout with three text buttons, each of which starts casting its own fixed video address
 * through push. push registers the view as a connection listener with the shared observer manager.
 * If the SDK already reports a connected service, push opens the collections screen at once;
 * otherwise it routes to the cast-device chooser with the address in a bundle under the key "url".
 * A later connection callback opens the collections screen on the UI thread, and detaching from
 * the window unregisters the listener.
 */
package com.hpplay.movies.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ActivityUtils
import com.hpplay.movies.R
import com.hpplay.movies.ui.activities.CollectionsActivity
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * The context is cast to Activity in push and onConnect, so the view must be inflated with an
 * Activity context or those casts throw ClassCastException.
 */
class SjPushVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConnectListener {

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.sj_cast_layout, this)
        rootView.findViewById<TextView>(R.id.cast_tv_one)!!.setOnClickListener {
            push("https://media.example/2008/1080.mp4")
        }
        rootView.findViewById<TextView>(R.id.cast_tv_two)!!.setOnClickListener {
            push("https://media.example/2008/4k.50p.mp4")
        }
        rootView.findViewById<TextView>(R.id.cast_tv_three)!!.setOnClickListener {
            push("https://media.example/2008/8k.50p.mp4")
        }
    }

    private fun push(url: String) {
        // Registers this view once for connection callbacks; it is removed again when the view
        // is detached from its window.
        ObserverManager.getInstance().add(this)
        // Already connected: open the collections screen, otherwise choose a cast device first
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            ActivityUtils.startActivity(
                context as Activity,
                CollectionsActivity::class.java,
                false
            )
        } else {
            // The address reaches the chooser only through this bundle; the connected branch above
            // does not pass it on.
            val bundle = Bundle()
            bundle.putString("url", url)
            ARouterUtils.navigation("/app/CastDevicesChooseActivity",
                bundle,
                context as Activity,
                2010)
        }
    }

    override fun onConnect(info: LelinkServiceInfo?, status: Int) {
        (context as Activity).runOnUiThread {
            ActivityUtils.startActivity(
                context as Activity,
                CollectionsActivity::class.java,
                false
            )
        }
    }

    override fun onDisConnect(info: LelinkServiceInfo?, errorCode: Int, extra: Int) {

    }

    override fun onDetachedFromWindow() {
        // Pairs with the add in push, so the manager stops holding this view and, through it, its
        // Activity.
        ObserverManager.getInstance().remove(this)
        super.onDetachedFromWindow()
    }
}
