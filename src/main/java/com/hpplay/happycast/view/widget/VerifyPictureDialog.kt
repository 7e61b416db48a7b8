/*
 * Shows a non-cancelable grid of verification pictures for the device uid, with a countdown on the
 * cancel button. Picking a picture sends its id to the device through the source SDK and closes
 * the dialog. Pressing cancel sends a cancel message, disconnects and closes it, and reaching zero
 * just closes it. A timer started in the constructor ticks once per second and posts to the UI
 * thread. Every dismissal stops the timer and calls the listener's onCancel, whichever way the
 * dialog closed.
 */
package com.hpplay.happycast.view.widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.R
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.IAPICallbackListener
import com.hpplay.waterrabbit.helper.getUid

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

class VerifyPictureDialog(
    private val activity: Activity,
    private val uid: String,
    time: String,
    pictures: List<VerifyPictureBean>,
    dialogListener: DialogUtils.DialogListener?
) :
    Dialog(activity, R.style.Dialog_Common) {
    private var recyclerView: RecyclerView
    /**
     * Set again from COUNT_TIME in showPictureList after the constructor has stored the requested
     * time, so this initial value is overwritten.
     */
    private var mTotalTime = COUNT_TIME
    private lateinit var tvCancel: TextView
    private val timer = Timer()
    /**
     * Each tick shows the remaining seconds, then decrements. With time "3" the button reads 3s,
     * 2s, 1s and 0s, and the dialog dismisses on the 0s tick, about three seconds after start. If
     * the activity is finishing, the timer is cancelled instead of dismissing.
     */
    private val timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            activity.runOnUiThread {
                tvCancel.text =
                    String.format(
                        activity.getString(R.string.cancel_with_delay),
                        "$mTotalTime" + "s"
                    )
                if (mTotalTime == 0) {
                    if (!activity.isFinishing) {
                        dismiss()
                    } else {
                        timerTask.cancel()
                        timer.cancel()
                    }
                }
                mTotalTime--
            }
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.verify_picture_dialog, null, false)
        val window = window
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = WRAP_CONTENT
        params?.height = WRAP_CONTENT
        window?.attributes = params
        setCancelable(false)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        // time must parse as an integer, or toInt throws.
        COUNT_TIME = time.toInt()
        showPictureList(pictures)
        // tvCancel is assigned here, before the timer is scheduled below, so the first tick never
        // reads it uninitialized.
        tvCancel = view.findViewById<TextView>(R.id.tvCancel)!!
        tvCancel.text =
            String.format(activity.getString(R.string.cancel_with_delay), "$mTotalTime" + "s")
        tvCancel.setOnClickListener {
            mTotalTime = 0
            cancelVerify()
        }
        // Runs on every dismissal, including after a picture is chosen, so onCancel reports that
        // the dialog closed, not only that the user cancelled.
        setOnDismissListener {
            timerTask.cancel()
            timer.cancel()
            dialogListener?.onCancel()
        }
        setContentView(view)
        timer.schedule(timerTask, 0, 1000)
    }

    private fun showPictureList(pictures: List<VerifyPictureBean>?) {
        mTotalTime = COUNT_TIME
        // The shared picture adapter shows the dialog package's picture bean.
        val pictureAdapter = VerifyPictureAdapter(activity, pictures.orEmpty().map {
            com.bytedance.sdk.commonsdk.biz.proguard.dialog.VerifyPictureBean(it.id, it.picUrl)
        })
        // A picture with a null id is sent with an empty id.
        pictureAdapter.setOnItemClickListener { data ->
            verifyPictures(data.getPictureId() ?: "")
        }
        recyclerView.adapter = pictureAdapter
        // Lays out the pictures in two columns that scroll vertically.
        val layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
    }

    /**
     * The request carries the local id from getUid as suid, the device uid and the chosen picture
     * id. The dialog dismisses right away without waiting for onResult.
     */
    private fun verifyPictures(picId: String) {
        val json = JSONObject()
        json.put("suid", getUid())
        json.put("uid", uid)
        json.put("picId", picId)
        LelinkSourceSDK.getInstance()
            .setOption(
                2097232,
                16777727,
                uid,
                json.toString(),
                object : IAPICallbackListener {
                    override fun onResult(i: Int, o: Any?) {
                        LePlayLog.i(
                            "VerifyPictureDialog",
                            "action:" + i + " result=" + o
                        )
                        // A result equal to the integer -1 shows a send-failure toast. Other
                        // results are only logged.
                        if (o == -1) ToastUtils.toastMessage(R.string.send_im_msg_fail)
                    }

                }
            )
        dismiss()
    }

    /**
     * Sends a cancel request with suid and uid but no picture id. It then disconnects the current
     * connection through SDKManager and shows the finished toast without waiting for the SDK
     * result.
     */
    private fun cancelVerify() {
        val json = JSONObject()
        json.put("suid", getUid())
        json.put("uid", uid)
        LelinkSourceSDK.getInstance()
            .setOption(
                2097232,
                16777983,
                uid,
                json.toString(),
                object : IAPICallbackListener {
                    override fun onResult(i: Int, o: Any?) {
                        LePlayLog.i(
                            "VerifyPictureDialog",
                            "action:" + i + " result=" + o
                        )
                    }

                }
            )
        SDKManager.getInstance().disConnect()
        ToastUtils.toastMessage(R.string.verify_over)
        dismiss()
    }

    companion object {
        /**
         * Shared by every instance and overwritten by each constructor before its countdown
         * starts.
         */
        private var COUNT_TIME = 15
    }
}
