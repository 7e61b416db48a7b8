/*
 * The three outcomes of an install attempt: success, unsupported brand, or failure.
 */
package com.rennevel.touping.engine

/** 安装结果 */
enum class InstallResult {
    Success,
    UnsupportedBrand,
    Failed,
}
