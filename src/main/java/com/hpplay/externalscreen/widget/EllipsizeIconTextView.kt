/*
 * Shows text followed by a small icon, either as a separate view beside the text or appended
 * inline to it. The constructor inflates both views and keeps the text view's starting layout
 * params. setTextAppendFlag waits for layout and lets checkLineCount pick a placement, while
 * setText hides the icon.
 */
package com.hpplay.externalscreen.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.hpplay.externalscreen.R

class EllipsizeIconTextView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        orientation = HORIZONTAL
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.widget_ellipsize_icon_text,
            this
        )
        textView = contentView.findViewById<EllipsizeTextView>(R.id.ellipsizeTV)!!
        iconView = contentView.findViewById<View>(R.id.vIcon)!!
        // Kept so the single-line case can restore them after a multi-line pass pinned the width;
        // that pass installs a copy, leaving this object unchanged.
        textLayoutParams = textView.layoutParams as LayoutParams
        setIcon(R.drawable.doc_flag_local)
    }

    private fun log(msg: String) {
        Log.d(TAG, msg)
    }

    private lateinit var textView: EllipsizeTextView
    private lateinit var iconView: View
    private var textLayoutParams: LayoutParams? = null


    fun setIcon(drawRes: Int) {
        iconView.setBackgroundResource(drawRes)
        // The same drawable also goes to the text view as an inline span, used when the text
        // wraps.
        textView.setIconSpan(drawRes, 34, 18)
    }

    fun setText(text: CharSequence) {
        textView.setNeedFlag(false)
        textView.text = text

        iconView.visibility = GONE
    }

    fun setTextAppendFlag(text: CharSequence) {
        textView.setNeedFlag(true)
        textView.text = text
        // The line count is only known once the new text is laid out, so the check is posted to
        // run afterwards.
        post {
            checkLineCount(this, text)
        }
    }

    companion object {
        val TAG = EllipsizeIconTextView::class.java.simpleName

        // Single-line text shows the separate icon view; longer text gets the flag appended inline instead.
        private fun checkLineCount(target: EllipsizeIconTextView, text: CharSequence) {
            val lineCount = target.textView.lineCount
            target.log("line count is $lineCount,${target.textView.text}")
            if (lineCount == 1) {
                target.iconView.visibility = VISIBLE
                target.post {
                    target.textView.layoutParams = target.textLayoutParams
                    target.requestLayout()
                }

            } else {
                // Copies the params with the width fixed at the measured width, so the text view
                // keeps its size when the flag text is added.
                target.textView.layoutParams = LinearLayout.LayoutParams(
                    target.textView.layoutParams as LinearLayout.LayoutParams
                ).apply { width = target.textView.width }
                target.textView.setTextOut("$text  ${"EXCEL"}")
            }
        }
    }
}
