/*
 * Starts ImagePicker with camera and original-size viewing on and cropping off. Whether video
 * shows, the max count, the preselected paths, the cast flag and the source come from the
 * constructor. Private casting is on while a meeting exists or the TV is in a meeting, and the
 * size limits in MB are read from preferences.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.zq.ImagePicker
import com.hpplay.waterrabbit.GlideLoader
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.utils.PreferenceUtils

/**
 * All values are captured at construction; the preferences and meeting state are read later, each
 * time invoke runs.
 */
class PickPhotoAction(
    private val isShowVideo: Boolean,
    private val maxCount: Int,
    private val imagePaths: ArrayList<String>,
    private val isCastByMeeting: Boolean,
    private val from: Int,
    private val activity: Activity,
    private val autoCastPosition: Int
) : () -> Unit {
    override fun invoke() {
        // The image and video limits default to "10" and "50" MB; a stored value that is not
        // numeric makes toInt throw. start uses request code 200 plus autoCastPosition, so result
        // handling must match 200, unlike the file picker's 100.
        ImagePicker.getInstance()
            .setTitle("选择图片")
            .setCrop(false) //裁剪
            .setShowCamera(true) //拍照
            .setShowVideo(isShowVideo) //视频
            .setShowOriginal(true) //大图
            .setImageLoader(GlideLoader()) //加载器
            .setMaxCount(
                maxCount
            ) //能选择的最大数量
            .setCastPrivate(WRStatusManager.mInstance.meetingIsExist() || TvStatusManager.mInstance.mTvInMeeting)
            .setMaxImageSizeMb(
                PreferenceUtils.getInstance()
                    .get("verify_image_size", "10")!!.toInt()
            )
            .setMaxVideoSizeMb(
                PreferenceUtils.getInstance()
                    .get("verify_video_size", "50")!!.toInt()
            )
            .setImagePaths(imagePaths)
            .setCastToTv(isCastByMeeting)
            .setFrom(from)
            .start(activity, 200, autoCastPosition)
    }
}
