package com.rennevel.touping.engine

/**
 * 卡片类型
 */
enum class CardType(val raw: String) {
    /**
     * raw repeats each constant's name but is stored separately, so renaming a constant leaves its
     * raw string unchanged and any value stored or compared through raw keeps the old text.
     */
    deviceList("deviceList"),       // 设备列表
    wifiList("wifiList"),           // WiFi 列表
    scanning("scanning"),           // 扫描中
    confirm("confirm"),             // 确认按钮卡
    brandPicker("brandPicker"),     // 品牌选择
    connectedSuccess("connectedSuccess"),  // 连接成功
    mirrorCasting("mirrorCasting"),     // 镜像投屏控制页
    wifiGuide("wifiGuide"),         // WiFi 引导
    brandInstall("brandInstall"),   // 品牌安装
    codeInput("codeInput"),         // 安装码输入
    contentGrid("contentGrid"),    // 内容网格
    installProgress("installProgress"), // 安装进度
    installGuide("installGuide"),  // 安装引导选择
    oneClickInstall("oneClickInstall"), // 一键安装
    voiceMode("voiceMode"),         // 语音模式
    photoPicker("photoPicker"),     // 选择照片
    videoPicker("videoPicker"),     // 选择视频
    filePicker("filePicker"),       // 选择文件
    photoCasting("photoCasting"),   // 拍照投屏中（控制页）
    videoCasting("videoCasting"),   // 视频投屏中（控制页）
    fileCasting("fileCasting"),     // 文件投屏中（控制页）
    meetingCasting("meetingCasting"), // 投屏开会中（控制页）
    musicCasting("musicCasting"),       // 听音乐中（控制页）
    cloudDesk("cloudDesk"),               // 电视云桌面（控制页）
    wallpaperCasting("wallpaperCasting"), // 播放壁纸中（控制页）
    netdiskCasting("netdiskCasting"),     // 网盘投屏中（控制页）
    castError("castError"),         // 投屏异常
    welcome("welcome"),               // 欢迎页
    /**
     * The semicolon ends the entry list, so new entries go before it.
     */
    noDevicesGuide("noDevicesGuide"); // 搜不到设备时的引导
}
