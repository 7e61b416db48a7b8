package com.hpplay.chatui.home.cards

object ResumePlaybackAction : Function0<Unit> {
    override fun invoke() {
        // Passes ResumePlaybackCallback as the callback for resumePlaybackWith.
        resumePlaybackWith(ResumePlaybackCallback)
    }
}
