/*
 * Function object that ignores its string argument and shows the tv_in_meeting toast.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.R

class TvInMeetingCallback : (String?) -> Unit {
    override fun invoke(content: String?) {
        ToastUtils.toastMessage(R.string.tv_in_meeting);
    }
}
