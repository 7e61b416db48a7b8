/*
 * A fragment with an on-screen numeric keypad for typing a pin code and casting with it. Digit
 * keys append to an EditText whose system soft keyboard is suppressed, and the text is grouped as
 * a leading space followed by blocks of four digits. Each edit runs through updateButtons, which
 * enables the cast key and shows or hides the delete key. The cast key removes the spaces, pulls
 * out the digits and passes them to the host activity, at most once every 2000 ms. initView must
 * bind the views before setListener attaches handlers to them.
 */
package com.hpplay.happycast.fragment

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.base.BaseFragment
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.StringUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.CastDevicesChooseActivity
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.helper.DataReportHelper
import java.lang.reflect.Method

class InputCodeConnectFragment : BaseFragment() {
    private lateinit var num1Tv: TextView
    private lateinit var num2Tv: TextView
    private lateinit var num3Tv: TextView
    private lateinit var num4Tv: TextView
    private lateinit var num5Tv: TextView
    private lateinit var num6Tv: TextView
    private lateinit var num7Tv: TextView
    private lateinit var num8Tv: TextView
    private lateinit var num9Tv: TextView

    private lateinit var num0Tv: TextView
    private lateinit var numCastTv: TextView
    private lateinit var numDelIv: ImageView
    private lateinit var numEdit: EditText

    /**
     * Time in epoch milliseconds of the last cast attempt that was let through; read and updated
     * only by isTooFrequent.
     */
    private var lastClickTime: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_code_input_connect
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        num1Tv = view.findViewById<TextView>(R.id.num_1_key)!!
        num2Tv = view.findViewById<TextView>(R.id.num_2_key)!!
        num3Tv = view.findViewById<TextView>(R.id.num_3_key)!!
        num4Tv = view.findViewById<TextView>(R.id.num_4_key)!!
        num5Tv = view.findViewById<TextView>(R.id.num_5_key)!!
        num6Tv = view.findViewById<TextView>(R.id.num_6_key)!!
        num7Tv = view.findViewById<TextView>(R.id.num_7_key)!!
        num8Tv = view.findViewById<TextView>(R.id.num_8_key)!!
        num9Tv = view.findViewById<TextView>(R.id.num_9_key)!!

        num0Tv = view.findViewById<TextView>(R.id.num_0_key)!!
        numCastTv = view.findViewById<TextView>(R.id.num_cast_key)!!
        numDelIv = view.findViewById<ImageView>(R.id.num_del_key)!!
        numEdit = view.findViewById<EditText>(R.id.num_edit)!!

        // Digits come only from the on-screen keys, so the system keyboard is turned off, but the
        // cursor is kept visible.
        disableSoftKeyboard(numEdit)
        numEdit.isCursorVisible = true
        setStyledHint()

        setNotUserFastClick(true)

        val notFoundPinCodeLayout =
            view.findViewById<RelativeLayout>(R.id.not_found_pin_code_rl)
        // Opens the help page through the router and reports the help click for the connect page.
        notFoundPinCodeLayout!!.setOnClickListener(View.OnClickListener {
            val bundle1 = Bundle()
            bundle1.putString("h5title", "连接设备")
            bundle1.putString("h5url", AppUrl.H5_NOT_FOUND_DEVICE)
            ARouterUtils.navigation("/app/HelpH5Activity", bundle1)
            DataReportHelper.helpButtonClickEvent("connect_page", 2)
        })

    }

    override fun setListener() {

        num1Tv.setOnClickListener(this)
        num2Tv.setOnClickListener(this)
        num3Tv.setOnClickListener(this)
        num4Tv.setOnClickListener(this)
        num5Tv.setOnClickListener(this)
        num6Tv.setOnClickListener(this)
        num7Tv.setOnClickListener(this)
        num8Tv.setOnClickListener(this)
        num9Tv.setOnClickListener(this)

        num0Tv.setOnClickListener(this)


        numDelIv.setOnClickListener(this)
        numCastTv.setOnClickListener(this)

        numEdit.setOnClickListener(this)
        numEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Receives the untrimmed text, so the leading space counts here; appendDigit and
                // deleteLastDigit call updateButtons again with trimmed text afterwards, and that
                // later call sets the final state.
                updateButtons(s.toString())
            }

        })
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LePlayLog.i(TAG, "visible = " + isVisibleToUser)
        if (isVisibleToUser) {
            DataReportBaseHelper.instance.connectPageViewEvent(1)

            // Request focus once the edit view has been laid out.
            if (::numEdit.isInitialized) {
                numEdit.post {
                    numEdit.requestFocusFromTouch()
                }
            }
        }
    }

    override fun widgetClick(v: View) {

        when (v.getId()) {
            R.id.num_1_key, R.id.num_2_key, R.id.num_3_key, R.id.num_4_key, R.id.num_5_key, R.id.num_6_key, R.id.num_7_key, R.id.num_8_key, R.id.num_9_key, R.id.num_0_key -> appendDigit(
                (v as TextView).text.toString()
            )
            R.id.num_del_key -> deleteLastDigit()
            R.id.num_cast_key -> {

                // The text is trimmed and its spaces are stripped before the digits are extracted,
                // so " 1234 56" becomes "123456".
                val codes = StringUtils.getNumberStr(numEdit.text.toString().trim().replace(" ", ""))
                LePlayLog.i(TAG, "conde = $codes")

                val activity = activity
                // If the host is not CastDevicesChooseActivity, the cast key does nothing.
                if (activity != null && activity is CastDevicesChooseActivity) {
                    if (isTooFrequent(2000)) {
                        LePlayLog.i(TAG, "click too fast!")
                        ToastUtils.toastMessage("操作过于频繁，请稍候再试")
                        return
                    }
                    activity.castByPinCode(codes)
                }
            }
        }

    }


    private fun appendDigit(num: String) {
        val numEditable = numEdit.text
        // Stops at 13 characters, which is ten digits: " 1234 5678 90".
        if (numEditable.length > 12) {
            return
        }

        // At lengths 0, 5 and 10 a space is inserted first, so the first digit gives " 1" and the
        // fifth gives " 1234 5".
        if (numEditable.length % 5 == 0) {
            numEditable.append(" ")
        }

        numEdit.setText(numEditable.append(num))

        // The trim drops the leading space, so the cast key is enabled only once four digits are
        // present.
        updateButtons(numEdit.text.toString().trim())
        updateCursor(numEdit)
    }

    private fun deleteLastDigit() {
        val numEditable = numEdit.text
        // A lone leading space counts as empty, so there is nothing to delete.
        if (numEditable.toString().isBlank())
            return

        // At length 12, " 1234 5678 9", the digit and the space before it are both removed,
        // leaving " 1234 5678".
        if (0 == numEditable.length % 6) {
            // 这种情况是：如果遇到两格空格时，删除前面2个字符，也就是一个真实空格和一个序列。
            numEditable.delete(numEditable.length - 2, numEditable.length)
        } else {
            numEditable.delete(numEditable.length - 1, numEditable.length)
        }

        updateButtons(numEdit.text.toString().trim())
        // If only the leading space remains, as after deleting from " 1", updateCursor clears it
        // so the field is truly empty.
        updateCursor(numEdit)
    }

    private fun isTooFrequent(spaceTime: Int): Boolean {
        val curClickTime = System.currentTimeMillis()
        // A rejected click does not move lastClickTime, so the 2000 ms window is counted from the
        // last accepted click.
        return if (curClickTime - lastClickTime < spaceTime) {
            true
        } else {
            lastClickTime = curClickTime
            false
        }
    }

    private fun updateButtons(num: String) {
        // Casting needs at least four characters; the delete key is shown only while there is
        // text.
        numCastTv.isEnabled = num.length >= 4

        if (num.isNotEmpty()) {
            numDelIv.visibility = View.VISIBLE
        } else {
            numDelIv.visibility = View.GONE
        }
    }

    private fun updateCursor(et: EditText) {
        // Moves the caret to the end. The cursor is shown only while the field is empty, and a
        // leftover lone space is cleared first.
        et.setSelection(et.text.toString().length)
        if (et.text.toString().trim().isEmpty()) {
            et.text.clear()
            et.isCursorVisible = true
        } else {
            et.isCursorVisible = false
        }
    }

    private fun disableSoftKeyboard(et: EditText) {
        val cls = EditText::class.java
        val method: Method
        try {
            // setShowSoftInputOnFocus is looked up by reflection. If the lookup or the call
            // throws, the error is only logged and focus may bring up the system keyboard.
            method = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(et, false)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }

    }

    private fun setStyledHint() {
        val spanStr = SpannableString(
            getString(
                R.string.input_code_hint_txt
            )
        )
        // The second argument makes 20 a size in dip, which applies to the whole hint text.
        val ass = AbsoluteSizeSpan(20, true)
        spanStr.setSpan(ass, 0, spanStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        numEdit.hint = SpannedString(spanStr)
    }

    companion object {
        const val TAG = "InputCodeConnectFragment"
    }

}
