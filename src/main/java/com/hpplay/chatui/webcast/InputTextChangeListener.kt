/*
 * Text-field change callback that stores every new value and forwards it to WebCastController only
 * when the text itself differs.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// 输入文本变化监听：更新状态并转发
private class InputTextChangeListener(
    private val textState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(nv: TextFieldValue) {
        // This read comes before the store below so that the old text can be compared with the new
        // one.
        val prev = getTextFieldValue(textState)
        // A change to only the cursor or selection keeps the same text, so it updates the state
        // but sends nothing.
        val changed = nv.text != prev.text
        setTextFieldValue(textState, nv)
        // 仅在文本变化且非输入法组合态时转发
        if (changed && nv.composition == null) {
            WebCastController.sendInputText(nv.text, false)
        }
    }
}
