/*
 * Integer action codes for pass-through messages to the TV: starting and stopping a cast, creating
 * and joining a room, querying state, a round-trip check, content type and name editing.
 */
package com.hpplay.common.manager

object PassThroughType {
    /**
     * 发起投屏请求
     */
    const val NOTIFY_TV_START_CAST = 1000

    const val NOTIFY_TV_CREATE_ROOM = 2000

    const val NOTIFY_TV_JOIN_ROOM = 2001

    /**
     * 停止投屏请求
     */
    const val NOTIFY_TV_STOP_CAST = 1002

    /**
     * 查询当前TV状态信息
     */
    const val QUERY_TV_STATE = 1006

    /**
     * A request and response pair, numbered one apart.
     */
    const val CHECK_TV_RTT = 304
    const val TV_RTT_RSP = 305

    const val NOTIFY_TV_CANCEL_CONTENT_TYPE = 3001
    const val NOTIFY_TV_CAST_CONTENT_TYPE = 3000

    const val NOTIFY_TV_EDIT_NAME = 4001
}
