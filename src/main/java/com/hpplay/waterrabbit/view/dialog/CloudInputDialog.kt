/*
 * Shows a full-width input dialog pinned to the bottom of the screen and forwards what the user
 * types to the room through RoomMsgController. The constructor inflates the layout, applies the
 * window settings and wires both buttons, so the widgets exist before show is called. Send stays
 * disabled while the text field is empty. Each send wraps a JSON object in a MeetingMsgBean with
 * command type 30023. Send delivers the field text with isbackspace "0" and then clears the field,
 * while delete delivers empty content with isbackspace "1".
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.control.RoomMsgController
import org.json.JSONObject

class CloudInputDialog : Dialog, View.OnClickListener {
    val TAG: String = "CloudInputDialog"
    var rootView: View? = null
    var btnSend: ImageView? = null
    var btnDel: ImageView? = null
    var etCloudInput: EditText? = null

    constructor(context: Context) : super(context, R.style.Dialog_Common) {
        initView()
    }

    /**
     * Must run after rootView is inflated, because it installs that view as the window content.
     */
    private fun configWindow() {
        val window = window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM //底部显示
        window?.setContentView(rootView)
        window?.setDimAmount(0f)
        window?.setBackgroundDrawable(ColorDrawable(0x00000000)); //清空窗口原本自带的背景颜色
        // -1 is the value of MATCH_PARENT, so the dialog spans the screen width while its height
        // follows the content.
        val width = -1
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.setLayout(width, height)
        // Writing the params back is what applies the BOTTOM gravity set above.
        window?.setAttributes(params)
    }

    private fun initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_cloud_input, null, false)
        configWindow()
        btnSend = rootView?.findViewById<ImageView>(R.id.btn_send)
        btnSend?.setOnClickListener(this)
        // The field starts empty, so send starts disabled until the watcher below turns it on.
        btnSend?.setEnabled(false)
        btnDel = rootView?.findViewById<ImageView>(R.id.btn_del)
        btnDel?.setOnClickListener(this)
        etCloudInput = rootView?.findViewById<EditText>(R.id.et_cloud_input)
        etCloudInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // This runs after every edit, including the programmatic clear after a send, so
                // the button tracks whether any text remains.
                btnSend?.isEnabled = !TextUtils.isEmpty(p0.toString())
            }
        })
    }

    private fun sendMessage(content: JSONObject) {
        val sendMsgBean = SendMeetingMsgBean()
        val meetingMsgBean = MeetingMsgBean()
        sendMsgBean.meetingMsgBean = meetingMsgBean
        // Send and delete share this command type and differ only in the msg JSON.
        meetingMsgBean.cmdType = 30023
        meetingMsgBean.msg = content
        RoomMsgController.get().sendMsg(sendMsgBean)

    }

    private fun toIntDp(value: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_send -> {
                LePlayLog.i(TAG, "content:" + etCloudInput?.text?.toString())
                val content = JSONObject()
                content.put("content", etCloudInput?.text.toString())
                content.put("isbackspace", "0")
                sendMessage(content)
                // Clearing fires afterTextChanged, which disables send until new text is typed.
                etCloudInput?.setText("")
            }
            // The local field is left untouched; only a backspace request with empty content goes
            // out.
            R.id.btn_del -> {
                val content = JSONObject()
                content.put("content", "")
                content.put("isbackspace", "1")
                sendMessage(content)
            }
        }
    }

    override fun show() {
        super.show()
        // Focusing after super.show() ensures the window is attached when focus is requested.
        etCloudInput?.requestFocus()
    }
}
