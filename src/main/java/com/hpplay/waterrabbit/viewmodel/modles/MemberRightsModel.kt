package com.hpplay.waterrabbit.viewmodel.modles

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.member.LOG_OUT
import com.hpplay.member.MEMBER_TYPE_COMPANY
import com.hpplay.member.SyncDataCenter
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.MemberRightsBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.mirror.CloudMirrorController
import com.hpplay.waterrabbit.mirror.DmrRightsController
import com.hpplay.waterrabbit.mirror.HybridBusinessRightsController
import com.hpplay.waterrabbit.mirror.LocalMirrorController
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The member rights of the signed-in user (sender) and of the connected TV (receiver). The user's
 * rights come from the member server, the TV's from the TV itself; mirror checks read both, the
 * count-limited and purchase rights ask the server.
 */
class MemberRightsModel {
    private val cloudMirrorController by lazy(CloudMirrorControllerProvider)
    private val localMirrorController by lazy(LocalMirrorControllerProvider)
    private val dmrRightsController by lazy(DmrRightsControllerProvider)
    private val hybridRightsController by lazy(HybridBusinessRightsControllerProvider)

    private var rightsBean: MemberRightsBean? = null
    private var tvRightsBean: MemberRightsBean? = null

    fun getRightsBean(): MemberRightsBean? = rightsBean

    fun getTVRights(): MemberRightsBean? = tvRightsBean

    fun setTVRights(bean: MemberRightsBean?) {
        tvRightsBean = bean
        cloudMirrorController.receiverRightsBean = bean
        localMirrorController.receiverRightsBean = bean
    }

    /**
     * The TV answered with its rights.
     */
    fun syncTvRights(bean: MemberRightsBean?) {
        LePlayLog.i(TAG, "syncTvRights:$bean")
        setTVRights(bean)
    }

    /**
     * The TV is gone: its rights no longer count.
     */
    fun clear() {
        setTVRights(null)
    }

    /**
     * The user signed out: only the TV's rights are left.
     */
    fun clearMember() {
        setRightsBean(null)
        SyncDataCenter.instance.needSyncVip = true
    }

    private fun setRightsBean(bean: MemberRightsBean?) {
        rightsBean = bean
        cloudMirrorController.senderRightsBean = bean
        localMirrorController.senderRightsBean = bean
    }

    /**
     * Fetches the user's rights. [callback] gets 0 and the rights as JSON, or the error code and
     * message; without a sign-in the rights are cleared and it gets [LOG_OUT].
     */
    fun getRights(isRefresh: Int, callback: ((Int, String) -> Unit)?) {
        if (SpUtils.getString("token", "").isNullOrEmpty()) {
            LePlayLog.i(TAG, "getRights: not logged in")
            clearMember()
            callback?.invoke(LOG_OUT, "")
            return
        }
        val params = HashMap<String, Any?>()
        params["isRefresh"] = isRefresh
        HttpTool.httpGet(WrApplication.application, AppUrl.GET_MEMBER_RIGHTS, params, TAG,
            object : HttpCallBack<MemberRightsBean>() {
                override fun onSuccess(result: MemberRightsBean?) {
                    LePlayLog.online(TAG, "getRights onSuccess:$result")
                    setRightsBean(result)
                    callback?.invoke(0, GsonUtil.toJson(result) ?: "")
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.online(TAG, "getRights onFailure code=$code msg=$msg")
                    callback?.invoke(code, msg ?: "")
                }
            })
    }

    /**
     * The user's memberships that are in force: the main one and the others, each a VIP one.
     */
    fun getValidVipInfos(): List<MemberRightsBean> {
        val bean = rightsBean ?: return emptyList()
        return (listOf(bean) + (bean.otherMembers ?: emptyList())).filter { it.memberIdentity == VIP_USER }
    }

    fun isVip(): Boolean = getValidVipInfos().isNotEmpty()

    fun isCompanyVip(): Boolean = getValidVipInfos().any { it.memberType == MEMBER_TYPE_COMPANY }

    /**
     * A VIP on either side lifts the cast limits.
     */
    fun checkVipRight(): Boolean = isVip() || tvRightsBean?.memberIdentity == VIP_USER

    /**
     * Whether the user's or the TV's rights hold [rightsCode].
     */
    fun checkRightByCode(rightsCode: String): Boolean {
        val has = listOfNotNull(rightsBean, tvRightsBean).any { bean ->
            bean.rights?.any { it.rightsCode == rightsCode } == true
        }
        LePlayLog.i(TAG, "checkRightByCode $rightsCode:$has")
        return has
    }

    /**
     * Days until the user's main membership expires, -1 when there is none or its date is unknown.
     */
    fun getRemainderDate(): Int {
        val bean = rightsBean ?: return -1
        if (bean.memberIdentity != VIP_USER) return -1
        val expire = parseTime(bean.expire) ?: return -1
        val now = parseTime(bean.systemTime) ?: System.currentTimeMillis()
        if (expire < now) return -1
        return ((expire - now) / DAY_MS).toInt()
    }

    private fun parseTime(time: String?): Long? {
        if (time.isNullOrEmpty()) return null
        time.toLongOrNull()?.let { return it }
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.CHINA).parse(time)?.time
            } catch (e: Exception) {
                // next pattern
            }
        }
        return null
    }

    /**
     * Mirror rights, answered as (0 none, 1 trial, 2 full; remaining seconds). A cloud mirror hands
     * the TV's identity to the mirror start and waits for the server's answer to it; a LAN mirror
     * asks the member server, or the local rights when offline.
     */
    fun checkMirrorRights(cloud: Boolean, callBack: (Int, Int) -> Unit) {
        LePlayLog.i(TAG, "checkMirrorRights cloud:$cloud")
        if (cloud) {
            val request = HashMap<String, String>()
            tvRightsBean?.receiverUuid?.let { request[SyncDataCenter.RECEIVER_UUID] = it }
            tvRightsBean?.receiverIsLogin?.let { request[SyncDataCenter.RECEIVER_LOGIN_STATUS] = it }
            SpUtils.getString("token", "")?.let { request[SyncDataCenter.SENDER_TOKEN] = it }
            SyncDataCenter.instance.notifyCloudMirrorRequest(request)
            SyncDataCenter.instance.registerCloudMirrorResponse {
                cloudMirrorController.startCheck(it, callBack)
            }
        } else {
            val map = receiverMap()
            SpUtils.getString("token", "")?.let { map[LocalMirrorController.SENDER_TOKEN] = it }
            localMirrorController.startCheck(map, callBack)
        }
    }

    private fun receiverMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        tvRightsBean?.receiverUuid?.let { map[HybridBusinessRightsController.RECEIVER_UUID] = it }
        tvRightsBean?.receiverIsLogin?.let { map[HybridBusinessRightsController.RECEIVER_LOGIN_STATUS] = it }
        return map
    }

    private fun checkHybridRights(rightsCode: String, callback: (Boolean, Int) -> Unit) {
        hybridRightsController.startCheck(receiverMap(), rightsCode) { hasCount, remainCount ->
            LePlayLog.i(TAG, "checkHybridRights $rightsCode:$hasCount,$remainCount")
            callback(hasCount == true, remainCount ?: 0)
        }
    }

    fun checkPlaySpeedRights(callback: (Boolean) -> Unit) {
        checkHybridRights(HybridBusinessRightsController.RIGHT_CODE_PLAY_SPEED, PlaySpeedRightsLambda(callback))
    }

    fun checkSplashFreeAdRights(callback: (Boolean) -> Unit) {
        checkHybridRights(HybridBusinessRightsController.RIGHT_CODE_SPLASH_FREE_AD, SplashFreeAdRightsLambda(callback))
    }

    fun checkReceiverCastFreeAdRights(callback: (Boolean) -> Unit) {
        checkHybridRights(HybridBusinessRightsController.RIGHT_CODE_RECEIVER_CAST_FREE_AD, ReceiverCastFreeAdRightsLambda(callback))
    }

    fun checkMirrorSetResolutionRights(cloud: Boolean, callback: (Boolean) -> Unit) {
        if (cloud) {
            checkHybridRights(HybridBusinessRightsController.RIGHT_CODE_CLOUD_MIRROR_RESOLUTION, MirrorSetResolutionRightsLambda1(callback))
        } else {
            checkHybridRights(HybridBusinessRightsController.RIGHT_CODE_LAN_MIRROR_RESOLUTION, MirrorSetResolutionRightsLambda2(callback))
        }
    }

    /**
     * Whether the album carousel is bought, and its trial count. Without the server's control the
     * local rights decide, unlimited when held.
     */
    fun checkAlbumCloudCarouselRights(callback: (Boolean, Int) -> Unit) {
        val code = HybridBusinessRightsController.RIGHT_CODE_ALBUM_CLOUD_CAROUSEL
        hybridRightsController.checkAlbumCloudCarouselRights(tvRightsBean?.receiverUuid, tvRightsBean?.receiverIsLogin ?: "-1", code) { hasRight, remainCount ->
            if (hasRight == null) {
                val local = checkRightByCode(code)
                callback(local, if (local) -1 else 0)
            } else {
                callback(hasRight, remainCount ?: 0)
            }
        }
    }

    /**
     * Super-connect counts: (limit, motivational-ad limit, 1 when the server answered, else 0).
     */
    fun checkDmrRights(callback: (Int?, Int?, Int?) -> Unit) {
        dmrRightsController.startCheck(receiverMap(), callback)
    }

    fun deductDmrRightsCount(callback: (Int?) -> Unit) {
        dmrRightsController.deductSupperConnectCount(receiverMap(), callback)
    }

    companion object {
        const val TAG = "MemberRightsModel"
        private const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
