package com.hpplay.chatui.home.cards

/** 投屏播放口：外放 / 听筒 / 静音 */
enum class FriendCastSpeaker { SPEAKER, EARPIECE, MUTE }
