/*
 * Reports whether a join worked: success, or failure with an optional code.
 */
package com.hpplay.waterrabbit.callback

interface ZimJoinCallback {
    /**
     * 失败回调
     **/
    fun failure(code: Int?)

    /**
     * 成功回调
     **/
    fun success()
}
