/*
 * Creates an ImageLoader from a Context, exposed to Java as ImageLoaders.create, and adds
 * executeBlocking, which wraps the suspending execute in runBlocking so the calling thread waits
 * for the ImageResult.
 */
@file:JvmName("ImageLoaders")

package com.bytedance.sdk.commonsdk.biz.proguard.imageloader

import android.content.Context
import androidx.annotation.WorkerThread
import coil.request.ImageRequest
import coil.request.ImageResult
import kotlinx.coroutines.runBlocking

@JvmName("create")
fun createImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context).build()

/**
 * 仅在后台线程上调用；主线程调用会阻塞 UI。
 */
@WorkerThread
@Throws(InterruptedException::class)
fun ImageLoader.executeBlocking(request: ImageRequest): ImageResult = runBlocking { execute(request) }
