package com.hpplay.waterrabbit.model

/**
 * Command codes for messages sent to the TV. The values are not contiguous, so a new code must not
 * reuse an existing number.
 */
object PassThroughType {
    /**
     * 下发指令，让tv 开启投屏
     */
    const val NOTIFY_TV_START_CAST=1000
    /**
     * 下发指令，让tv 结束投屏
     */
    const val NOTIFY_TV_STOP_CAST=1002
    /**
     * 轮询，获取当前tv的状态
     */
    const val QUERY_TV_STATE=1006
    /**
     * 下发指令，让tv 创建一个房间
     */
    const val NOTIFY_TV_CREATE_ROOM=2000
    /**
     * 下发指令，让tv 加入一个房间
     */
    const val NOTIFY_TV_JOIN_ROOM=2001
}
