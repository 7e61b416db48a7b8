/*
 * When invoked, passes ResumePlaybackAction to runCardAction.
 */
package com.hpplay.chatui.home.cards

internal object ResumeClickAction : () -> Unit { override fun invoke() = runCardAction(ResumePlaybackAction) }
