/*
 * Wraps a string in 「」 corner brackets and returns it as a CharSequence.
 */
package com.rennevel.touping.voice

internal object QuoteWrapper : (String) -> CharSequence {
    override fun invoke(it: String) = "「$it」"
}
