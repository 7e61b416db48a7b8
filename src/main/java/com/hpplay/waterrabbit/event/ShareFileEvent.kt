package com.hpplay.waterrabbit.event

/**
 * 共享文件消息传递事件
 */
class ShareFileEvent(
    var type: Int,
    var content: String
)
