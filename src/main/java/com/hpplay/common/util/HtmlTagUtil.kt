package com.hpplay.common.util

/**
 * Html.fromHtml keeps no style of a span tag, so span tags are renamed to newSpan before parsing,
 * and HtmlTagHandler applies their style.
 */
object HtmlTagUtil {
    private val OPEN_SPAN = Regex("<span(?=[\\s>])", RegexOption.IGNORE_CASE)
    private val CLOSE_SPAN = Regex("</span\\s*>", RegexOption.IGNORE_CASE)

    fun replaceSpan(html: String): String {
        return html.replace(OPEN_SPAN, "<newSpan").replace(CLOSE_SPAN, "</newSpan>")
    }
}
