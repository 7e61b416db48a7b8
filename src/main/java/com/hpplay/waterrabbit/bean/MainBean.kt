package com.hpplay.waterrabbit.bean

/**
 * As a data class, two instances with the same isMain compare equal.
 */
data class MainBean(
//    0：普通页面；1：专业投屏主界面页面；2：资源画面(小程序、文件、录屏、抽屉曝光、云端浏览器)；3：抽屉状态（抽屉在资源画面主动唤起） 4:百分之一权益首页
    // 5花生米动画聚焦的状态 6:AM证书icon页
    var isMain: Int
)
