/*
 * Enumerates five states, from WIFI_OFF to LIST, for selecting a TV.
 */
package com.hpplay.chatui.home.cards

enum class SelectTvState { WIFI_OFF, WIFI_OFF_REMOTE, SCANNING, NO_RESULT, LIST }
