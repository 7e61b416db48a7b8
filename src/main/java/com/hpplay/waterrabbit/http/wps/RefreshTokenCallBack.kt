/*
 * Handles the reply to a token refresh request. On success it saves the new access token, refresh
 * token and expiry value in shared preferences, and it stamps both creation times with the current
 * clock. On failure it only logs, so the values stored before stay in place.
 */
package com.hpplay.waterrabbit.http.wps

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.waterrabbit.bean.wps.WpsGetAccessTokenBean
import com.hpplay.waterrabbit.http.HttpCallBack

internal class RefreshTokenCallBack : HttpCallBack<WpsGetAccessTokenBean>() {
    override fun onSuccess(result: WpsGetAccessTokenBean?) {
        LePlayLog.i("WpsHelper", "refreshToken onSuccess")
        // A result without an access token writes nothing, so the stored session stays.
        if (result?.access_token == null) return
        SpUtils.putString("access_token_wps", result?.access_token)
        SpUtils.putString("refresh_token_wps", result?.refresh_token)
        SpUtils.putString("refresh_token_expires_in", result?.expires_in)

        // Both times are read from the wall clock in milliseconds, one after the other, so they
        // can differ slightly.
        SpUtils.putLong("access_token_crete_time", System.currentTimeMillis())
        SpUtils.putLong("refresh_token_crete_time", System.currentTimeMillis())
    }

    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i("WpsHelper", "refreshToken onFailure:${code} msg=${msg}")
    }

}
