/*
 * Refreshes the user's membership expiry in SharedPreferences. getMemberInfo first clears the
 * stored remaining days to -1, then requests member info with the stored token. For each member
 * entry whose server keys match the cloud-mirror or FQDRTP prefixes,
 * calculationMemberRemainderDate computes the whole days between systemTime and expireTime and
 * stores them. The cloud-mirror value is also posted as an AuthEvent.
 */
package com.hpplay.happycast.viewmodels.models

import android.annotation.SuppressLint
import com.hpplay.common.AppUrl
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.AuthEvent
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.bean.OwnServerEntity
import com.hpplay.waterrabbit.helper.LelinkHelper
import java.text.SimpleDateFormat

class MemberInfoModel {
    companion object {
        const val TAG = "MemberInfoModel"
    }

    fun getMemberInfo() {
        // Resetting before the request means a failed request, an empty list or no matching key
        // leaves both values at -1.
        beforeGetRemainder()
        // The token is appended directly to the URL instead of being sent as a parameter.
        val url = AppUrl.MEMBER_INFO_SERVER + SpUtils.getString("token", "")
        LePlayLog.online(TAG, "request url=$url")
        val parameter = AsyncHttpParameter(url, null)
        parameter.`in`.requestMethod = 0
        AsyncManager
            .getInstance("APP")
            .exeHttpTaskMainCallback("MemberInfo", parameter
            ) { result ->
                LePlayLog.online(
                    TAG,
                    "onRequestResult result: " + result.out.result
                )
                // Responses whose resultType is 1 are not parsed.
                if (1 != result.out.resultType) {
                    val entity = Utils.parseResult(
                        parameter,
                        OwnServerEntity::class.java
                    )
                    if (null != entity && null != entity.data && entity.data.size > 0) {
                        val data = entity.data
                        // Every matching entry writes its result, so with several entries the last
                        // one processed wins.
                        for (memberInfo in data) {
                            val userAuths = memberInfo.memberServerList
                            if (null != userAuths) {
                                for (serverX in userAuths) {
                                    // Substring match: any key containing LEBO_YJX_ counts, but
                                    // the exact prefix is passed on as authKey.
                                    if (serverX.key.contains("LEBO_YJX_")) {
                                        // 获取云镜像服务到期时间
                                        calculationMemberRemainderDate(
                                            memberInfo.systemTime, memberInfo.expireTime, "LEBO_YJX_"
                                        )
                                    }
                                    if (serverX.key.contains("LEBO_FQDRTP")) {
                                        calculationMemberRemainderDate(
                                            memberInfo.systemTime, memberInfo.expireTime, "LEBO_FQDRTP"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    private fun beforeGetRemainder() {
        LelinkHelper.getInstance().memberExpiration()
        SpUtils.putInt("cloud_mirror_vip_auth_time", -1)
        SpUtils.putInt("wr_vip_auth_time", -1)
    }

    private fun calculationMemberRemainderDate(
        systemTime: String,
        expireTime: String,
        authKey: String
    ) {
        // Only the date part is compared, so both timestamps are read as yyyy-MM-dd.
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat(
            "yyyy-MM-dd"
        )
        try {
            val d2 = sdf.parse(expireTime)
            val d1 = sdf.parse(systemTime)
            val diff = d2.time - d1.time
            // Integer division by milliseconds per day truncates; for example, a difference of
            // 259200000 ms gives 3 days, and an expiry before systemTime gives a negative count.
            val days = diff / (1000 * 60 * 60 * 24)
            LePlayLog.i(TAG, "剩余: " + days + " 天")
            if ("LEBO_YJX_" == authKey) {
                SpUtils.putInt("cloud_mirror_vip_auth_time", days.toInt())
                LeboEvent.getDefault().post(
                    AuthEvent(
                        days.toInt()
                    )
                )
            }
            if ("LEBO_FQDRTP" == authKey) {
                SpUtils.putInt("wr_vip_auth_time", days.toInt())
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }
}
