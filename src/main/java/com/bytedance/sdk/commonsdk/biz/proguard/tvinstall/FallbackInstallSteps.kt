package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.InstallStep

/**
 * 各电视品牌安装「乐播投屏」的分步引导文案，按品牌名选取。
 */
object FallbackInstallSteps {

    /**
     * The brand is lowercased and trimmed, then must equal one key exactly. Substrings never
     * match, so "Xiaomi TV" or "小米电视" falls through to defaultSteps, as do empty and blank input.
     * Short keys such as "mi", "le" and "hx" match only when they stand alone. Lowercasing leaves
     * the Chinese keys unchanged, so the input must be written exactly as they are. Kotlin's
     * lowercase() uses the invariant locale, so matching does not depend on the device language.
     * If a key were ever listed under two branches, the first branch would win. Each list is in
     * the order the user walks through the steps. Every call for a brand returns the same shared
     * list instance. In every brand list but the default, each step names an image path of the
     * form "brand/stepN". The N values skip numbers (xiaomi has no step3, for example), so the
     * path, not the list position, picks the picture. Only the first default step names an image.
     */
    fun resolveAlias(brand: String): List<InstallStep> = when (brand.lowercase().trim()) {
        "小米", "xiaomi", "mitv", "mi" -> xiaomiSteps
        "华为", "荣耀", "honor", "huawei" -> huaweiSteps
        "海信", "hisense", "hx" -> hxSteps
        "letv", "乐视", "leshi", "le" -> letvSteps
        "tcl" -> tclSteps
        "coocaa", "skyworth", "创维", "酷开" -> skyworthSteps
        "changhong", "长虹", "chiq" -> changhongSteps
        "konka", "康佳" -> konkaSteps
        "haier", "海尔" -> haierSteps
        else -> defaultSteps
    }

    // ==================== 小米/MiTV ====================
    private val xiaomiSteps = listOf(
        InstallStep("按遥控器 HOME 键回到首页\n顶部找到「应用中心」，按确认进入", imageName = "xiaomi/step1"),
        InstallStep("进来了，左上角有个放大镜图标\n移过去，按确认进入搜索", imageName = "xiaomi/step2"),
        InstallStep("用方向键在键盘上逐个选 L、B、T、P\n每选一个字母按一次确认键\n看到「乐播投屏」出现，移过去按确认", imageName = "xiaomi/step4"),
        InstallStep("找到蓝色的「下载」按钮，按确认\n等进度条跑完就好，不用动", imageName = "xiaomi/step5"),
        InstallStep("看到「打开」按钮了！\n装好啦！", imageName = "xiaomi/step6")
    )

    // ==================== 华为/荣耀 ====================
    private val huaweiSteps = listOf(
        InstallStep("按遥控器 HOME 键回到首页\n底部找到「全部应用」，按确认进去", imageName = "huawei/step1"),
        InstallStep("在应用网格里找到「应用中心」\n移过去，按确认进入", imageName = "huawei/step2"),
        InstallStep("应用中心顶部有个放大镜图标\n移过去，按确认进入搜索", imageName = "huawei/step3"),
        InstallStep("用方向键在键盘上逐个选 L、B、T、P\n每选一个字母按一次确认键\n输入框出现「LBTP」就对了", imageName = "huawei/step4"),
        InstallStep("右边出现「乐播投屏」\n移过去按确认", imageName = "huawei/step5"),
        InstallStep("找到「安装」按钮，按确认\n等进度条跑完就好，不用动", imageName = "huawei/step6"),
        InstallStep("「安装完成」啦！\n装好啦！", imageName = "huawei/step7")
    )

    // ==================== 海信 ====================
    private val hxSteps = listOf(
    InstallStep("按遥控器 HOME 键回到首页\n按上方向键调出顶部快捷栏，找到「我的应用」，按确认", imageName = "hx/step2"),
    InstallStep("右边那个蓝色大方块就是「应用中心」\n移过去，按确认进去", imageName = "hx/step3"),
    InstallStep("在左下角找到「应用搜索」，移过去，按确认进去", imageName = "hx/step4"),
    InstallStep("用方向键在键盘上逐个选 L、B、T、P\n每选一个字母按一次确认键\n右边出现「乐播投屏」后，移过去按确认", imageName = "hx/step5"),
    InstallStep("找到绿色的「安装」按钮，按确认\n等进度条跑完就好，不用动", imageName = "hx/step7"),
    InstallStep("「安装」变成「打开」了\n装好啦！", imageName = "hx/step8"))

    // ==================== 乐视 ====================
    private val letvSteps = listOf(
        InstallStep("按遥控器 HOME 键回到首页,向右移动到「应用中心」；或选择顶部「我的应用」按确认进入", imageName = "letv/step1"),
        InstallStep("进入「应用中心」界面\n左侧找到「我的应用」模块，移过去，按确认进入", imageName = "letv/step2"),
        InstallStep("在已安装应用界面，找到「应用商店」图标\n移过去，按确认进入", imageName = "letv/step3"),
        InstallStep("在应用商店右上角找到「搜索」\n按确认进入", imageName = "letv/step4"),
        InstallStep("用方向键在键盘上逐个选 L、B、T、P\n每选一个字母按一次确认键\n右边出现「乐播投屏」，移过去按确认", imageName = "letv/step5"),
        InstallStep("找到「下载」按钮，按确认\n等进度条跑完就好，不用动", imageName = "letv/step6"),
        InstallStep("「安装完成」啦！\n装好啦！", imageName = "letv/step7")
    )

    // ==================== TCL ====================
    private val tclSteps = listOf(
        InstallStep("回到首页后，向左移动到「应用中心」，进入「应用中心」界面，找到红色的「应用商店」图标，移过去，按确认进去", imageName = "tcl/step1"),
        InstallStep("向左移动到「放大镜图标」后，向下进入「字母区域」", imageName = "tcl/step2"),
        InstallStep("用方向键在键盘上逐个选 L、B、T、P\n每选一个字母按一次确认键\n看到「乐播投屏」的大图标，移过去按确认", imageName = "tcl/step4"),
        InstallStep("找到白色的「安装」按钮，按确认\n等进度条跑完就好，不用动", imageName = "tcl/step5"),
        InstallStep("弹出「安装成功」了！\n装好啦！", imageName = "tcl/step6")
    )

    // ==================== Skyworth/COOCAA/创维 ====================
    private val skyworthSteps = listOf(
        InstallStep("按遥控器 HOME 键回到首页后，向左移动进入「应用中心」界面", imageName = "skyworth/step1"),
        InstallStep("进来后找到「应用搜索」入口\n移过去，按确认", imageName = "skyworth/step2"),
        InstallStep("用方向键在键盘上逐个选 L、B、T、P\n每选一个字母按一次确认键\n输入框出现「LBTP」就对了", imageName = "skyworth/step3"),
        InstallStep("搜索结果里出现「乐播投屏」\n移过去按确认", imageName = "skyworth/step4"),
        InstallStep("找到「下载」按钮，按确认\n等进度条跑完就好，不用动", imageName = "skyworth/step5"),
        InstallStep("「安装成功」啦！\n装好啦！", imageName = "skyworth/step6"))

    // ==================== Changhong/长虹/ChIQ ====================
    private val changhongSteps = listOf(
    InstallStep("按遥控器 HOME 键回到首页后，向左移动进入「应用中心」界面，按方向键选中左下方的「我的应用」，按确认进入", imageName = "changhong/step1"),
    InstallStep("进来后找到「应用商店」图标\n移过去，按确认进入", imageName = "changhong/step2"),
    InstallStep("应用商店左上角有个放大镜\n移过去，按确认进入搜索", imageName = "changhong/step3"),
    InstallStep("用方向键在键盘上逐个选 L、B、T、P\n每选一个字母按一次确认键\n输入框出现「LBTP」就对了", imageName = "changhong/step4"),
    InstallStep("左边出现「乐播投屏」\n移过去按确认", imageName = "changhong/step5"),
    InstallStep("找到「下载」按钮，按确认\n等进度条跑完就好，不用动", imageName = "changhong/step6"),
    InstallStep("「安装成功」啦！\n装好啦！", imageName = "changhong/step7"))

    // ==================== 康佳/Konka ====================
    private val konkaSteps = listOf(
    InstallStep("按遥控器 HOME 键回到首页后，向左移动进入「应用中心」界面", imageName = "konka/step1"),
    InstallStep("在底部按钮里找到「应用搜索」\n移过去，按确认", imageName = "konka/step2"),
    InstallStep("用方向键在键盘上逐个选 L、B、T、P\n每选一个字母按一次确认键\n输入框出现「LBTP」就对了", imageName = "konka/step3"),
    InstallStep("右边出现「乐播投屏」\n移过去按确认", imageName = "konka/step4"),
    InstallStep("找到「下载」按钮，按确认\n等进度条跑完就好，不用动", imageName = "konka/step5"),
    InstallStep("「安装完成」啦！\n装好啦！", imageName = "konka/step6"))

    // ==================== 海尔/Haier ====================
    private val haierSteps = listOf(
    InstallStep("按遥控器 HOME 键回到首页后，按方向键选中上方「我的应用」，或按菜单键在左下弹出菜单中，选中「我的应用」，按确认键", imageName = "haier/step1"),
    InstallStep("进来后顶部找到「搜索」\n移过去，按确认", imageName = "haier/step2"),
    InstallStep("用方向键在键盘上逐个选 L、B、T、P\n每选一个字母按一次确认键\n输入框出现「LBTP」就对了", imageName = "haier/step3"),
    InstallStep("右边出现「乐播投屏」\n移过去按确认", imageName = "haier/step4"),
    InstallStep("找到「安装」按钮，按确认\n等进度条跑完就好，不用动", imageName = "haier/step5"),
    InstallStep("「安装完成」啦！\n装好啦！", imageName = "haier/step6"))

    /** 默认步骤（未识别品牌时使用） */
    private val defaultSteps = listOf(
    InstallStep("先按遥控器上的「HOME」键（小房子图标），回到电视首页", imageName = "remote/generic"),
    InstallStep("在首页找到「应用商店」（有的叫「应用市场 / 内容商店 / Smart Hub」），用方向键移过去按「确认」进去"),
    InstallStep("进去后找到「搜索」，输入「乐播投屏」，或拼音首字母「LBTP」"),
    InstallStep("搜到「乐播投屏」后按「确认」，再选「安装」，等进度条跑完就装好了"),
    InstallStep("装好后回到手机，跟我说一句「找电视」，我帮你把它连上"))
}
