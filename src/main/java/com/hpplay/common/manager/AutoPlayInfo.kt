/*
 * Holds an auto-play path, null by default, and an isVideo flag, false by default.
 */
package com.hpplay.common.manager

class AutoPlayInfo {
    var path: String? = null

    /**
     * isVideo 代表自动播放的类型是否为视频
     */
    var isVideo: Boolean = false
}
