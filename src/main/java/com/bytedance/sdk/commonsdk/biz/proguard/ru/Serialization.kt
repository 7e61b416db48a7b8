package com.bytedance.sdk.commonsdk.biz.proguard.ru

import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer

/** kotlinx.serialization's marker for classes with a generated serializer. */
typealias Serializable = kotlinx.serialization.Serializable

/** Encodes [value] with the serializer of its static type (kotlinx.serialization's own). */
inline fun <reified T> StringFormat.encodeToString(value: T): String =
    encodeToString(serializersModule.serializer<T>(), value)
