/*
 * Writes a query string fixed at construction into the shared query state through setSearchQuery.
 */
package com.hpplay.chatui.videocast

private class SetQueryAction(
    private val query: String,
    private val queryText: androidx.compose.runtime.MutableState<String>
) : () -> Unit {
    override fun invoke() {
        com.hpplay.chatui.videocast.setSearchQuery(queryText, query)
    }
}
