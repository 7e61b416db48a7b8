/*
 * Shows a centered dialog where the user types a pin code. The save button removes spaces from the
 * code. In join-meeting mode it passes the code straight to callbackRoomId; otherwise it sends the
 * code to SDKManager.castByPinCode and routes the result code to callback or callbackRoomId. Both
 * button listeners read the callback fields at click time, so handleCallback and handleRoomId only
 * need to be called before the user presses a button. Cancel, and any result code other than 1 and
 * 12, report null through callback.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.R

class InputPinCodeDialog(
    val activity: FragmentActivity,
    val title: String? = null,    /** 输入投屏码弹窗标题  */
    val content: String? = null,    /** 输入投屏码弹窗内容　*/
    val bottomContent: String? = null,    /** 输入投屏码弹窗底部内容 */
    val okButtonText: String? = null,    /** 确认按钮内容（可为空） */
    val cancelButtonText: String? = null    /** 取消按钮内容（可为空） */
) : Dialog(
    activity, R.style.Dialog_Common
) {
    /**
     * Receives a device uid, the tv_un_suport_wr message text, or null. Null comes from cancel and
     * from result codes other than 1 and 12.
     */
    var callback: ((modeId: String?) -> Unit)? = null
    /**
     * Receives the cleaned pin code, either directly in join-meeting mode or when the cast lookup
     * returns result code 12.
     */
    var callbackRoomId: ((modeId: String?) -> Unit)? = null
    /**
     * Set through setIsJoinMeeting. It is read only when save is clicked, so it can be changed
     * after construction.
     */
    private var isJoinMeeting = false

    companion object {
        const val TAG = "InputPinCodeDialog"
    }

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.input_pincode_dialog, null, false)
        // The window attributes are edited and written back so the dialog is centered and sized to
        // its content.
        val window = window
        val lp: WindowManager.LayoutParams? = window?.attributes
        if (lp != null) {
            lp.gravity = Gravity.CENTER
        }
        lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp

        val edt = view.findViewById<EditText>(R.id.edt)!!
        title?.let {
            view.findViewById<TextView>(R.id.tv_title)!!.apply {
                setTextColor(Color.parseColor("#131415"))
                text = it
            }
        }
        // The content text becomes the input hint, not a separate label.
        content?.let { edt.hint = it }
        edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Uses the bundled asset font only while text is present, so an empty field shows its
            // hint in the default typeface.
            override fun afterTextChanged(s: Editable?) {
                if (s?.length!! > 0) {
                    edt.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Bebas-Regular.otf")
                } else {
                    edt.typeface = null
                }
            }
        })
        val edtBottomTv = view.findViewById<TextView>(R.id.edtBottomTv)!!
        bottomContent?.let { edtBottomTv.text = it }

        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)!!
        cancelButtonText?.let { tvCancel.text = it }
        tvCancel.setOnClickListener {
            // Cancel sends null through callback, the same value that failed lookups send.
            callback?.invoke(null)
            dismiss()
        }
        val tvSave = view.findViewById<TextView>(R.id.tvSave)!!
        okButtonText?.let { tvSave.text = it }
        tvSave.setOnClickListener {
            var pinCode = edt.text.toString()
            // Removes every space, then trims other edge whitespace; for example " 12 34 " becomes
            // "1234".
            pinCode = pinCode.replace(" ".toRegex(), "").trim()
            // Empty input keeps the dialog open and only shows a toast.
            if (TextUtils.isEmpty(pinCode)) {
                ToastUtils.toastMessage(
                    Utils.getContext(),
                    Utils.getContext().resources.getString(R.string.toast_input_empty),
                    -1
                )
                return@setOnClickListener
            }
            // The dialog is dismissed before the lookup starts, so the result reaches the user
            // only through the callbacks and toasts.
            dismiss()
            if (isJoinMeeting) {
                callbackRoomId?.invoke(pinCode)
            } else {
                connectByPinCode(pinCode)
            }
        }
        setContentView(view)
    }

    /**
     * Must be set before the user taps cancel or save, because the listeners read the field at
     * that moment.
     */
    fun handleCallback(callback: ((String?) -> Unit)?) {
        this.callback = callback
    }

    /**
     * 返回真实的投屏码
     */
    fun handleRoomId(callback: ((String?) -> Unit)?) {
        this.callbackRoomId = callback
    }

    fun setIsJoinMeeting(isJoinMeeting: Boolean) {
        this.isJoinMeeting = isJoinMeeting
    }

    /**
     * Asks the SDK to resolve the pin code and branches on the returned result code. The listener
     * runs after the dialog has already been dismissed.
     */
    private fun connectByPinCode(pinCode: String) {
        SDKManager.getInstance().castByPinCode(
            pinCode,
            object : ServiceInfoParseListener() {
                override fun onParseResult(
                    resultCode: Int,
                    lelinkServiceInfo: LelinkServiceInfo?
                ) {
                    super.onParseResult(resultCode, lelinkServiceInfo)
                    when (resultCode) {
                        1 -> {
                            // For result code 1, a wr value of 0 sends the tv_un_suport_wr message
                            // text instead of a uid. A null lelinkServiceInfo does not equal 0, so
                            // it sends a null uid.
                            if (lelinkServiceInfo?.wr == 0) {
                                callback?.invoke(Utils.getContext().getString(R.string.tv_un_suport_wr))
                            } else {
                                callback?.invoke(lelinkServiceInfo?.uid)
                            }
                        }
                        // Code 12 passes the entered pin code to callbackRoomId, not anything
                        // taken from lelinkServiceInfo.
                        12 -> {
                            LePlayLog.i(TAG, "投屏号：$pinCode")
                            callbackRoomId?.invoke(pinCode)
                        }
                        else -> {
                            // Any other code sends null through callback and shows a toast chosen
                            // by code. Codes 5, 7 and 8 each name a string, and every other code
                            // falls back to the reinput prompt, which code 7 also uses.
                            callback?.invoke(null)
                            ToastUtils.toastMessage(
                                Utils.getContext(), when (resultCode) {
                                    5 -> Utils.getContext()
                                        .getString(R.string.wr_server_exception)
                                    7 -> Utils.getContext()
                                        .getString(R.string.wr_invail_pincode_reinput_please)
                                    8 -> Utils.getContext()
                                        .getString(R.string.wr_invail_pincode)
                                    else -> Utils.getContext().getString(R.string.wr_invail_pincode_reinput_please)
                                }, -1
                            )
                        }
                    }
                }
            })
    }
}
