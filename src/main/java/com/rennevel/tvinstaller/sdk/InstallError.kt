/*
 * Defines a closed set of installation failures, each pairing a fixed string code with a Chinese
 * message that callers can show to users. Every subclass passes its own code to the base and
 * overrides message with a default built from its fields, so callers may reword the text while the
 * code stays the same. Because they are data classes, two errors are equal only when every field,
 * message included, matches.
 */
package com.rennevel.tvinstaller.sdk

/**
 * 安装错误。
 *
 * sealed 让调用方用 when 穷举处理所有分支。扩展时 sealed 会强制编译器报错要求处理新分支。
 */
sealed class InstallError(
    val code: String,
    open val message: String,
) {
    // ─── 网络相关 ───────────────────────────────────────
    data class NetworkUnreachable(val ip: String, override val message: String = "网络不可达: $ip") : InstallError("E_NET_UNREACH", message)
    data class ConnectionTimeout(val ip: String, val port: Int, override val message: String = "连接超时: $ip:$port") : InstallError("E_NET_TIMEOUT", message)
    data class DeviceOffline(override val message: String = "设备离线") : InstallError("E_DEV_OFFLINE", message)

    // ─── 品牌 / 固件 ────────────────────────────────────
    data class BrandUnknown(val ip: String, override val message: String = "无法识别品牌: $ip") : InstallError("E_BRAND_UNKNOWN", message)
    /**
     * The default text reads brand.displayName once, when the instance is built.
     */
    data class BrandUnsupported(val brand: Brand, override val message: String = "暂不支持 ${brand.displayName}") : InstallError("E_BRAND_UNSUPPORTED", message)
    /**
     * Unlike its siblings, this has no default message, so every caller must supply one; codever
     * may be null.
     */
    data class FirmwareBlocked(val brand: Brand, val codever: String?, override val message: String) : InstallError("E_FW_BLOCKED", message)

    // ─── PIN / 用户交互 ─────────────────────────────────
    data class PinIncorrect(val attemptsLeft: Int, override val message: String = "验证码错误，请重新获取并输入") : InstallError("E_PIN_INCORRECT", message)
    data class SessionLocked(override val message: String = "验证码会话被锁定，请稍后再试") : InstallError("E_SESSION_LOCKED", message)
    data class PinTimeout(override val message: String = "PIN 输入超时") : InstallError("E_PIN_TIMEOUT", message)
    data class UserCanceled(override val message: String = "用户已取消") : InstallError("E_USER_CANCEL", message)
    data class UserActionTimeout(override val message: String = "用户操作超时") : InstallError("E_USER_ACTION_TIMEOUT", message)

    // ─── ADB ───────────────────────────────────────────
    data class AdbNotEnabled(val brand: Brand, override val message: String = "${brand.displayName} 设备 ADB 未开启") : InstallError("E_ADB_DISABLED", message)
    data class AdbAuthFailed(override val message: String = "ADB 配对认证失败") : InstallError("E_ADB_AUTH", message)

    // ─── APK ──────────────────────────────────────────
    data class ApkDownloadFailed(val url: String, override val message: String = "APK 下载失败: $url") : InstallError("E_APK_DL_FAIL", message)
    data class ApkNotFound(val path: String, override val message: String = "APK 不存在: $path") : InstallError("E_APK_NOT_FOUND", message)
    data class ApkSignatureMismatch(override val message: String = "APK 签名校验失败") : InstallError("E_APK_SIG", message)

    // ─── 通用 ─────────────────────────────────────────
    data class Unsupported(override val message: String = "操作不支持") : InstallError("E_UNSUPPORTED", message)
    /**
     * cause is nullable and is not folded into the default message, so callers who want it shown
     * must read it separately.
     */
    data class InternalError(val cause: Throwable?, override val message: String = "SDK 内部错误") : InstallError("E_INTERNAL", message)
}
