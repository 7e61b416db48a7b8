/*
 * Integer codes for cast content kinds: photo, file, net desk and third-party app.
 */
package com.hpplay.common.manager

object PassMsgConst {
    // 各种投屏类型常量定义
    const val TYPE_CAST_PHOTO = 1
    const val TYPE_CAST_FILE = 2
    const val TYPE_CAST_NET_DESK = 3
    const val TYPE_CAST_THIRD_APP = 4
}
