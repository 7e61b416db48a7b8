/*
 * Mutable holder of a desk file's playback, cloud-mode and annotation state; numbers start at zero
 * and strings at null.
 */
package com.hpplay.waterrabbit.bean

class OperateDeskFileBean {
    var fId: String? = null
    var fType: Int = 0
    var lts: String? = null
    var playstate: Int = 0
    var deskCloudMode = 0
    var cloudShowTools: Int = 0
    var annotationCurPage: Int = 0
    var annotationTotalPage: Int = 0
    var annotationColor: Int = 0
    var annotationType: Int = 0
    var annotationState: Int = 0
    var duration: Long = 0
}
