/*
 * Pairs a configuration key with its value as two nullable strings, and gathers in its companion
 * the key names that such a pair can carry. The class implements Serializable, so instances can go
 * through Java serialization; the companion constants are not part of an instance's state.
 */
package com.hpplay.waterrabbit.bean

import java.io.Serializable

class HttpConfigBean : Serializable{
    /**
     * Each key is a const val, so code that compares bizKey with one of them uses an inlined
     * string literal.
     */
    companion object{
        const val KEY_WR_SWITCH= "waterrabbit_switch"
        const val KEY_SUPPORT_WPS_PERSONAL= 	"support_wps_personal"
        const val DMR_SERVER_NAME_PRE="service_name"
        const val KEY_DEVICE_ACTIVE_DAY = 	"device_active_day"
        const val KEY_WR_MIC_SWITCH = "waterrabbit_mic_switch"//虚拟话筒开关
        const val KEY_VERIFY_FILE_SIZE = "verify_file_size"//文件大小
        const val KEY_VERIFY_IMAGE_SIZE = "verify_image_size"//图片大小
        const val KEY_VERIFY_VIDEO_SIZE = "verify_video_size"//视频大小
        const val KEY_VERIFY_IMAGE_ERROR_COUNT = "verify_image_error_count"//图片个数错误次数
        const val KEY_VERIFY_IMAGE_TIMEOUT = "verify_image_timeout"//图片接口调用超时时间
        const val KEY_TV_CLOUD_MIRROR_NOT_SUPPORT = "tv_cloud_mirror_not_support_text"//tv端云镜像不支持提示文本
        const val KEY_RESOLUTION_MIRROR_CLOUD = "resolution_mirror_cloud"//移动端投屏可选分辨率（云镜像/RTC）
        const val KEY_RESOLUTION_MIRROR_CLOUD_SWITCH = "resolution_mirror_cloud_switch"//可选分辨率开关（云镜像/RTC）
        const val KEY_RESOLUTION_MIRROR_COAST = "resolution_mirror_coast"//移动端投屏可选分辨率（Coast）
        const val KEY_RESOLUTION_MIRROR_COAST_SWITCH = "resolution_mirror_coast_switch"//可选分辨率开关（Coast）
        /**************************** 业务参数key **************************************/
        const val KEY_AD_START_TIME="ad_start_time"
        //会员过期时间
        const val KEY_MEMBER_EXPIRATION="member_expiration"

        //二维码区域大小
        const val KEY_PINCODE_SIZE = "CODE_SIZE"
        //二维码背景
        const val KEY_PINCODE_BG = "CODE_BACKGROUND"
        //会议广告
        const val KEY_PINCODE_DETAIL = "CODE_DETAIL"

        //运营的首页ui和会议首页
        const val KEY_OPERATION_SWITCH = "operation_switch"


        const val KEY_MIRROR_SWITCH = "mirror_switch"//镜像开关
    }
    /**
     * Both fields start null and are set after construction, and nothing here checks bizKey
     * against the constants above.
     */
    var bizKey: String? = null
    var bizValue: String? = null

    /**
     * A plain class gets no generated toString, so without this override printing an instance
     * shows only its class name and hash.
     */
    override fun toString(): String {
        return "HttpConfigBean(bizKey=$bizKey, bizValue=$bizValue)"
    }
}
