/*
 * Relays cast player callbacks to SearchActivity, posting each handled event onto the UI thread so
 * views and activity state are touched there. Start marks the session as mirror when the bean has
 * no URL and push otherwise. Stop and error both clear the mirroring flag, cast source and guard,
 * reset the cast button and notify the current fragment. Position and volume updates are ignored.
 */
package com.hpplay.happycast.search

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.event.IEventCallback
import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.R
import com.hpplay.sdk.source.bean.CastBean

class CastStateListener(private val searchActivity: SearchActivity) : LelinkPlayerListenerImpl("SearchActivity") {

    override fun onStart(castBean: CastBean) {
        // Passing this lets the guard callback reuse onStop, so a guard-triggered stop follows the
        // same UI-thread path as a player stop.
        searchActivity.runOnUiThread { handleCastStart(castBean, searchActivity, this) }
    }

    override fun onStop(castBean: CastBean?) {
        searchActivity.runOnUiThread { handleCastStop(searchActivity) }
    }

    override fun onError(castBean: CastBean?, what: Int, extra: Int) {
        searchActivity.runOnUiThread { handleCastError(extra, searchActivity) }
    }

    override fun onPositionUpdate(castBean: CastBean?, position: Long, duration: Long) {
    }

    override fun onVolumeChanged(castBean: CastBean?, volume: Float) {
    }

    companion object {
        private fun handleCastStart(
            castBean: CastBean, searchActivity: SearchActivity, castStateListener: CastStateListener
        ) {
            // An empty URL is treated as a mirror session; a non-empty URL as a pushed media cast.
            if (TextUtils.isEmpty(castBean.url)) {
                SearchActivity.setCastSource(searchActivity, "mirror")


                //super vip 卫士检测
                SearchActivity.getVipGuard(searchActivity)?.startCheck {
                    // When the guard check reports true, playback is halted and onStop(null) then
                    // posts handleCastStop, resetting the flag, button and fragment.
                    if (it) {
                        SDKManager.getInstance().stopPlay()
                        castStateListener.onStop(null)
                    }

                }

                searchActivity.isMirroring = true
                SearchActivity.getCastButton(searchActivity)?.setImageResource(R.drawable.cast_stop)
                if (TextUtils.isEmpty(castBean.url)) {
                    // The activity's URL, when present, is checked so the page can be switched to
                    // landscape.
                    SearchActivity.getUrl(searchActivity)?.let {
                        SearchActivity.checkLandscapeModeFor(
                            searchActivity, it
                        )
                    }
                }
            } else {
                // A push session releases the guard instead of starting a check.
                SearchActivity.setCastSource(searchActivity, "push")
                //super vip 卫士检测
                SearchActivity.getVipGuard(searchActivity)?.recycle()
            }
        }

        private fun handleCastError(extra: Int, searchActivity: SearchActivity) {
            // Extra code 211002 shows the mirror_cancel string; any other code shows a fixed
            // failure text.
            if (extra == 211002) {
                ToastUtils.toastMessage(R.string.mirror_cancel)
            } else {
                ToastUtils.toastMessage("投屏失败")
            }
            searchActivity.isMirroring = false
            SearchActivity.setCastSource(searchActivity, null)

            //super vip 卫士检测
            SearchActivity.getVipGuard(searchActivity)?.recycle()

            SearchActivity.getCastButton(searchActivity)?.setImageResource(R.drawable.cast_start)
            // The current fragment must implement IEventCallback, as the unchecked cast throws
            // otherwise.
            val fragment = SearchActivity.getCurrentFragment(searchActivity)
            (fragment as IEventCallback).onCastStopped()
        }

        /**
         * Same reset as the error path, with an end toast and no code check.
         */
        private fun handleCastStop(searchActivity: SearchActivity) {
            searchActivity.isMirroring = false
            SearchActivity.setCastSource(searchActivity, null)

            //super vip 卫士检测
            SearchActivity.getVipGuard(searchActivity)?.recycle()
            ToastUtils.toastMessage("投屏结束")
            SearchActivity.getCastButton(searchActivity)?.setImageResource(R.drawable.cast_start)
            (SearchActivity.getCurrentFragment(searchActivity) as IEventCallback).onCastStopped()
        }
    }
}
