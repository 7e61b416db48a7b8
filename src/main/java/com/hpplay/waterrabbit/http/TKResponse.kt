package com.hpplay.waterrabbit.http

/**
 * The envelope of every business API answer: code 0 is success and data holds the payload, any
 * other code is a server-side failure described by msg.
 */
class TKResponse<T> {
    var code: Int = -1
    var msg: String? = null
    var data: T? = null

    fun isSuccess(): Boolean = code == SUCCESS_CODE

    override fun toString(): String = "TKResponse(code=$code, msg=$msg, data=$data)"

    companion object {
        const val SUCCESS_CODE = 0
    }
}
