/*
 * Supplies the precheck definition for each supported brand: a protocol label, the TV ports to
 * probe, the user actions the install will ask for, and an estimated duration in seconds. forBrand
 * builds a new BrandPrecheckRule on every call and returns null for Brand.UNKNOWN, so callers must
 * treat null as an unsupported brand. Each port entry carries a fatal flag and a user-facing tip,
 * and in this table only the Hisense port is non-fatal.
 */
package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.UserAction

internal object BrandPrecheckRules {
    /**
     * With no else branch, adding a Brand constant breaks compilation until a rule or an explicit
     * null is added here.
     */
    fun forBrand(brand: Brand): BrandPrecheckRule? = when (brand) {
        // Konka needs one fatal port and no user action, and at 25 seconds it has the shortest
        // estimate in the table.
        Brand.KONKA -> BrandPrecheckRule(
            brand = Brand.KONKA,
            protocolName = "kkfct→adb",
            requiredPorts = listOf(
                RequiredPort(
                    port = 10000, name = "kkfct", fatal = true,
                    remediationTip = "康佳 kkfct 工厂工具未运行，请确认电视固件版本在 V2.1.15 及以上",
                ),
            ),
            requiredActions = emptyList(),
            estimatedSeconds = 25,
        )
        // Hisense is the only rule whose port is non-fatal and has an empty tip, so a closed port
        // has no remediation text to show. It lists OpenHiCastFile as a required action.
        Brand.HISENSE -> BrandPrecheckRule(
            brand = Brand.HISENSE,
            protocolName = "hisense-hicast-file",
            requiredPorts = listOf(
                // Not fatal: a closed 38400 does not block the precheck.
                RequiredPort(
                    port = 38400, name = "Hisense DLNA", fatal = false,
                    remediationTip = "",
                ),
            ),
            requiredActions = listOf(UserAction.OpenHiCastFile),
            estimatedSeconds = 50,
        )
        // Xiaomi pairs its fatal port with a Pin action, and no other rule uses that action type.
        Brand.XIAOMI -> BrandPrecheckRule(
            brand = Brand.XIAOMI,
            protocolName = "milink-9095",
            requiredPorts = listOf(
                RequiredPort(
                    port = 9095, name = "MiLink", fatal = true,
                    remediationTip = "小米 MiLink 服务未运行，请确认电视联网且未禁用'手机助手'",
                ),
            ),
            requiredActions = listOf(UserAction.Pin(4, Brand.XIAOMI)),
            estimatedSeconds = 40,
        )
        Brand.LETV -> BrandPrecheckRule(
            brand = Brand.LETV,
            protocolName = "letv-remote-install",
            requiredPorts = listOf(
                RequiredPort(
                    port = 4004, name = "DLNA/DMRService", fatal = true,
                    remediationTip = "乐视 DLNA 服务未启动，请重启电视后重试",
                ),
            ),
            requiredActions = emptyList(),
            estimatedSeconds = 30,
        )
        // TCL shares the 60-second estimate with Sony, which is the longest after Changhong.
        Brand.TCL -> BrandPrecheckRule(
            brand = Brand.TCL,
            protocolName = "tcl-nscreen-6553",
            requiredPorts = listOf(
                RequiredPort(
                    port = 6553, name = "TCL nScreen", fatal = true,
                    remediationTip = "TCL nScreen 6553 端口未开放。请确认电视开机停留在主屏（nScreen 服务在主屏前台才常驻），并与手机在同一局域网",
                ),
            ),
            requiredActions = emptyList(),
            estimatedSeconds = 60,
        )
        Brand.HAIER -> BrandPrecheckRule(
            brand = Brand.HAIER,
            protocolName = "haier-idc",
            requiredPorts = listOf(
                RequiredPort(
                    port = 13510, name = "YunOS IDC", fatal = true,
                    remediationTip = "海尔 YunOS IDC 服务未运行（com.youku.taitan.tv），请确认 launcher 在前台",
                ),
            ),
            requiredActions = emptyList(),
            estimatedSeconds = 35,
        )
        // Sony probes port 80 and lists a RegistrationCode action, built with the same
        // two-argument shape as Xiaomi's Pin.
        Brand.SONY -> BrandPrecheckRule(
            brand = Brand.SONY,
            protocolName = "sony-dangbei",
            requiredPorts = listOf(
                RequiredPort(
                    port = 80, name = "Sony REST", fatal = true,
                    remediationTip = "索尼 Bravia REST 接口未启用，请到电视【网络→IP 控制】打开 Pre-Shared Key 模式",
                ),
            ),
            requiredActions = listOf(
                UserAction.RegistrationCode(4, Brand.SONY),
            ),
            estimatedSeconds = 60,
        )
        // Skyworth requires the RemoteAllow action alongside its fatal port.
        Brand.SKYWORTH -> BrandPrecheckRule(
            brand = Brand.SKYWORTH,
            protocolName = "skyworth-coocaa-21095",
            requiredPorts = listOf(
                RequiredPort(
                    port = 21095, name = "Coocaa CMD", fatal = true,
                    remediationTip = "创维爱投屏服务未运行（com.tianci.de），请确认电视联网",
                ),
            ),
            requiredActions = listOf(UserAction.RemoteAllow),
            estimatedSeconds = 45,
        )
        // Changhong has the longest estimate, 90 seconds, and requires an EnterAppCode action.
        Brand.CHANGHONG -> BrandPrecheckRule(
            brand = Brand.CHANGHONG,
            protocolName = "huanshi-cloud-share-code",
            requiredPorts = listOf(
                RequiredPort(
                    port = 6001, name = "欢视助手", fatal = true,
                    remediationTip = "电视未安装/未运行欢视助手（tv.huan.tvhelper），请先到电视应用商店搜索安装欢视助手",
                ),
            ),
            requiredActions = listOf(UserAction.EnterAppCode("?")),
            estimatedSeconds = 90,
        )
        Brand.UNKNOWN -> null
    }
}
