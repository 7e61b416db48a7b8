/*
 * Guards an action on one TV behind a picture check and locks it out for a while after too many
 * failures. verify() reads the stored fail count and last fail time. It then either rejects at
 * once with a toast or sends an IM query for the TV uid. The reply comes back as a PassMsgEvent
 * through EventBus and opens a VerifyPictureDialog, which gets the remaining attempts and the
 * caller's callback. An IMEvent with action "cancel" closes that dialog. Because verify registers
 * this object on EventBus, callers must call unregister when they are done.
 */
package com.hpplay.waterrabbit.control

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.event.IMEvent
import com.hpplay.waterrabbit.event.PassMsgEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.utils.PreferenceUtils
import com.hpplay.waterrabbit.view.dialog.VerifyPictureDialog
import com.hpplay.waterrabbit.viewmodel.ChooseCastContentViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VerifyPictureController(val activity: FragmentActivity, val viewModel: ChooseCastContentViewModel,val verifyType: Int) {
    val TAG = "VerifyPictureController"

    private val handler = Handler(Looper.getMainLooper())
    private var uid: String? = null
    /**
     * These defaults are used when the stored settings are missing or not numbers; getConfig
     * overwrites them.
     */
    private var maxFailCount = 3
    /**
     * Reloaded from preferences on each verify. This class only reads it or resets it to 0.
     */
    private var failCount = 0
    private var maxFailTimeInMinutes = 1
    /**
     * This flag makes register and unregister harmless to call more than once.
     */
    private var register = false
    private var onVerifyCallback: ((Boolean) -> Unit)? = null
    /**
     * Only one dialog is kept; a new reply dismisses the previous one first.
     */
    private var verifyDialog: VerifyPictureDialog? = null

    companion object {
        const val QUERY_TV_IS_IN_HOME = 1003
        const val VERIFY_MODIFY_TV_NAME = 1 //修改电视名称
        const val VERIFY_CAST_TV = 2 //投屏
    }

    init {
        getConfig()
    }

    private fun register() {
        if (register) {
            return
        }
        register = true
        EventBus.getDefault().register(this)
    }

    fun unregister() {
        if (!register) {
            return
        }
        register = false
        EventBus.getDefault().unregister(this)
    }
    /**
     * On lockout the callback gets false right away. Otherwise it is passed to the dialog later.
     */
    fun verify(tvUid: String, callback: ((Boolean) -> Unit)?) {
        // Registration happens before the query is sent, so the reply event reaches onEvent.
        register()
        this.onVerifyCallback = callback
        uid = tvUid
        failCount = PreferenceUtils.getInstance().get(PreferenceUtils.KEY_VERIFY_FAIL_COUNT, 0)
        Logger.i(
            TAG,
            "tvUid : $tvUid , time: $maxFailTimeInMinutes ,maxCount : $maxFailCount, failCount: $failCount"
        )
        if (failCount >= maxFailCount) {
            val get = PreferenceUtils.getInstance()[PreferenceUtils.KEY_LAST_VERIFY_FAIL_TIME, 0L]
            // The lockout ends maxFailTimeInMinutes × 60000 ms after the last failure. With 3
            // minutes, a call 120000 ms after the failure is rejected; one 190000 ms after it
            // resets the count and goes on.
            if (System.currentTimeMillis() > get + maxFailTimeInMinutes * 60 * 1000) {
                // 超时重置
                PreferenceUtils.getInstance().put(PreferenceUtils.KEY_VERIFY_FAIL_COUNT, 0)
                failCount = 0
                Logger.i(TAG, "time passed， reset count")
            } else {
                onVerifyCallback?.invoke(false)
                val string = activity.getString(R.string.verify_reject_tip)
                // The reject tip is filled in with the lockout length in minutes.
                val tip = String.format(string, maxFailTimeInMinutes)
                Toast.makeText(WrApplication.getApplication(), tip, Toast.LENGTH_SHORT)
                    .show()
                return
            }
        }
        LelinkHelper.getInstance().sendIMMsg(QUERY_TV_IS_IN_HOME, tvUid)
        DataReportHelper.castEvent("request_receiver_live_status")
    }

    private fun getConfig() {
        // Both settings are stored as strings; the elvis operator covers a null result.
        val errorCount = PreferenceUtils.getInstance()["verify_image_error_count", "3"] ?: "3"
        val verifyImageTimeout = PreferenceUtils.getInstance()["verify_image_timeout", "3"] ?: "3"
        // If either value fails to parse, the parse stops there. So a valid error count with a bad
        // timeout keeps the default timeout.
        try {
            maxFailCount = errorCount.toInt()
            maxFailTimeInMinutes = verifyImageTimeout.toInt()
        } catch (e: Exception) {
        }
    }


    @Subscribe
    fun onEvent(msgEvent: PassMsgEvent) {
        val data = msgEvent.data ?: return
        val passtype: Int = data.passtype ?: return
        when (passtype) {
            206 -> {
                val currentUid = uid
                // A dialog opens only when state is 1 and verify has already set a uid. Other
                // passtypes and states are ignored.
                if (data.state == 1 && currentUid != null) {
                    if (verifyDialog != null) {
                        verifyDialog?.dismiss()
                    }
                    // When the activity is finishing, no new dialog is shown.
                    if (activity.isFinishing ) {
                        return
                    }
                    verifyDialog =
                        VerifyPictureDialog(activity, currentUid, viewModel, maxFailCount - failCount, onVerifyCallback)
                    verifyDialog?.show()
                }
            }
        }
    }

    @Subscribe
    fun onEvent(msgEvent: IMEvent) {
        when (msgEvent.type) {
            50336767 -> {
                Logger.i(TAG, "CANCEL_VERIFY:" + msgEvent.action)
                // Only the action "cancel" closes the dialog. Other actions of this type are just
                // logged.
                if ("cancel" == msgEvent.action) {
                    // disableNotifyCancel is called before dismiss, in that order.
                    verifyDialog?.let {
                        it.disableNotifyCancel()
                        it.dismiss()
                    }
                }

            }
        }
    }

}
