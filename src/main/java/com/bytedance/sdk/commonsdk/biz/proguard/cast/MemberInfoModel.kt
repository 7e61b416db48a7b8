/*
 * Fetches member info for the saved token and stores the remaining VIP days per service in shared
 * preferences. Both counts are reset to -1 first, so a service missing from the reply stays at -1.
 * Each member server entry whose key contains LEBO_YJX_ or LEBO_FQDRTP is converted by
 * updateVipAuthDays, which posts an AuthEvent only for LEBO_YJX_.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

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
    /**
     * Requests the member info for the saved token and stores the remaining VIP days.
     */
    fun requestMemberInfo() {
        // While the request is in flight, and after a failed one, both counts read -1.
        resetVipAuthTime()
        val token = SpUtils.getString("token", "")
        val url: String = AppUrl.MEMBER_INFO_SERVER + token
        LePlayLog.online(TAG, "request url=" + AppUrl.MEMBER_INFO_SERVER)
        val asyncParameter = AsyncHttpParameter(url, null)
        asyncParameter.`in`.requestMethod = 0
        AsyncManager.getInstance("APP")
            .exeHttpTaskMainCallback("MemberInfo", asyncParameter) { p ->
                LePlayLog.online(TAG, "onRequestResult result: " + p.out.result)
                // The token is captured before the request; if it changed meanwhile, the reply
                // belongs to another user and is ignored, leaving the reset values.
                if (SpUtils.getString("token", "") != token) {
                    LePlayLog.w(TAG, "getMemberInfo: stale response (token changed) dropped")
                    return@exeHttpTaskMainCallback
                }
                if (1 != p.out.resultType) {
                    val entity = Utils.parseResult(asyncParameter, OwnServerEntity::class.java)
                    if (entity?.data != null && entity.data.size > 0) {
                        val datas = entity.data
                        for (data in datas) {
                            if (data.memberServerList != null) {
                                for (info in data.memberServerList) {
                                    if (info.key.contains("LEBO_YJX_")) {
                                        // The days come from the enclosing data item's times, not
                                        // from info. The two key checks are independent, so a key
                                        // containing both substrings updates both counts, and a
                                        // later match overwrites an earlier one.
                                        updateVipAuthDays(
                                            data.systemTime,
                                            data.expireTime,
                                            "LEBO_YJX_"
                                        )
                                    }
                                    if (info.key.contains("LEBO_FQDRTP")) {
                                        updateVipAuthDays(
                                            data.systemTime,
                                            data.expireTime,
                                            "LEBO_FQDRTP"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    private fun resetVipAuthTime() {
        LelinkHelper.getInstance().memberExpiration()
        SpUtils.putInt("cloud_mirror_vip_auth_time", -1)
        SpUtils.putInt("wr_vip_auth_time", -1)
    }

    /**
     * 计算到期时间
     */
    private fun updateVipAuthDays(systemTime: String, expireTime: String, key: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            val etime = sdf.parse(expireTime)
            val stime = sdf.parse(systemTime)
            // The millisecond difference is divided by 86,400,000 using integer division. An
            // expiry three days after the system time gives 3, an expiry earlier than the system
            // time gives a negative count, and a partial day is dropped.
            var between = (etime.time - stime.time) / (24 * 3600 * 1000)
            LePlayLog.i(TAG, "剩余: " + between + " 天")
            if ("LEBO_YJX_" == key) {
                SpUtils.putInt("cloud_mirror_vip_auth_time", between.toInt())
                LeboEvent.getDefault().post(AuthEvent(between.toInt()))
            }
            if ("LEBO_FQDRTP" == key) {
                SpUtils.putInt("wr_vip_auth_time", between.toInt())
            }
        } catch (e: Exception) {
            // A parse failure stores nothing, so the count keeps its -1 from the reset.
            LePlayLog.w(TAG, e)
        }
    }

    companion object {
        const val TAG: String = "MemberInfoModel"
    }
}
