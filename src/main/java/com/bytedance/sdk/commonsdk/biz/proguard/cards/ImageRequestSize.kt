package com.bytedance.sdk.commonsdk.biz.proguard.cards

import coil.request.ImageRequest
import coil.size.Size

/** Coil's ImageRequest.Builder.size under its short name: loads the image at [size]. */
fun ImageRequest.Builder.g0(size: Size): ImageRequest.Builder = size(size)
