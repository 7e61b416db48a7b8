/*
 * Reasons a TV operation is blocked, each with a fixed code string plus brand, port or message
 * details. DeviceOffline and BrandUnknown are singleton objects without details.
 */
package com.rennevel.tvinstaller.sdk

/**
 * The code is fixed per subclass, so every instance of a case shares it; for example, any Other
 * yields "BLK_OTHER" whatever its message.
 */
sealed class BlockReason(val code: String) {
    /** 固件版本被封禁 */
    data class FirmwareBlocked(val brand: Brand, val codever: String?) : BlockReason("BLK_FW_BLOCKED")

    /** 该品牌需要 ADB 调试 */
    data class AdbRequired(val brand: Brand, val tip: String) : BlockReason("BLK_ADB_REQUIRED")

    /** 安装包不可用 */
    data class ApkUnavailable(val message: String) : BlockReason("BLK_APK_UNAVAILABLE")

    /** 必要端口未开 */
    data class RequiredPortClosed(val brand: Brand, val port: Int, val portName: String) :
        BlockReason("BLK_PORT_CLOSED")

    /** 设备不在线 */
    object DeviceOffline : BlockReason("BLK_OFFLINE")

    /** 品牌暂不支持 */
    data class BrandUnsupported(val brand: Brand) : BlockReason("BLK_BRAND_UNSUPPORTED")

    /** 没识别出品牌 */
    object BrandUnknown : BlockReason("BLK_BRAND_UNKNOWN")

    /** 其他原因 */
    data class Other(val message: String) : BlockReason("BLK_OTHER")
}
