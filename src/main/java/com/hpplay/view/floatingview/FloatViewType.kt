/*
 * Names three kinds of floating view as enum constants.
 */
package com.hpplay.view.floatingview

enum class FloatViewType {
    FLOAT_TYPE_MIRROR,
    FLOAT_TYPE_MEETING,
    FLOAT_TYPE_BRIDGE_PUSH
}
