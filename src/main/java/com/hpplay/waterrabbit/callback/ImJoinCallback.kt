/*
 * Result of joining IM: success, or failure with a nullable code.
 */
package com.hpplay.waterrabbit.callback

/**
 * 加入IM
 */
interface ImJoinCallback {
    fun success()
    fun failure(code: Int?)
}
