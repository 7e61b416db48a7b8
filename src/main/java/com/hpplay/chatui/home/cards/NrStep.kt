/*
 * Enum of four steps, ASK, INSTALL, INSTALL2 and WIFIFIX, with no attached data.
 */
package com.hpplay.chatui.home.cards

enum class NrStep {
    ASK,
    INSTALL,
    INSTALL2,
    WIFIFIX
}
