package com.bytedance.sdk.commonsdk.biz.proguard.request

/** Coil's request types under the names the image code uses. */
typealias Options = coil.request.Options

typealias RequestOptions = coil.request.Options

typealias ImageResult = coil.request.ImageResult
