/*
 * Result of leaving IM: success, or failure with a nullable code.
 */
package com.hpplay.waterrabbit.callback

/**
 * 退出IM
 */
interface ImLeaveCallback {
    fun success()
    fun failure(code: Int?)
}
