package com.hpplay.waterrabbit.http

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Result of a business request: onSuccess gets the envelope's data parsed into T, onFailure the
 * error code and message. T is read from the subclass that fixes it (an anonymous object or a
 * class extending HttpCallBack<Foo>).
 */
abstract class HttpCallBack<T> {

    /**
     * The type that the envelope's data is parsed into.
     */
    val dataType: Type
        get() {
            // Climbs to the first superclass written with a type argument, so a subclass of a
            // fixed callback such as ApplyJoinRoomCallback still finds its type.
            var clazz: Class<*>? = javaClass
            while (clazz != null) {
                val superType = clazz.genericSuperclass
                if (superType is ParameterizedType) {
                    val arg = superType.actualTypeArguments[0]
                    return if (arg is Class<*> || arg is ParameterizedType) arg else Any::class.java
                }
                clazz = clazz.superclass
            }
            return Any::class.java
        }

    abstract fun onSuccess(result: T?)

    abstract fun onFailure(code: Int, msg: String?)

    /**
     * Upload progress in bytes; hands on to the Int form, which most callers override.
     */
    open fun onProgress(readBytes: Long, totalBytes: Long) {
        onProgress(readBytes.toInt(), totalBytes.toInt())
    }

    open fun onProgress(increasedLength: Int, totalLength: Int) {
    }
}
