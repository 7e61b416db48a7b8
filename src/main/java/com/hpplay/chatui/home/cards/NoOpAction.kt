/*
 * A shared empty lambda for callers that need a no-op action.
 */
package com.hpplay.chatui.home.cards

val NoOpAction: () -> Unit = {}
