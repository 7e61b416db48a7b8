/*
 * Holds constant string ids for a dialog's confirm and cancel buttons.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.chip

object StopCastDialogIds {
    const val confirmButtonId = "stop_cast_dialog__btn__confirm"
    const val cancelButtonId = "stop_cast_dialog__btn__cancel"
}
