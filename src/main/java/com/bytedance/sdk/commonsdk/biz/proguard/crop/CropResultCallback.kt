package com.bytedance.sdk.commonsdk.biz.proguard.crop

import com.yalantis.ucrop.callback.BitmapCropCallback

/**
 * The result of a crop-and-save: the cropped image's Uri with its offset and size, or the failure.
 */
interface CropResultCallback : BitmapCropCallback
