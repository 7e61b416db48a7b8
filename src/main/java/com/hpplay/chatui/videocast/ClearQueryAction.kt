/*
 * Empties the held query text first, then tells onQueryChanged that the query is now an empty
 * string.
 */
package com.hpplay.chatui.videocast

private class ClearQueryAction(
    private val onQueryChanged: (String) -> Unit,
    private val queryText: androidx.compose.runtime.MutableState<String>
) : () -> Unit {
    override fun invoke() {
        com.hpplay.chatui.videocast.setQueryText(queryText, "")
        onQueryChanged("")
    }
}
