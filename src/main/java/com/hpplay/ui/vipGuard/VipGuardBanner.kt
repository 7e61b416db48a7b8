/*
 * Shows a membership banner inside a given FrameLayout, driven by an account-guard provider and by
 * AccountStateEvent events. The init block looks up IAccountGuardProvider through ARouterUtils,
 * prepares it, and listens for auth updates. It then hides the container and registers on
 * LeboEvent. startCheck asks the provider for rights, and the result code picks a member banner,
 * event listening, or a paused-playback dialog. syncCount switches between ad and free-trial
 * banners, or tears everything down through hideGuard. View changes are posted to the layout's
 * queue, so they run in call order, and visibility is gated by blockShow and showBanner.
 */
package com.hpplay.ui.vipGuard

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.member.dialog.guard.CloudMirrorGuard
import com.hpplay.member.dialog.guard.LocalMirrorGuard
import com.hpplay.member.dialog.guard.MemberGuardDialog

class VipGuardBanner(var layout: FrameLayout) {
    /**
     * Current banner content whose views sit in layout. Null means nothing is shown; hideGuard
     * resets it to null.
     */
    var state: IState? = null
    private var accountGuardProvider: IAccountGuardProvider? = null
    /**
     * Set by the container while scrolled away. While it is true, setContainerVisible ignores
     * VISIBLE; null, after hideGuard, counts as not blocked.
     */
    var blockShow: Boolean? = null
    /**
     * Must be true for VISIBLE to take effect. It is set true when content is chosen, and false by
     * startCheck and hideGuard.
     */
    var showBanner: Boolean? = null
    /**
     * Keeps register and unregister on LeboEvent paired, so repeated calls are no-ops.
     */
    private var hasRegisterEventBus = false
    private var memberGuardDialog: MemberGuardDialog? = null

    companion object {
        val TAG = "VipGuard"
        val STATE_VIP = "vip"
        val STATE_TRY = "try"
        val STATE_TRY_AD = "tryAD"

        val EVENT_GET_REWARD = 1
        val EVENT_COUNT = 2
        val EVENT_DATA_AD_TIME = 3
        val EVENT_DATA_FREE_TIME = 4
        val EVENT_AUTH_UPDATE = 5
    }

    init {
        // If no provider is found, every accountGuardProvider?. call below is skipped, and the
        // banner only reacts to events.
        val vipGuardProvider = ARouterUtils.getProvider(IAccountGuardProvider::class.java)
        LePlayLog.i(TAG, "vipGuardProvider=$vipGuardProvider")
        if (vipGuardProvider != null) {
            accountGuardProvider = vipGuardProvider
        }
        accountGuardProvider?.run {
            prepare()
            // Only EVENT_AUTH_UPDATE with an Int of 0 or more is handled. 0 tears the banner down
            // through showVip's check; negative values are ignored.
            registerEventCallback { t, obj ->
                LePlayLog.i(TAG, "eventCallback:$t,$obj")
                when (t) {
                    EVENT_AUTH_UPDATE -> {
                        if (obj is Int) if (obj >= 0) showVip(obj)
                    }
                }
            }
        }
        // Non-VISIBLE values are always applied, so the container starts hidden until content
        // arrives.
        setContainerVisible(View.INVISIBLE)
        registerEventBus()
    }

    internal fun hideGuard(from: String) {
        // Logs whether the container was still showing (not GONE) when hidden.
        LePlayLog.i(TAG, "hideGuard from $from:${layout.visibility != View.GONE}")
        // Stops syncCount deliveries; startCheck code 1 registers again.
        unRegisterEventBus()
        showBanner = false
        blockShow = null
        state = null
        // Posted so the removal runs after any state or content updates already queued.
        layout.post {
            layout.removeAllViews()
            setContainerVisible(View.GONE)
        }
    }

    private fun registerEventBus() {
        if (hasRegisterEventBus) return
        hasRegisterEventBus = true
        LeboEvent.getDefault().register(this)
    }

    /**
     * VISIBLE needs blockShow not true and showBanner true. For example, blockShow null with
     * showBanner true shows the banner, but blockShow true keeps it hidden. Any other value is
     * applied as is.
     */
    private fun setContainerVisible(visible: Int) {
        if (visible == View.VISIBLE) {
            if (blockShow != true && showBanner == true) {
                layout.visibility = visible
            }
        } else {
            layout.visibility = visible
        }
    }

    private fun showAuthView() {
        if (state?.state != STATE_TRY) {
            layout.post {
                setContainerVisible(View.INVISIBLE)
                // An existing state's views are removed first, so two inflated layouts don't stack
                // in the container.
                state = if (state == null) {
                    FreeTrialState(layout)
                } else {
                    layout.removeAllViews()
                    FreeTrialState(layout)
                }
            }
        }
    }

    private fun showVip(remindDay: Int) {
        // A remaining day count of 0 or less ends the banner instead of showing it.
        if (remindDay <= 0) {
            hideGuard("show vip")
            return
        }
        if (state?.state != STATE_VIP) {
            layout.post {
                setContainerVisible(View.INVISIBLE)
                val currentState = state
                state = when {
                    currentState == null -> {
                        VipState(layout)
                    }
                    currentState.state != STATE_VIP -> {
                        layout.removeAllViews()
                        VipState(layout)
                    }
                    else -> currentState
                }
            }
        }
        // Set before posting so the queued VISIBLE call passes the showBanner gate.
        showBanner = true
        // Queued after the state-building runnable, so setContent reaches the newly built state.
        layout.post {
            state?.setContent(remindDay)
            setContainerVisible(View.VISIBLE)
        }
    }

    private fun startShowMirrorAD(overLimit: Boolean) {
        if (state?.state != STATE_TRY_AD) {
            layout.post {
                setContainerVisible(View.INVISIBLE)
                if (state == null) {
                    // The ADState click action passes the current activity to the provider's
                    // adGuardToBuyVip.
                    state = ADState(layout, overLimit) {
                        accountGuardProvider?.adGuardToBuyVip(ActivityLifecycle.getInstance().currentActivity)
                    }
                    setContainerVisible(View.INVISIBLE)
                } else {
                    layout.removeAllViews()
                    state = ADState(layout, overLimit) {
                        accountGuardProvider?.adGuardToBuyVip(ActivityLifecycle.getInstance().currentActivity)
                    }
                }
                // Hooked up each time an ADState is built. An EVENT_GET_REWARD result clears the
                // views and hides the guard, which also unregisters events.
                accountGuardProvider?.startShowMirrorADCallback(ActivityLifecycle.getInstance().currentActivity) { code, url ->
                    if (code == EVENT_GET_REWARD) {
                        layout.removeAllViews()
                        state = null
                        hideGuard("ad reward")
                    }
                }
            }
        }
    }


    private fun unRegisterEventBus() {
        if (hasRegisterEventBus) {
            hasRegisterEventBus = false
            LeboEvent.getDefault().unRegister(this)
        }
    }

    /**
     * 容器解绑时的回收回调
     */
    fun recycle() {
        LePlayLog.i(TAG, "recycle")
        // Captured before hideGuard nulls state, so the provider learns which state was showing.
        val currentStateName = state?.state
        hideGuard("recycle")
        accountGuardProvider?.recycle(currentStateName)
    }

    fun setExpansionScreen(isExpansionScreen: Boolean) {
        accountGuardProvider?.setExpansionScreen(isExpansionScreen)
    }

    /**
     * @param mirrorActionCallback 校验后观看是否有投屏权限的回调
     */
    fun startCheck(mirrorActionCallback: (Boolean) -> Unit) {
        // Nothing shows until a result below sets showBanner true again.
        showBanner = false
        accountGuardProvider?.checkRight { code, data ->
            when (code) {
                // Member: a positive Int day count shows the member banner; any other data keeps
                // the container invisible.
                2 -> {
                    //是会员
                    if (data is Int && data > 0) {
                        showVip(data)
                    } else {
                        setContainerVisible(View.INVISIBLE)
                    }
                }
                // Free uses remain: re-registers so syncCount gets counts even after an earlier
                // hideGuard.
                1 -> {
                    //还余有免费体验次数
                    registerEventBus()
                }
                // No uses left: playback pauses and a dialog is created once and reused.
                // Dismissing it reports true and stops playback. The layout's context must be an
                // Activity for the cast.
                0 -> {
                    //没有次数浮层弹窗
                    SDKManager.getInstance().pausePlay()
                    if (memberGuardDialog == null) {
                        memberGuardDialog =
                            MemberGuardDialog(layout.context as Activity).apply {
                                setOnDismissListener {
                                    mirrorActionCallback.invoke(true)
                                    SDKManager.getInstance().stopPlay()
                                }
                            }
                    }
                    // Dialog content depends on whether the current mirror is a cloud mirror.
                    memberGuardDialog?.showContent(if (SDKManager.getInstance().isCloudMirror) CloudMirrorGuard() else LocalMirrorGuard())
                }
            }
        }
    }

    /**
     * Delivered by LeboEvent only while this banner is registered.
     */
    @LeboSubscribe
    fun syncCount(event: AccountStateEvent) {
        if (event.value == 0) {
            accountGuardProvider?.onCountOver(event.type)
            hideGuard("count over")
        } else {
            // A negative Long value ends the guard without touching content.
            if (event.value is Long && (event.value as Long) < 0) {
                hideGuard("event value less then 0")
                return
            } else {
                // Other types leave the current state in place and only update its content below.
                if (event.type == EVENT_DATA_AD_TIME) {
                    showBanner = true
                    startShowMirrorAD(event.overLimit)
                } else if (event.type == EVENT_DATA_FREE_TIME) {
                    showBanner = true
                    showAuthView()
                }
                // Queued after any view switch, so the content goes to the state just built.
                layout.post {
                    state?.setContent(event.value)
                    setContainerVisible(View.VISIBLE)
                }
            }
        }
    }
}
