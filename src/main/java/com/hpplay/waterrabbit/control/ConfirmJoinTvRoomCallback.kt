/*
 * Checks a typed code against roomId; a match calls the optional callback with true, and anything
 * else shows an error toast.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.util.ToastUtils

class ConfirmJoinTvRoomCallback(
    val roomId: String?,
    val callback: ((Boolean) -> Unit)?
) : (String?) -> Unit {
    override fun invoke(content: String?) {
        // This is an exact string comparison; if both values are null they count as equal and the
        // callback still gets true.
        if (content == roomId ) {
            callback?.invoke(true)
        } else {
            ToastUtils.toastMessage("投屏码输入错误")
        }
    }
}
