/*
 * Sends text through the agent's controller, then speaks it on the agent's player, in that order.
 */
package com.rennevel.touping.voice

private suspend fun runLocalToolAction(agent: VoiceAgent, text: String) {
    agent.controller.sendText(text)
    agent.player.speak(text)
}
