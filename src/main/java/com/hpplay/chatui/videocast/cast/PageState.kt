package com.hpplay.chatui.videocast.cast

/**
 * Exhaustive when expressions over this enum must handle any new constant.
 */
enum class PageState { IDLE, LOADING, READY, PLAYING, PAUSED, ERROR }
