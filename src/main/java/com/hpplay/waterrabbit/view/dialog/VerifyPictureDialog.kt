/*
 * Shows a dialog where the user picks a picture to pass a verification between this sender and the
 * receiver `uid`, with a 15-second countdown. On creation it loads pictures through the view model
 * and shows them in a two-column grid; tapping one sends that item's `bizKey` to be checked. A
 * one-second timer counts down on the UI thread and dismisses the dialog at zero. Every exit goes
 * through the dismiss listener, which stops the timer, stores the outcome in preferences and
 * passes `success` to the callback.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.adapter.VerifyPictureAdapter
import com.hpplay.waterrabbit.bean.VerifyPictureBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.utils.PreferenceUtils
import com.hpplay.waterrabbit.viewmodel.ChooseCastContentViewModel
import com.hpplay.waterrabbit.vm.observeState

import java.util.Timer
import java.util.TimerTask

class VerifyPictureDialog(
    val activity: androidx.fragment.app.FragmentActivity,
    val uid: String,
    private val viewModel: ChooseCastContentViewModel,
    val maxFailCount: Int,
    private val onVerifyCallback: ((success: Boolean) -> Unit)? = null,
) :
    Dialog(activity, com.hpplay.waterrabbit.R.style.Dialog_Common) {

    /**
     * Counts failures in this dialog only; on dismiss it is added to the stored total rather than
     * replacing it.
     */
    var verifyFailCount = 0
    /**
     * Set only by a successful verify response; it decides which branch the dismiss listener
     * takes.
     */
    var success = false
    /**
     * When true, an unsuccessful dismiss also sends a cancel action to the server.
     */
    private var notifyCancel = true
    private lateinit var recyclerView: RecyclerView
    private lateinit var loading: ProgressBar
    private lateinit var tvCancel: TextView


    private val COUNT_TIME = 15//验证图片倒计时：单位s
    /**
     * Seconds left, also read as a flag: if it is zero at dismiss, the exit came from a timeout or
     * the cancel button, and that counts as one more failure.
     */
    var mTotalTime = COUNT_TIME
    private var timer = Timer()
    /**
     * Runs on the `Timer` thread, so it switches to the UI thread before touching the `TextView`
     * or calling `dismiss`.
     */
    private var timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    mTotalTime--
                    tvCancel.text = String.format(activity.getString(R.string.cancel_with_delay), "${mTotalTime}s")
                    // Dismissing at zero lets the listener cancel the timer; if the activity is
                    // finishing, the timer is cancelled directly without dismissing.
                    if (mTotalTime == 0) {
                        if (!activity.isFinishing) {
                            dismiss()
                        } else {
                            timerTask.cancel()
                            timer.cancel()
                        }
                    }
                }

            })
        }
    }

    fun disableNotifyCancel() {
        notifyCancel = false
    }

    init {
        val view = LayoutInflater.from(context).inflate(com.hpplay.waterrabbit.R.layout.verify_picture_dialog, null, false)
        val params = window?.attributes?.apply {
            gravity = Gravity.CENTER
        }
        params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        recyclerView = view.findViewById(com.hpplay.waterrabbit.R.id.recyclerView)
        loading = view.findViewById(com.hpplay.waterrabbit.R.id.loading)
        tvCancel = view.findViewById(com.hpplay.waterrabbit.R.id.tvCancel)
        tvCancel.text = String.format(activity.getString(R.string.cancel_with_delay), "${mTotalTime}s")
        // Forcing the count to zero makes a manual cancel count as a failure, just like a timeout.
        tvCancel.setOnClickListener {
            mTotalTime = 0
            dismiss()
        }
        setOnDismissListener {
            timerTask.cancel()
            timer.cancel()
            // Example: the stored count is 2, the user makes one wrong pick, then time runs out.
            // `verifyFailCount` becomes 2 and the stored count becomes 4.
            if (!success) {
                if (notifyCancel) {
                    cancelVerify()
                }
                if (mTotalTime == 0) {
                    verifyFailCount++
                }
                PreferenceUtils.getInstance()
                    .put(PreferenceUtils.KEY_LAST_VERIFY_FAIL_TIME, System.currentTimeMillis())
                val get = PreferenceUtils.getInstance().get(PreferenceUtils.KEY_VERIFY_FAIL_COUNT, 0)
                PreferenceUtils.getInstance().put(PreferenceUtils.KEY_VERIFY_FAIL_COUNT, get + verifyFailCount)
            } else {
                // A success resets the stored failure count to 0.
                PreferenceUtils.getInstance().put(PreferenceUtils.KEY_VERIFY_FAIL_COUNT, 0)
            }
            Log.i("VerifyPictureDialog", "success: $success ,verifyFailCount : $verifyFailCount")
            onVerifyCallback?.invoke(success)
        }
        setContentView(view)
        getVerifyPictures()
        // The delay is 0, so the first tick runs at once and the label drops from 15s to 14s
        // almost straight away.
        timer.schedule(timerTask, 0, 1000)
    }


    /**
     * Asks for pictures for this receiver/sender pair. On failure only a toast is shown: the
     * loading bar stays and the countdown keeps running.
     */
    fun getVerifyPictures() {
        val map = HashMap<String, String>()
        map["receiver"] = uid
        map["sender"] = getUid()
        viewModel.getVerifyPictures(map).observeState(activity) {
            onSuccess {
                loading.visibility = View.GONE
                showPictureList(it)
            }
            onFailure { code, msg ->
                val s = if (TextUtils.isEmpty(msg)) "" else msg
                Toast.makeText(
                    WrApplication.application,
                    String.format(activity.getString(R.string.get_verify_picture_fail), s),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun showPictureList(list: List<VerifyPictureBean>?) {
        // Restarts the countdown each time a new set is shown, including the reload after a wrong
        // pick.
        mTotalTime = COUNT_TIME
        // A null list gives an empty grid.
        val adapter = VerifyPictureAdapter(activity, list ?: arrayListOf())
        adapter.setOnItemClickListener {
            // An item with no `bizKey` is sent as an empty string.
            verifyPictures(it.bizKey ?: "")
        }
        recyclerView.adapter = adapter
        val manager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = manager
    }

    private fun verifyPictures(value: String) {
        val map = HashMap<String, String>()
        map["receiver"] = uid
        map["sender"] = getUid()
        map["verifyValue"] = value
        map["action"] = "verifyImage"
        // On a failure, the dialog closes once `verifyFailCount` reaches `maxFailCount`. For
        // example, with a max of 3 the third wrong pick dismisses; otherwise a fresh set of
        // pictures is loaded.
        viewModel.verifyPictures(map).observeState(activity) {
            onSuccess {
                // This must be set before `dismiss()` so the listener takes the success branch.
                success = true
                dismiss()
                Toast.makeText(WrApplication.application, activity.getString(R.string.verify_picture_success), Toast.LENGTH_SHORT).show()
                DataReportHelper.connectEvent("app_connection", "conn_permit_check", uid)
            }
            onFailure { code, msg ->
                DataReportHelper.connectEvent("app_connection", "conn_permit_check", uid, "00", code.toString(), 0)
                verifyFailCount++
                val s = if (TextUtils.isEmpty(msg)) "" else msg
                Toast.makeText(
                    WrApplication.application,
                    java.lang.String.format(activity.getString(R.string.verify_picture_fail), s),
                    Toast.LENGTH_SHORT
                ).show()
                if (verifyFailCount >= maxFailCount) {
                    dismiss()
                } else {
                    getVerifyPictures()
                }
            }
        }

    }

    /**
     * Sends a cancel action with an empty `verifyValue`; the result is observed but ignored.
     */
    private fun cancelVerify() {
        val map = HashMap<String, String>()
        map["receiver"] = uid
        map["sender"] = getUid()
        map["verifyValue"] = ""
        map["action"] = "cancel"
        viewModel.verifyPictures(map).observeState(activity) {

        }

    }
}
