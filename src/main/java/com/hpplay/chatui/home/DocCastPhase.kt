package com.hpplay.chatui.home

/**
 * 文档投屏阶段。
 */
enum class DocCastPhase {
    IDLE,           // 未开始
    UNSUPPORTED,    // 设备不支持文档投屏
    CONFIG_MISSING, // 缺少配置
    PREPARING,      // 准备中
    PLAYING,        // 投屏中
    /**
     * Set by ConvertErrorHandler together with errorMessage.
     */
    ERROR           // 失败
}
