/*
 * Contract for an account-guard provider: preparation, mirror-ad callbacks, routing to VIP
 * purchase, count-over and rights checks, an expansion-screen flag, event registration and
 * recycling by state name.
 */
package com.hpplay.ui.vipGuard

import android.app.Activity

interface IAccountGuardProvider {
    fun prepare()
    fun startShowMirrorADCallback(activity: Activity?, callback: (Int, Any?) -> Unit)
    fun adGuardToBuyVip(activity: Activity?)
    fun onCountOver(type: Int): Boolean
    fun setExpansionScreen(isExpansionScreen: Boolean)
    fun checkRight(callback: (Int, Int) -> Unit)
    fun recycle(state: String?)

    /**
     * 注册事件回调
     */
    fun registerEventCallback(callback: (Int, Any?) -> Unit)

}
