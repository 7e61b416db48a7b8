package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.InstallGuides
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.InstallStep

/**
 * 各电视品牌安装「乐播投屏」的分步引导文案，按品牌名选取。
 */
object FallbackInstallSteps {

    /**
     * The brand's steps from the built-in guide tables ([InstallGuides]: the brand lowercased and
     * trimmed must equal one of its keys exactly); any other brand, empty or blank, gets
     * [defaultSteps].
     */
    fun resolveAlias(brand: String): List<InstallStep> =
        InstallGuides.getStepsForBrand(brand)
            .map { InstallStep(it.instruction, imageName = it.imageName, imageMd5 = it.imageMd5) }
            .ifEmpty { defaultSteps }

    /** 默认步骤（未识别品牌时使用） */
    private val defaultSteps = listOf(
    InstallStep("先按遥控器上的「HOME」键（小房子图标），回到电视首页", imageName = "remote/generic"),
    InstallStep("在首页找到「应用商店」（有的叫「应用市场 / 内容商店 / Smart Hub」），用方向键移过去按「确认」进去"),
    InstallStep("进去后找到「搜索」，输入「乐播投屏」，或拼音首字母「LBTP」"),
    InstallStep("搜到「乐播投屏」后按「确认」，再选「安装」，等进度条跑完就装好了"),
    InstallStep("装好后回到手机，跟我说一句「找电视」，我帮你把它连上"))
}
