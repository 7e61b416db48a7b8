/*
 * Adapts TvStatusManager's callback-object API to the function-typed callback that
 * ITvStatusManagerProvider expects, passing showLoading through and flattening the returned
 * TvStateBean into four values.
 */
package com.hpplay.waterrabbit.provider

import com.hpplay.helper.ITvStatusManagerProvider
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.helper.TvStatusManager

class TvStatusManagerProvider : ITvStatusManagerProvider {

    override fun checkTvInMeeting(
        showLoading: Boolean,
        callback: (isInMeeting: Boolean, meetingId: String?, spaceType: Int, isSupportQuickCast: Boolean) -> Unit
    ) {
        TvStatusManager.mInstance.checkTvInMeeting(showLoading, object : TvStatusManager.TvStatusCallback {
            override fun inMeeting(tvStateBean: TvStateBean?) {
                // A null bean or null fields become false, null, 0 and false, so a missing state
                // looks like spaceType 0.
                callback.invoke(tvStateBean?.isInMeeting ?: false, tvStateBean?.meetingId, tvStateBean?.spaceType ?: 0, tvStateBean?.isSupportQuickCast
                    ?: false)
            }
        })
    }
}
