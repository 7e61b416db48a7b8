/*
 * When invoked, passes SeekForwardAction to runCardAction.
 */
package com.hpplay.chatui.home.cards

internal object SeekForwardClickAction : () -> Unit { override fun invoke() = runCardAction(SeekForwardAction) }
