package com.hpplay.chatui.videocast.cast

/**
 * Exhaustive when expressions over this enum must handle any new constant.
 *
 * A-F are the pages that video guidance tells apart in the target app: A its play page (show the
 * cast tip), B its device list, C casting, D another page, E the mirror stopped, F a title that
 * the platform cannot cast.
 */
enum class PageState { IDLE, LOADING, READY, PLAYING, PAUSED, ERROR, A, B, C, D, E, F }
