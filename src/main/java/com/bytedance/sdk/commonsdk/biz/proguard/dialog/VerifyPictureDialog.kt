/*
 * Shows a centered dialog that the back key cannot dismiss, with a two-column grid of pictures and
 * a cancel label that counts down once per second. Choosing a picture sends its id with both user
 * ids through the SDK's setOption and closes the dialog. Tapping cancel sends an end message,
 * disconnects and closes it, and reaching zero just closes it. Each of these dismissals stops the
 * timer and then calls the optional cancel callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.R
import com.hpplay.happycast.view.widget.VerifyPictureAdapter
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.IAPICallbackListener
import com.hpplay.waterrabbit.helper.getUid
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class VerifyPictureDialog (
        private val activity: Activity,
        private val uid: String,
        time: String,
        pictures: List<VerifyPictureBean>,
        dialogListener: DialogUtils2.CancelCallback?
) : Dialog(activity, R.style.Dialog_Common) {

    private val timer = Timer()
    companion object {
        // Shared by all instances, and each constructor overwrites it with its time argument, so
        // it holds the last value passed.
        private var countdownSeconds = 15
    }

    /**
     * Starts from whatever countdownSeconds held before this construction; setupPictures resets it
     * once the new time is stored.
     */
    private var remaining = countdownSeconds;
    private val countdownTask = object : TimerTask() {
        // Runs on the timer thread, so all view work is posted to the UI thread.
        override fun run() {
            activity.runOnUiThread{
                tvCancel.text = String.format(activity.getString(R.string.cancel_with_delay), "${remaining}s")
                // With time "3" the label shows 3s at once, then 2s, 1s and 0s, and the dialog
                // dismisses on that fourth tick, about three seconds in.
                if (remaining == 0) {
                    // When the activity is finishing, only the timer is stopped, so the dismiss
                    // listener and its callback do not run.
                    if (!activity.isFinishing) {
                        dismiss()
                    } else {
                        timer.cancel()
                    }
                }
                remaining--
            }
        }
    }

    private lateinit var tvCancel:TextView
    private val recyclerView: RecyclerView

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.verify_picture_dialog, null, false)
        window?.let {
            it.attributes = it.attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        setCancelable(false)

        recyclerView = contentView.findViewById(R.id.recyclerView)!!
        // Throws NumberFormatException if time is not a decimal integer.
        countdownSeconds = time.toInt()
        setupPictures(pictures)


        tvCancel = contentView.findViewById(R.id.tvCancel)!!
        tvCancel.text = String.format(activity.getString(R.string.cancel_with_delay), "${remaining}s")
        tvCancel.setOnClickListener {
            remaining = 0
            sendVerifyOver()
        }
        // Picture selection, cancel and the countdown reaching zero all end here.
        setOnDismissListener {
            countdownTask.cancel()
            timer.cancel()
            dialogListener?.onCancel()
        }

        setContentView(contentView)
        timer.schedule(countdownTask, 0, 1000)
    }

    /**
     * Sends the end message built from the local uid (suid) and the peer uid; CancelCallback only
     * logs the outcome, and the disconnect and dismiss follow without waiting for it.
     */
    private fun sendVerifyOver() {
        val jsonObject = JSONObject()
        jsonObject.put("suid", getUid())
        jsonObject.put("uid", uid)
        // Tell the peer that verification has ended, then drop the connection
        LelinkSourceSDK.getInstance().setOption(2097232, 16777983, uid, jsonObject.toString(), CancelCallback())
        SDKManager.getInstance().disConnect()
        ToastUtils.toastMessage(R.string.verify_over)
        dismiss()
    }

    private fun setupPictures(data: List<VerifyPictureBean>?) {
        remaining = countdownSeconds
        val adapter = VerifyPictureAdapter(activity, data ?: ArrayList())
        // A null picture id is sent as an empty string.
        adapter.itemClickListener = {
            submitPicture(it.getPictureId() ?: "")
        }
        recyclerView.adapter = adapter

        val layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Dismisses right after the call, so a -1 result from SubmitCallback is reported only as a
     * toast.
     */
    private fun submitPicture(id: String) {
        val jsonObject = JSONObject()
        jsonObject.put("suid", getUid())
        jsonObject.put("uid", uid)
        jsonObject.put("picId", id)
        // Send the chosen picture id to the peer
        LelinkSourceSDK.getInstance().setOption(2097232, 16777727, uid, jsonObject.toString(), SubmitCallback())
        dismiss()
    }


    class CancelCallback : IAPICallbackListener {
        override fun onResult(action: Int, result: Any?) {
            LePlayLog.i("VerifyPictureDialog", "action:${action} result=${result}")
        }
    }

    class SubmitCallback : IAPICallbackListener {
        override fun onResult(action: Int, result: Any?) {
            LePlayLog.i("VerifyPictureDialog", "action:${action} result=${result}")
            if(result == -1){
                ToastUtils.toastMessage(R.string.send_im_msg_fail)
            }
        }
    }
}
