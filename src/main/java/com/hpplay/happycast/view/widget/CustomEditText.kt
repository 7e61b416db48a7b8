/*
 * Extends the app-compat edit text with a paste menu, text-dependent styling and a hook for
 * presses while disabled. Gaining focus shows the soft keyboard and losing it hides it, and each
 * text change restyles the field: 13sp normal when empty, 14sp bold otherwise. onTouchEvent opens
 * the paste menu in two ways: a second press within doubleClickInterval of the previous one, or a
 * delayed check that every press schedules and a release or cancel removes. showPastePopup offers
 * only the first clipboard item's text, and only when the stored clip_board preference is true and
 * that text is not blank.
 */
package com.hpplay.happycast.view.widget

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatEditText
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.happycast.R
import com.hpplay.waterrabbit.helper.SystemHelper

/**
 * 自定义EditText，添加剪切板的支持
 */
class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Event time of the latest ACTION_DOWN; the next press is compared against it to detect a
     * double press, and checkLongPress also reads it.
     */
    private var lastTouchTime = 0L
    private val doubleClickInterval = 500 // 双击时间间隔(ms)
    private val longPressTimeout = 800L
    /**
     * Kept so ACTION_UP or ACTION_CANCEL can remove the delayed check; each press replaces it, so
     * only the newest posted check can be removed.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Invoked on a press while the view is disabled; when null, such a press does nothing extra.
     */
    var onDisabledClickListener: (() -> Unit)? = null

    init {
        onFocusChangeListener =
            OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                LePlayLog.i("CustomEditText", "hasFocus:$hasFocus")
                if (!hasFocus) {
                    SystemHelper.hiddenKeyBroad(this@CustomEditText)
                } else {
                    SystemHelper.showKeyBroad(this@CustomEditText)

                }
            }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This runs after every change, including setText from the paste menu, so clearing
                // the field returns it to the small normal style.
                this@CustomEditText.applyTextStyle(s == null || s.isEmpty())
            }
        })
    }

    /**
     * Runs longPressTimeout after a press unless a release or cancel removed it first; it opens
     * the menu only when the current wall-clock time is at least longPressTimeout past
     * lastTouchTime.
     */
    private fun checkLongPress(customEditText: CustomEditText) {
        if (System.currentTimeMillis() - customEditText.lastTouchTime >= longPressTimeout) {
            showPastePopup()
        }
    }

    /**
     * 展示粘贴菜单
     */
    private fun showPastePopup() {
        // When the preference has never been stored, the false default keeps the menu closed.
        val clipBoard = SpUtils.getBoolean("clip_board", false)
        if (!clipBoard) {
            LePlayLog.i("CustomEditText", "showPasteOptions,no clipboard permission")
            return
        }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var pasteData: CharSequence? = ""
        val clip = clipboard.primaryClip
        // Only the first clip item is read; a missing or empty clip leaves the empty string, which
        // the next check rejects.
        if (clip != null && clip.itemCount > 0) {
            pasteData = clip.getItemAt(0).text

        }
        // Whitespace-only text such as "  " trims to empty, so no menu opens.
        if (pasteData == null || pasteData.trim().isEmpty()) return

        val popupMenu = PopupMenu(context, this)
        popupMenu.menuInflater.inflate(R.menu.paste_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.action_paste) {
                // Replaces the whole content rather than inserting at the cursor, and the text
                // watcher restyles it afterwards.
                this@CustomEditText.setText(pasteData)
                true
            } else {
                false
            }
        }
        popupMenu.show()
    }

    private fun applyTextStyle(isEmpty: Boolean) {
        if (isEmpty) {
            this@CustomEditText.setTextSize(13f) // 提示文本用小字号
            this@CustomEditText.setTypeface(null, Typeface.NORMAL)
        } else {
            this@CustomEditText.setTextSize(14f) // 输入文本用稍大字号
            this@CustomEditText.setTypeface(null, Typeface.BOLD)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // This branch returns true without calling super, so the default press handling is
                // skipped and focus and the keyboard are requested here instead.
                this@CustomEditText.requestFocus()
                SystemHelper.showKeyBroad(this@CustomEditText)
                pendingRunnable = Runnable { checkLongPress(this@CustomEditText) }
                postDelayed(pendingRunnable!!, longPressTimeout)
                // For example, presses at 1000 ms and 1300 ms give a gap of 300, below 500, so the
                // menu opens on the second press.
                if (event.eventTime - lastTouchTime < doubleClickInterval) {
                    showPastePopup()
                }
                lastTouchTime = event.eventTime
                // The press is still consumed even when disabled, so this callback is the only
                // reaction to it.
                if (!isEnabled && onDisabledClickListener != null) {
                    onDisabledClickListener?.invoke()
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                // A release before longPressTimeout removes the check, so a short tap opens no
                // menu.
                pendingRunnable?.let { removeCallbacks(it) }
            }

            MotionEvent.ACTION_CANCEL -> {
                pendingRunnable?.let { removeCallbacks(it) }
            }
        }
        return super.onTouchEvent(event)
    }
}
