package com.hpplay.common.manager

/**
 *再次投屏 相册数据
 */
class ReCastPhotoInfo {
    /**
     * Both fields are nullable, so an entry may have a url, a path, or both.
     */
    var url: String? = null //网络地址
    var path: String? = null //本地路径
}
