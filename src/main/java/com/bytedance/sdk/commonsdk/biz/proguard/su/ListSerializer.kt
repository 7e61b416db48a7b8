package com.bytedance.sdk.commonsdk.biz.proguard.su

import kotlinx.serialization.KSerializer

/** The serializer of lists of [elementSerializer]'s type (kotlinx.serialization's own). */
fun <T> ListSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> =
    kotlinx.serialization.builtins.ListSerializer(elementSerializer)
