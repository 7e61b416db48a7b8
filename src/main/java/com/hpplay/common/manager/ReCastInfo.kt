/*
 * Mutable record of a cast that can be resumed: target, files, room and type data. The comparators
 * sort by startTime, newest first, and ReCastStartTimerTask refreshes time before saving.
 */
package com.hpplay.common.manager

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * 再次投屏数据
 */
class ReCastInfo {
    var id: String = ""//投放ID
    var castFiles: String? = null //投放文件
    var isShareScreenCreator: Boolean = false //是否为共享屏幕创建者
    var thirdAppInfo: AppInfo? = null
    var spaceType: Int = 0 //空间类型
    var resType: Int = 0  //推流类型
    var castType: String = ""
    var castFilePosition: Int = -1//投放文件位置

    //更新时间
    var time: Long = 0
    var startTime: Long = 0 //开始投放时间

    var lelinkServiceInfo: LelinkServiceInfo? = null
    var roomName: String? = null //屏幕共享房间名称
    var roomId: String? = null //屏幕共享房间id

}
