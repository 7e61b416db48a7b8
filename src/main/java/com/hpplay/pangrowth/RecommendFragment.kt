/*
 * Does the same job as FollowFragment for another channel of the SDK's draw feed, adding free and
 * locked episode counts read from a stored JSON config. initDrawWidget runs when a DPStartEvent
 * arrives or the parent calls onVisible. It retries every 100 ms until the SDK reports it is
 * initialised, then builds the widget once and puts its fragment into fl_container. The config
 * string is read from Preference under key_csj_video_config. free_series and unlock_series default
 * to 5 when the config is absent, empty or unparsable. onVisible and onInvisible forward lifecycle
 * and visibility to the widget fragment, as the platform callbacks here only log.
 */
package com.hpplay.pangrowth

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget
import com.hpplay.advertisement.R
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.DPStartEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.pangrowth.init.MediaServiceImpl
import com.hpplay.pangrowth.utils.DPHolder
import com.hpplay.sdk.source.common.store.Preference
import org.json.JSONObject

class RecommendFragment : Fragment() {

    private var dpWidget: IDPWidget? = null

    private var isFragmentVisible = false

    private var isInited = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.media_fragment_wrapper, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LeboEvent.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LeboEvent.getDefault().unRegister(this)
    }

    @LeboSubscribe
    fun onEvent(event: DPStartEvent) {
        // Logs under FollowFragment's tag, so these entries are mixed in with that fragment's
        // logs.
        LePlayLog.i(FollowFragment.TAG, "onEvent")
        initDrawWidget()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume, isFragmentVisible:$isFragmentVisible")
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause, isFragmentVisible:$isFragmentVisible")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.i(TAG, "setUserVisibleHint $isVisibleToUser")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.i(TAG, "onHiddenChanged $hidden")
    }

    private fun initDrawWidget() {
        // Shares FollowFragment's class lock, so this build and FollowFragment's are serialized
        // against each other.
        synchronized(FollowFragment::class) {
            if (isInited) {
                Log.i(TAG, "init ignore")
                return
            }

            if(!MediaServiceImpl.instance.isDPInited()){
                // Without a view no retry is posted, and the build waits for the next event or
                // onVisible.
                view?.postDelayed({ initDrawWidget() }, 100)
                return
            }
            isInited = true
            // Both counts start at 5 and keep that value if the config is empty, is not valid JSON
            // or lacks the keys.
            var friend = 5
            var lock = 5
            try {
                val csjVideoConfig = Preference.getInstance().get("key_csj_video_config", "")
                LePlayLog.i(TAG, "initDrawWidget, csjVideoConfig: $csjVideoConfig")
                if(!TextUtils.isEmpty(csjVideoConfig)){
                    // A malformed string throws here and the catch leaves both counts unchanged,
                    // e.g. a lone brace gives 5 and 5, while {"free_series":3} gives 3 and 5.
                    val params = org.json.JSONObject(csjVideoConfig)
                    friend = params.optInt("free_series", 5) // 免费前多少集
                    lock = params.optInt("unlock_series", 5)
                }
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }

            val config = DPDramaDetailConfig
                .obtain("common")
            // The free count goes both to the detail config and, through dramaFree below, to the
            // draw params, so both receive the same value.
            config.freeSet(friend)
                .lockSet(lock)

            dpWidget = DPHolder.getInstance()
                .buildDrawWidget(
                    DPWidgetDrawParams.obtain()
                        .adOffset(0)
                        .drawContentType(4)
                        .drawChannelType(1)
                        .hideFollow(false)
                        .hideChannelName(true)
                        .hideClose(true, null)
                        .showGuide(false)
                        .dramaFree(friend)
                        .dramaDetailConfig(config))
            // Carries over visibility recorded before the widget existed.
            dpWidget?.fragment?.userVisibleHint = isFragmentVisible
            dpWidget?.run {
                // The return exits initDrawWidget itself, not just the run block.
                if (!isAdded) {
                    return
                }
                childFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, fragment)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    fun onVisible() {
        Log.i(TAG, "onVisible")
        // Builds on the first call; the flag is set afterwards, so a fresh widget first receives
        // the previous visibility before the calls below mark it visible.
        initDrawWidget()

        isFragmentVisible = true
        dpWidget?.fragment?.onResume()
        dpWidget?.fragment?.onHiddenChanged(false)
        dpWidget?.fragment?.setUserVisibleHint(true)
    }

    fun onInvisible() {
        Log.i(TAG, "onInvisible")

        isFragmentVisible = false
        // Mirrors onVisible in reverse; while dpWidget is null these calls do nothing and only the
        // flag changes.
        dpWidget?.fragment?.onPause()
        dpWidget?.fragment?.onHiddenChanged(true)
        dpWidget?.fragment?.setUserVisibleHint(false)
    }
    companion object {
        const val TAG = "RecommendFragment"

        fun newInstance() = RecommendFragment()
    }
}
