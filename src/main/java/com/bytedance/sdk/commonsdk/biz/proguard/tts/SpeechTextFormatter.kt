/*
 * A regex replacement that spaces out a match's characters only when the match holds both letters
 * and digits, so "A12" becomes "A 1 2".
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

internal object SpeechTextFormatter : (MatchResult) -> CharSequence {
    override fun invoke(m: MatchResult): CharSequence {
        val seg = m.value
        if (seg.none(Char::isLetter)) return seg
        if (seg.none(Char::isDigit)) return seg
        return seg.toCharArray().joinToString(" ")
    }
}
