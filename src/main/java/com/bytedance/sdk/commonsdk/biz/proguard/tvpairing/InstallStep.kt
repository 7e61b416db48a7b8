package com.bytedance.sdk.commonsdk.biz.proguard.tvpairing

/**
 * One step of a brand's install guide: the instruction and its picture, named either by a path
 * under the guide image root ([imageName]) or by a full address from the remote guide ([imageUrl]).
 */
data class InstallStep(
    val instruction: String,
    val imageName: String? = null,
    val imageUrl: String? = null,
    val imageMd5: String? = null,
) {
    val instructionText: String get() = instruction

    /** The remote address when the guide gave one, else the image path. */
    val imageNameText: String? get() = imageUrl ?: imageName

    val imageMd5Text: String? get() = imageMd5
}
