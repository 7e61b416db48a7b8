/*
 * Hosts an SDK draw widget's fragment inside a container and reports page view and leave events
 * keyed on that inner fragment's userVisibleHint. The widget is created lazily, once the SDK
 * holder is initialized. A parent drives onVisible and onInvisible, while onResume and onPause
 * re-report only while the hint is true. Between onCreateView and onDestroy the fragment listens
 * on the event bus. Mirror state 2 triggers a delayed seek to the last reported duration, and
 * state 3 reveals the cast icon. Tapping that icon sets shared cast state, posts MirrorEvent(1)
 * and reports the click.
 */
package com.hpplay.pangrowth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bytedance.sdk.commonsdk.biz.proguard.djx.DJXHolder
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.hpplay.advertisement.R
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.MirrorEvent
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.mirror_scene
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class DramaDrawFragment : Fragment() {
    /**
     * Created at most once by initDrawWidget; stays null until the SDK holder reports initialized.
     */
    private var widget: IDJXWidget?=null

    /**
     * Latest value from the widget's duration callback, 0 until one arrives; seekAfterDelay seeks
     * to it.
     */
    private var duration = 0L

    private var castImageView: ImageView? = null

    private fun reportEpisodeButtonClick() {
        val ja = JSONArray()
        val jo = JSONObject()
        jo.put("episode_button_type","3")
        ja.put(jo)
        DataReportBaseHelper.getInstance().buttonClickEvent(
            "video_homepage",
            "episode_button",
            ja.toString()
        )
    }

    private fun initDrawWidget() {
        // Returns early until DJXHolder is initialized or once a widget exists, so onVisible can
        // call this repeatedly and the widget is built on the first visible call after the SDK
        // starts.
        if (!DJXHolder.isInitialized()) {
            LePlayLog.i(TAG, "initDrawWidget ignore:not start")
            return
        }
        if (this.widget != null) {
            LePlayLog.i(TAG, "initDrawWidget ignore:has created")
            return
        }
        this.widget = DJXHolder.createDrawWidget(null,
            object : IDJXDrawListener() {
                override fun onDJXVideoPause(params: Map<String, Any>?) {
                    super.onDJXVideoPause(params)
                }

                override fun onDJXVideoPlay(params: Map<String, Any>?) {
                    super.onDJXVideoPlay(params)
                }

                override fun onDurationChange(duration: Long) {
                    super.onDurationChange(duration)
                    this@DramaDrawFragment.duration = duration
                }
            }, null
        )
        this.widget?.let {
            // commitNow attaches the widget's fragment synchronously, and the state-loss variant
            // lets this run even after state has been saved.
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fl_container, it.fragment)
            }.commitNowAllowingStateLoss()
        }
    }

    private fun onCastButtonClick(view: View) {
        // Sets shared cast state, posts MirrorEvent(1) on the event bus, then reports the
        // episode-button click.
        mirror_scene = 4
        CastModel.setCastType(2)
        LeboEvent.getDefault().post(MirrorEvent(1))
        CastModel.afterJumpMirrorScreenPage = false
        reportEpisodeButtonClick()
    }

    private fun seekAfterDelay() {
        // Runs only while the inner fragment is marked visible; widget and duration are read after
        // the 500 ms delay, so values changed in the meantime are the ones used.
        if (widget?.fragment?.userVisibleHint == true) {
            GlobalScope.launch(Dispatchers.Main) {
                kotlinx.coroutines.delay(500L)
                widget?.seekTo(duration)
            }
        }
    }

    private fun reportPageView(tag: Int) {
        // tag is only logged; onVisible passes 1 and onResume passes 2, and both send the same
        // payload.
        LePlayLog.i(TAG, "reportPageEvent:$tag")
        val ja = JSONArray()
        val jo = JSONObject()
        jo.put("video_page_code", "tab1")
        jo.put("resource_group_id", "vod_top_red_dot")
        ja.put(jo)
        DataReportBaseHelper.getInstance().pageViewEvent(
            "video_homepage",
            null,
            null,
            ja.toString(),
            null
        )
    }

    private fun reportPageLeave() {

        val ja = JSONArray()
        val jo = JSONObject()
        jo.put("video_page_code", "tab1")
        jo.put("resource_group_id", "vod_top_red_dot")
        ja.put(jo)
        DataReportBaseHelper.getInstance().pageLeaveEvent(
            "video_homepage",
            ja.toString()
        )
    }

    fun onInvisible() {
        LePlayLog.i(TAG, "onInvisible")
        widget?.fragment?.apply {
            // Leave is reported only if the hint was true, so repeated calls report once until
            // onVisible sets the hint again.
            if (userVisibleHint) {
                reportPageLeave()
            }
            userVisibleHint = false
        }
    }

    @LeboSubscribe
    fun onMirrorEvent(event: MirrorEvent) {
        LePlayLog.i(TAG, "event:${event.mirrorState}")
        // Any other mirror state is ignored.
        when (event.mirrorState) {
            2 -> {
                seekAfterDelay()
            }

            3 -> {
                castImageView?.visibility = View.VISIBLE
            }
        }
    }

    fun onVisible() {
        LePlayLog.i(TAG, "onVisible")
        widget?.fragment?.userVisibleHint = true
        initDrawWidget()
        // The page view is reported on every call, whether or not a widget exists yet.
        reportPageView(1)
    }

    companion object Factory {
        const val TAG = "DramaDrawFragment"

        fun create(): DramaDrawFragment {
            return DramaDrawFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Subscribed here and unsubscribed in onDestroy.
        LeboEvent.getDefault().register(this)
        return LayoutInflater.from(context).inflate(R.layout.drama_fragment_wrapper, null, false)
            .also { view ->
                view.findViewById<ImageView>(R.id.castIv)!!.also {
                    it.setOnClickListener(::onCastButtonClick)
                    this.castImageView = it
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        LeboEvent.getDefault().unRegister(this)
    }

    override fun onPause() {
        super.onPause()
        widget?.fragment?.apply {
            // Leave is reported only while the inner fragment is marked visible, and onResume
            // re-reports the view under the same condition.
            if (userVisibleHint) {
                reportPageLeave()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        widget?.fragment?.apply {
            if (userVisibleHint) {
                reportPageView(2)
            }
        }
    }
}
