package com.hpplay.waterrabbit.model

object MsgTypeModel {


    // 仅用此制式，填充 EmMsgBody
    const val CMD_TYPE_CLOUD_DESK_OPERATE = 30033
    const val CMD_TYPE_CLOUD_DESK_OPERATE_RECEIVER = 30034
    const val CMD_TYPE_NOTIFY_DESK_START_UPLOAD_FILE = 30011//通知开始上传文件夹


    /***
     * 仅用于云桌面，命令
     */
    const val EM_CMD_NONE = 0 //无效命令
    const val EM_CMD_PRE_STEP = 1 //上一步
    const val EM_CMD_NEXT_STEP = 2 //下一步
    const val EM_CMD_ZOOM_IN = 3 //缩小
    const val EM_CMD_ZOOM_OUT = 4 //放大
    const val EM_CMD_SET_ZOOM = 5 //设置缩放
    const val EM_CMD_FILE_FULL = 6 //全屏：对文档
    const val EM_CMD_FILE_UNFULL = 7 //退出全屏：对文档
    const val EM_CMD_PALY = 8 //播放：对媒体
    const val EM_CMD_PAUSE = 9 //暂停：对媒体
    const val EM_CMD_SEEK_TO = 10 //定位：对媒体, 参数key，val
    const val EM_CMD_CUR_SEEK = 11 //当前播放位置 对媒体, 参数key，val
    const val EM_CMD_SET_PLAY_SPEED = 12 //设置播放速度：对媒体, 参数key，val
    const val EM_CMD_SET_PLAY_VOLUME = 13 //设置音量：对媒体, 参数key，val
    const val EM_CMD_SET_ANNOTATION_COLOR = 14 //设置批注颜色 参数phone_cmd_set_annotation_color
    /**
     * These are parameter values for EM_CMD_SET_ANNOTATION_COLOR (14), not commands. They share
     * the numbers 1 to 3 with EM_CMD_PRE_STEP..EM_CMD_ZOOM_IN, so read them only together with
     * command 14.
     */
    const val EM_CMD_SET_ANNOTATION_COLOR_RED = 0x01 //设置批注颜色：红色
    const val EM_CMD_SET_ANNOTATION_COLOR_BLUE = 0x02 //设置批注颜色：蓝色
    const val EM_CMD_SET_ANNOTATION_COLOR_YELLOW = 0x03 //设置批注颜色：黄色

    const val EM_CMD_SET_ANNOTATION_TYPE = 15 //设置批注类型 参数phone_cmd_set_annotation_type
    /**
     * Parameter values for EM_CMD_SET_ANNOTATION_TYPE (15). 1 and 2 also match command codes.
     */
    const val M_CMD_SET_ANNOTATION_TYPE_PAINT = 0x01 //设置批注类型：绘画
    const val M_CMD_SET_ANNOTATION_TYPE_ERASER = 0x02 //设置批注类型：橡皮

    const val EM_CMD_ANNOTATION_PRE_PAGE = 16 //批注：上一页
    const val EM_CMD_ANNOTATION_NEXT_PAGE = 17 //批注：下一页
    const val EM_CMD_ANNOTATION_ADD_PAGE = 18 //批注：添加页 当前页的下面添加一页
    const val EM_CMD_ANNOTATION_DEL_PAGE = 19 //批注：删除页
    const val EM_CMD_ANNOTATION_UNDO = 20 //批注：撤销
    const val EM_CMD_ANNOTATION_CLEAR = 21 //批注：清空
    const val EM_CMD_ANNOTATION_OPEN = 22 //批注：打开
    const val EM_CMD_ANNOTATION_CLOSE = 23 //批注：关闭
    const val EM_CMD_UP = 24 //批注：上键，up键
    const val EM_CMD_DOWN = 25 //批注：下键,down键
    const val EM_CMD_LEFT = 26 //批注：左键,left键
    const val EM_CMD_RIGHT = 27 //批注：右键,right键
    const val EM_CMD_OK = 28 //批注：OK键
    const val EM_CMD_WEB_RELOAD = 29 //网页：刷新
    const val EM_CMD_DELETE_SHARE_SCREEN = 30 //文件类型：手机mirror屏幕
    const val EM_CMD_RETURN = 31 //返回键
    const val EM_CMD_TOGGLE = 32 //toggle键
    const val EM_CMD_INCREASE_VOLUME = 33 //增加音量键
    const val EM_CMD_DECREASE_VOLUME = 34 //减少音量键
    /**
     * Command 35 is not defined, so redo is 36.
     */
    const val EM_CMD_ANNOTATION_REDO = 36 //重做


    /***
     * 目前只有 文档、网页可进来
     */
    const val EM_FILE_TYPE_NONE = 0 //空
    const val EM_FILE_TYPE_PDF = 1
    const val EM_FILE_TYPE_DOC = 2
    const val EM_FILE_TYPE_PPT = 3
    const val EM_FILE_TYPE_EXCEL = 4
    const val EM_FILE_TYPE_TXT = 5
    const val EM_FILE_TYPE_IMAGE = 6
    const val EM_FILE_TYPE_VIDEO = 7
    const val EM_FILE_TYPE_MUSIC = 8
    const val EM_FILE_TYPE_WEB = 9
    /**
     * File type 10 is not defined, so share screen is 11.
     */
    const val EM_FILE_TYPE_SHARE_SCREEN = 11


    /**
     * NONE (0) and EMPTY (1) are separate modes. A check for an empty desk must test 1, not 0.
     */
    const val EM_CLOUD_MODE_NONE = 0 //空
    const val EM_CLOUD_MODE_EMPTY = 1 //空的
    const val EM_CLOUD_MODE_CELL = 2 //cell模式， 文件夹， 显示
    const val EM_CLOUD_MODE_FULL = 3 //全屏


}
