/*
 * Hosts a drama draw-feed widget from the short-video SDK in a child fragment and relays
 * visibility to it by hand. initDrawWidget builds the widget lazily, triggered either by a
 * DPStartEvent from the event bus registered in onViewCreated or by the parent calling onVisible.
 * While the SDK is not ready it retries every 100 ms through the view's handler; once built, the
 * widget's fragment replaces the contents of fl_container. onVisible and onInvisible keep
 * isFragmentVisible in step and forward resume or pause, hidden and user-visible hints to the
 * widget fragment, since the platform lifecycle overrides here only log.
 */
package com.hpplay.pangrowth

import android.os.Bundle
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

class FollowFragment : Fragment() {

    /**
     * Null until a build succeeds; the forwards in onVisible and onInvisible use safe calls, so
     * before then they only change isFragmentVisible.
     */
    private var dpWidget: IDPWidget? = null

    /**
     * Last visibility reported by the parent, copied into the widget fragment's user-visible hint
     * when the widget is first built.
     */
    private var isFragmentVisible = false

    /**
     * Set as soon as a build goes ahead, so repeated events or onVisible calls never build a
     * second widget.
     */
    private var isInited = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is ignored and the layout is inflated without a parent, so the root's
        // layout params from the container are not applied.
        return LayoutInflater.from(context).inflate(R.layout.media_fragment_wrapper, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LeboEvent.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onViewCreated.
        LeboEvent.getDefault().unRegister(this)
    }

    @LeboSubscribe
    fun onEvent(event: DPStartEvent) {
        LePlayLog.i(TAG, "onEvent")
        initDrawWidget()
    }

    override fun onResume() {
        super.onResume()
        LePlayLog.i(TAG, "onResume, isFragmentVisible:" + isFragmentVisible)
    }

    override fun onPause() {
        super.onPause()
        LePlayLog.i(TAG, "onPause")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LePlayLog.i(TAG, "setUserVisibleHint $isVisibleToUser")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LePlayLog.i(TAG, "onHiddenChanged $hidden")
    }

    private fun initDrawWidget() {
        // Locks on the class object, so builds are serialized across every instance, not just this
        // one.
        synchronized(FollowFragment::class) {
            if (isInited) {
                Log.i("RecommendFragment", "init ignore")
                return
            }

            if(!MediaServiceImpl.instance.isDPInited()){
                // view is null once the fragment's view is gone; then no retry is posted and
                // nothing happens until the next event or onVisible.
                view?.postDelayed({ initDrawWidget() }, 100)
                return
            }
            isInited = true

            val config = DPDramaDetailConfig
                .obtain("common")

            dpWidget = DPHolder.getInstance()
                .buildDrawWidget(
                    DPWidgetDrawParams.obtain()
                        .adOffset(0)
                        .drawContentType(4)
                        .drawChannelType(2)
                        .hideFollow(false)
                        .hideChannelName(true)
                        .hideClose(true, null)
                        .showGuide(false)
                        .dramaDetailConfig(config))
            // Applies visibility recorded before the widget existed, e.g. if onInvisible ran first
            // the hint starts false.
            dpWidget?.fragment?.userVisibleHint = isFragmentVisible
            dpWidget?.run {
                // Inside run, isAdded and childFragmentManager belong to this fragment, and the
                // return leaves initDrawWidget itself when it is not attached.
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
        LePlayLog.i(TAG, "onVisible")

        // Runs before the flag is set, so a widget built here first gets the previous value of
        // isFragmentVisible, which the calls below then switch to visible.
        initDrawWidget()

        isFragmentVisible = true
        dpWidget?.fragment?.onResume()
        dpWidget?.fragment?.onHiddenChanged(false)
        dpWidget?.fragment?.setUserVisibleHint(true)
    }

    fun onInvisible() {
        LePlayLog.i(TAG, "onInvisible")

        isFragmentVisible = false
        dpWidget?.fragment?.onPause()
        dpWidget?.fragment?.onHiddenChanged(true)
        dpWidget?.fragment?.setUserVisibleHint(false)
    }
    companion object {
        const val TAG = "FollowFragment"

        fun newInstance() = FollowFragment()
    }
}
