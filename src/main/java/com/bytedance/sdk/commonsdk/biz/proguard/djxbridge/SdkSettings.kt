package com.bytedance.sdk.commonsdk.biz.proguard.djxbridge

/**
 * DJX SDK 配置常量。
 */
internal object SdkSettings {
    /** DJX 应用 ID */
    const val APP_ID = "YOUR_APP_ID"

    /** DJX 配置文件名 */
    const val SETTINGS_FILE = "SDK_Setting_YOUR_APP_ID.json"
}
