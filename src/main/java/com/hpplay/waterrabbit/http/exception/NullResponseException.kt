package com.hpplay.waterrabbit.http.exception

/**
 * The server answered with no body to parse.
 */
class NullResponseException(val code: Int, val msg: String?) : RuntimeException(msg)
