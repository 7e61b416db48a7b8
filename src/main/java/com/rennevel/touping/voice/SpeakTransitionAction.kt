/*
 * Has the agent's player speak the given text, with no controller call.
 */
package com.rennevel.touping.voice

private suspend fun speakTransitionAction(agent: VoiceAgent, text: String) {
    agent.player.speak(text)
}
