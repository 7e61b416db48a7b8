/*
 * When invoked, passes SeekBackwardAction to runCardAction.
 */
package com.hpplay.chatui.home.cards

internal object SeekBackwardClickAction : () -> Unit { override fun invoke() = runCardAction(SeekBackwardAction) }
