/*
 * Renders a row of single digits, each as a bold TextView on a number background, and converts
 * between that row and a digit string. The constructor fills a default sequence, setNumber
 * replaces all children from a string, and getNumber reads the children's text back and joins it.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hpplay.happycast.R

/**添加设置数字序列的功能 **/
class NumberSequenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // This default sequence is shown until setNumber is called.
        val numbers = arrayOf(1, 2, 6, 8, 3, 6, 8, 8, 8)
        for (number in numbers) {
            addNumberView(number)
        }
    }

    // 添加设置数字序列的功能
    fun setNumber(numberString: String) {
        removeAllViews()
        // Each character becomes one digit view, so "1268" yields four views; a non-digit
        // character makes toInt throw after removeAllViews has run, leaving the row empty.
        val numbers = numberString.map { it.toString().toInt() }
        for (number in numbers) {
            addNumberView(number)
        }
    }

    private fun addNumberView(number: Int) {
        val textView = TextView(context).apply {
            text = number.toString()
            setTextColor(resources.getColor(android.R.color.black))
            textSize = 16f
            // Padding and margins are raw pixel values, not dp.
            setPadding(16, 8, 16, 8)
            setBackgroundResource(R.drawable.number_background)
            setTypeface(null, android.graphics.Typeface.BOLD)
        }
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = 4
            marginEnd = 4
        }

        addView(textView, layoutParams)
    }

    // 添加获取数字序列的功能
    fun getNumber(): String {
        val numbers = mutableListOf<Int>()
        // Every child is expected to be a digit TextView as added by addNumberView; with no
        // children the result is an empty string.
        for (i in 0 until childCount) {
            val view = getChildAt(i) as TextView
            numbers.add(view.text.toString().toInt())
        }
        return numbers.joinToString("")
    }
}
