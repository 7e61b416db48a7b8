/*
 * Lists four icon states as enum constants: gone, normal, alpha and mini.
 */
package com.hpplay.view.floatingview

enum class IconViewStatus {
    ICON_STATUS_GONE,
    ICON_STATUS_NORMAL,
    ICON_STATUS_ALPHA,
    ICON_STATUS_MINI
}
