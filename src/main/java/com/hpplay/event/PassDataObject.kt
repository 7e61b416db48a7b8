/*
 * Data class of negotiation and session fields. Being a data class, it gets value-based equals,
 * hashCode, copy and toString over all constructor properties.
 */
package com.hpplay.event

/**
 * Every parameter without a default, from passtype to roomID except state, must be passed. Of
 * these, meetingID is the only non-nullable one. The first four properties are read-only; the rest
 * are mutable.
 */
data class PassDataObject(
        //1 完整数据 2 uid 3 state
        val passtype: Int?,
        //协商类型(1 为手机投屏 2为镜像)
        val interacttype: Int?,
        //投屏发送端的uid
        val uid: String?,
        val appID: String?,
        var btMac: String?,
        var state: Int = 0,
        var meetingID: String,
        var msg: String?,
        var isLogin: Int?,
        var roomID: String?,
        var spaceType: Int = 0,//1只看讲者2指定观看（新ui只需要此字段就可判断当前是否开启分屏模式）
        var spaceState: Int = 0,//1同意其他人看我2拒绝其他人看我
        var tvCastType: Int = 0,//日志上报投屏来源类型：1本地投屏；2二维码投屏；3内容空间投屏；4搜索投屏；5上次连接； 6焦点
        var mirrorSwitchSpace: Int = 0,//0默认，1镜像和端控镜像区分视频流（相同码控）
        var receiverUuid: String? = null,
        var receiverIsLogin: String? = null,
        var tvCastSenderUid:String? = null,
        var spaceArr:String? = null,
        var meetingMode: Int = 0 //码控的模式(“0”：标准模式；“1”：会议模式; “2”:语音聚焦)
)
