/*
 * Maps a byte array to a ByteBuffer that wraps the same array without copying.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.mapper

import coil.request.Options

import java.nio.ByteBuffer

class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: Options): ByteBuffer = ByteBuffer.wrap(data)
}
