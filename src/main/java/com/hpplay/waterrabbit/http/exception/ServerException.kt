package com.hpplay.waterrabbit.http.exception

/**
 * A business failure answered by the server: code and msg come from the response envelope.
 */
class ServerException(val code: Int, val msg: String?) : RuntimeException(msg)
