/*
 * Reads the query text when invoked, not when constructed, and passes that current value to
 * onSubmit.
 */
package com.hpplay.chatui.videocast

private class SubmitQueryAction(
    private val onSubmit: (String) -> Unit,
    private val queryText: androidx.compose.runtime.MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onSubmit(com.hpplay.chatui.videocast.getQueryText(queryText))
    }
}
