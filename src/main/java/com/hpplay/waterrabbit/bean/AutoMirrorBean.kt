/*
 * Holds three Serializable boolean mirroring switches, each false until set; toString lists all
 * three by name, so a new switch needs adding there too.
 */
package com.hpplay.waterrabbit.bean

import java.io.Serializable

class AutoMirrorBean : Serializable {

    /**
     * 打开水兔后自动镜像
     */
    var autoMirrorAfterOpenWR = false

    /**
     * 重复使用上次授权过的截屏
     */
    var reuseCapturePermission = false

    /**
     * 开启镜像时，使用水兔镜像
     */
    var useMirror2WR = false

    override fun toString(): String {
        return "AutoMirrorBean(autoMirrorAfterOpenWR=$autoMirrorAfterOpenWR, reuseCapturePermission=$reuseCapturePermission, useMirror2WR=$useMirror2WR)"
    }
}
