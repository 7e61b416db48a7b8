/*
 * Forwards typing in a single EditText to the remote side as meeting messages with cmdType 30023,
 * sent through RoomMsgController. Every text change sends the current text with isbackspace "0"
 * and then clears the field, so each message carries only the newly typed characters. The delete
 * key sends an empty content with isbackspace "1", and the enter key sends isenter "1". Both keys
 * are consumed so the EditText does not handle them itself.
 */
package com.hpplay.waterrabbit.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.KeyboardUtil
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.control.RoomMsgController

import org.json.JSONObject

/**
 * 输入同步到定屏端
 */
class CloudInputView : FrameLayout {
    private val TAG = "CloudInputView"

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private lateinit var editText: EditText

    private fun init(context: Context) {
        inflate(context, R.layout.view_cloud_input, this)

        // The layout must contain etInput. The non-null assertion fails otherwise.
        editText = findViewById<EditText>(R.id.etInput)!!

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString()
                // Clearing the field in sendTextToCloudDesk fires afterTextChanged again with an
                // empty string. This return stops that second call from sending anything.
                if (str.isNullOrEmpty()) return

                sendTextToCloudDesk(str)
            }
        })

        editText.setOnKeyListener(object : OnKeyListener {
            private var lastDownTime = 0L
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Delete presses less than 100 ms after the last forwarded one are swallowed, and
                // lastDownTime is left unchanged. With key repeat every 50 ms, presses at 0, 50
                // and 100 ms forward only the ones at 0 and 100.
                if (keyCode == KeyEvent.KEYCODE_DEL
                    && event != null && event.action == KeyEvent.ACTION_DOWN
                ) {
                    val m = System.currentTimeMillis()
                    if (m - lastDownTime < 100) {
                        LePlayLog.i(TAG, "long click, busy del")
                        return true
                    }
                    lastDownTime = m
                    sendBackspaceToCloudDesk()
                    return true
                }

                if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN) {
                    sendIsEnter()
                    return true
                }

                return false
            }
        })
    }


    private fun sendBackspaceToCloudDesk() {
        LePlayLog.i(TAG, "del content")
        val msg = JSONObject()
        msg.put("content", "")
        msg.put("isbackspace", "1")
        sendMessage(msg)
    }

    private fun sendIsEnter() {
        LePlayLog.i(TAG, "send is enter")
        val msg = JSONObject()
        msg.put("isenter", "1")
        sendMessage(msg)
    }

    /**
     * Every message is wrapped with cmdType 30023. Only the JSON keys distinguish text, backspace
     * and enter.
     */
    private fun sendMessage(msg: JSONObject) {
        val meetingMsgBean = SendMeetingMsgBean()
        meetingMsgBean.meetingMsgBean = MeetingMsgBean()
        meetingMsgBean.meetingMsgBean.cmdType = 30023
        meetingMsgBean.meetingMsgBean.msg = msg
        RoomMsgController.get().sendMsg(meetingMsgBean)
    }

    private fun sendTextToCloudDesk(content: String) {
        LePlayLog.i(TAG, "send content:$content")
        val msg = JSONObject()
        msg.put("content", content)
        msg.put("isbackspace", "0")
        sendMessage(msg)
        editText.setText("")
    }

    fun hideSoftKeyboard() {
        KeyboardUtil.hideKeyboard(editText)
    }

    fun showSoftKeyboard() {
        // post defers the call to the view's message queue, so the keyboard request runs after the
        // current pass, not during it.
        editText.post {
            KeyboardUtil.showKeyboard(editText)
        }
    }
}
