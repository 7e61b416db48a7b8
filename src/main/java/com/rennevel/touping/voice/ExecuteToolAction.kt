/*
 * Sends text as a device command to the agent's target, along with a fixed press-HOME hint.
 */
package com.rennevel.touping.voice

private fun executeToolAction(agent: VoiceAgent, text: String) {
    agent.controller.sendDeviceCommand(
        agent.target,
        text,
        "先按遥控器上的 HOME 键（小房子图标），回到电视首页"
    )
}
