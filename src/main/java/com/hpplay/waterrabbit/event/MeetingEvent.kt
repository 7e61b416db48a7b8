package com.hpplay.waterrabbit.event

class MeetingEvent(var status: Int) {

    companion object {
        /**
         * These are the values for status and must stay unique.
         */
        const val JOIN_SUCCESS = 1 //加入会议成功
        const val MEMBER_JOIN = 2 //成员加入
        const val MEMBER_LEAVE = 3 //成员离开
        const val CLOSE_MIC = 4 //关闭话筒
        const val OPEN_MIC = 5 //打开话筒
        const val CHANGE_HOST = 6 //更换主持人
        const val HOST_SET_MIC = 7
        const val CANCEL_HOST = 8  //取消主持人
        const val STOP_CAPTURE = 9  //停止录屏
        const val REMOVE_MEMBER = 10  //移除成员
        const val GO_TO_MEMBER_PAGE = 11  //跳转到 成员管理界面
        const val HOST_CLOSE_OPERATE = 12  //主持人关闭操作
        const val NAME_CHANGED = 13  //名称变更
        const val ZIM_JOINED = 14
        const val MEETING_OVER = 15  //会议结束
        const val MEETING_QUIT = 16  //退出会议
        const val NOTIFY_DESK_REJOIN = 17  //通知 重新加入会议
        const val NOTIFY_IM_DISCONNECTED = 18  //通知 IM 连接断开
        const val AUTO_BECOME_HOST = 19  //自动变成主持人
        const val MEETING_UPLOAD_FILE = 20  //上传了会议文件
        const val HOST_CHANGED = 21  //主持人变化
        const val INVITE_MEMBER = 22  //邀请成员加入会议
    }

    /**
     * Stays 0 unless set, which is expected alongside HOST_SET_MIC.
     */
    var hostSetMicStatus = 0

    /**
     * Null unless the sender sets it.
     */
    var userID: String? = null
}
