/*
 * Four extension functions on ReceiveContentListener, each with an empty body, so attach, detach,
 * bind and unbind do nothing. @JvmStatic exposes them as static methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.receive

import androidx.compose.foundation.content.ReceiveContentListener

/**
 * No-op handlers for [ReceiveContentListener].
 */
object ReceiveContentHelper {

    @JvmStatic
    fun ReceiveContentListener.detach() {
    }

    @JvmStatic
    fun ReceiveContentListener.attach() {
    }


    @JvmStatic
    fun ReceiveContentListener.unbind() {
    }


    @JvmStatic
    fun ReceiveContentListener.bind() {
    }
}
