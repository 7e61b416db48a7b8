/*
 * Outcome regions for voice input: cancel or send.
 */
package com.hpplay.chatui.home

enum class VoiceRegion { CANCEL, SEND }
