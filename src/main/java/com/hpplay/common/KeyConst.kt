/*
 * Collects the string keys used to pass parameters between app pages, so the code that writes a
 * value and the code that reads it share one spelling. The comment groups mark parameter keys,
 * third-party content, page names and a device-check flag.
 */
package com.hpplay.common

/**
 * App参数传递时的key
 */
object KeyConst {
    // 参数
    const val castType = "castType"
    const val mirrorState = "mirrorState"
    const val content = "content"
    const val appId = "appId"
    const val name = "name"
    const val tvList = "tvList"
    const val isFirstUse = "isFirstUse"
    const val castFileContent = "castFileContent"
    const val castWebContent = "castWebContent"
    const val qrcodeDevice = "qrcodeDevice"
    const val needFinish = "needFinish"
    const val photoScreen = "photoScreen"
    const val justStart = "justStart"
    const val qrCode = "qrCode"
    const val token = "token"
    const val url = "url"
    /**
     * The value "castApp" differs from the constant name, so anything reading the raw string must
     * use "castApp".
     */
    const val appcast = "castApp"
    const val connect = "connect"
    /**
     * Likewise, the stored key is "autoCastPosition", not "autoCast".
     */
    const val autoCast = "autoCastPosition"
    const val meetingCast = "meetingCast"
    const val spaceType = "spaceType"
    const val castVideo = "castVideo"
    const val filePath = "filePath"
    const val code = "code"

    //是否已经镜像
    const val mirroring = "mirroring"

    // 第三方内容
    const val appData = "appData"

    const val lebotype = "lebotype"
    const val isWxPaPay = "isWxPaPay"

    //页面
    const val wrMeeting = "wrMeeting"
    const val meetingScreen = "meetingScreen"
    const val cloudStorage = "cloudStorage"
    const val mineFile = "mineFile"
    const val fileScreen = "fileScreen"
    const val joinShareScreen = "joinShareScreen"
    const val urlScreen = "urlScreen"

    // 是否需要投屏前判断设备可用性
    const val needCheckTvState = "need_check_tv_state"
    const val id = "id"
    const val uid = "uid"
    const val roomCode = "roomCode"
}
