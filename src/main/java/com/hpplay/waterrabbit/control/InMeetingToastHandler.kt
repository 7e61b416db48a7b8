/*
 * Ignores the message it receives and always shows the same in-meeting toast.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.R

internal object InMeetingToastHandler : Function1<String?, Unit> {
    override fun invoke(msg: String?) {
        ToastUtils.toastMessage(R.string.tv_in_meeting)
    }
}
