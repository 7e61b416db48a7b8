/*
 * Keeps the phone's membership rights and a connected TV's rights in step, and answers rights
 * queries for the rest of the app. Building an instance registers it with the event bus and the
 * connection observer, so connection callbacks and RightsMsgEvent deliveries drive the sync. On
 * connect it asks the TV for its rights with a passtype 300 message and pushes the phone's rights
 * as passtype 301. An incoming 301 is parsed and merged into MemberRightsModel, and an incoming
 * 300 gets a 301 reply. Most query methods delegate to that model, and the mirrorExtraTime changes
 * here act on the model's shared rights bean.
 */
package com.hpplay.waterrabbit.control

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.GsonUtil
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.RightsMsgEvent
import com.hpplay.member.SyncDataCenter
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.bean.MemberRightsBean
import com.hpplay.waterrabbit.viewmodel.modles.CastReportModel
import com.hpplay.waterrabbit.viewmodel.modles.MemberRightsModel
import com.hpplay.waterrabbit.viewmodel.modles.MotivationalADModel
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

class MemberRightController : ConnectListener {

    var mMemberRightsModel: MemberRightsModel = MemberRightsModel()
    var mMotivationalADModel: MotivationalADModel = MotivationalADModel()
    var mCastReportModel: CastReportModel = CastReportModel()

    init {
        LeboEvent.getDefault().register(this)
        ObserverManager.getInstance().add(this)
    }

    fun checkCloudMirrorRight() {
        mMemberRightsModel.checkRightByCode("cloud_mirror")
    }

    fun checkMirrorRight(isCloud: Boolean? = true, newTVRightsBean: MemberRightsBean? = null, callBack: (rightsStatus: Int, msg: Int) -> Unit) {
        if (newTVRightsBean != null)
            mMemberRightsModel.setTVRights(newTVRightsBean)
        // The fallback runs only when null is passed explicitly, because the parameter defaults to
        // true. With a connection, mirroring counts as cloud when the connected service is not on
        // local Wi-Fi. With no connection it counts as not cloud.
        val cloud = isCloud ?: if (null != SDKManager.getInstance().onConnectServiceInfo) !SDKManager.getInstance().onConnectServiceInfo.isLocalWifi else false
        mMemberRightsModel.checkMirrorRights(cloud, callBack)
    }

    fun clearMember() {
        mMemberRightsModel.clearMember()
    }

    fun getRemainderDay(): Int {
        return mMemberRightsModel.getRemainderDate()
    }

    fun getRights(isRefresh: Int) {
        mMemberRightsModel.getRights(isRefresh, null)
    }

    fun getTVRights(): MemberRightsBean? {
        return mMemberRightsModel.getTVRights()
    }

    fun getValidVipInfos(): List<MemberRightsBean> {
        return mMemberRightsModel.getValidVipInfos()
    }

    fun getRights(isRefresh: Int, callback: ((Int, String) -> Unit)? = null) {
        mMemberRightsModel.getRights(isRefresh, callback)
    }

    /**
     * The TV answers this passtype 300 request with a RightsMsgEvent of passtype 301, which
     * onEvent hands to syncTvRights. If building the JSON fails, the message is still sent with
     * whatever fields were already put.
     */
    fun getTvRights(uid: String?) {
        LePlayLog.i(TAG, "requestRights....$uid")
        val requestMsg = JSONObject()
        try {
            requestMsg.put("passtype", 300)
            requestMsg.put("uid", uid)
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
        SDKManager.getInstance().sendPassData(requestMsg.toString(), ChannelUtil.APP_KEY)
    }

    fun hasFreeADRight(): Boolean {
        val checkRightByCode = mMemberRightsModel.checkRightByCode("ad_free")
        return checkRightByCode
    }

    fun hasOfficeMeetingRight(): Boolean {
        if (mMemberRightsModel.isCompanyVip()) {
            LePlayLog.i(TAG, "isCompanyVip hasOfficeMeetingRight")
            return true
        }
        // Each limit param overwrites the flag, so only the last param of the last matching right
        // decides the result. For example, values -1 then 5 give false.
        var officeMeeting = false
        mMemberRightsModel.getRightsBean()?.rights?.forEach {
            if (it.rightsCode == OFFICE_MEETING && it.limitParams.size > 0) {
                it.limitParams.forEach {
                    LePlayLog.i(TAG, "hasOfficeMeetingRight limitParamCode:${it.limitParamCode} val:${it.limitParamVal}")
                    officeMeeting = it.limitParamVal == -1
                }
            }
        }
        return officeMeeting
    }

    fun hasVipRight(): Boolean {
        val checkVipRight = mMemberRightsModel.checkVipRight()
        return checkVipRight
    }

    fun isCompanyVip(): Boolean {
        return mMemberRightsModel.isCompanyVip()
    }

    fun isVip(): Boolean {
        return mMemberRightsModel.isVip()
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        LePlayLog.i(TAG, "onConnect")
        //连接上TV，开始和TV同步会员信息
        getTvRights(lelinkServiceInfo?.uid)
        syncRightsToTv()
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        LePlayLog.i(TAG, "$what,$extra")
        // Stored sync data and model rights are cleared only for code 100. Other disconnect codes
        // keep them.
        if (what == 100) {
            SyncDataCenter.instance.clear()
            mMemberRightsModel.clear()
        }
    }

    @LeboSubscribe
    fun onEvent(requestMsg: RightsMsgEvent) {
        //收到TV反馈的TV权益信息
        LePlayLog.i(TAG, "tv response rights:${requestMsg.msg}")
        // Passtypes are shared with getTvRights and responseRightsToTv: 300 is a request for
        // rights and 301 carries rights. Any other passtype is ignored.
        if (requestMsg.passtype == 301) {//TV权益信息
            val msg = requestMsg.msg.toString()
            syncTvRights(msg)
        } else if (requestMsg.passtype == 300) {//要求同步手机权益信息到TV
            responseRightsToTv(SDKManager.getInstance().connectedUid)
        }
    }

    private fun responseRightsToTv(uid: String?) {
        val msg = JSONObject()
        try {
            msg.put("passtype", 301)
            msg.put("uid", uid)
            val rights = GsonUtil.toJson(mMemberRightsModel.getRightsBean())
            // The rights JSON is URL-encoded as UTF-8 before it is nested under "msg". If
            // serialising or encoding throws, the packet is still sent without "msg".
            msg.put("msg", URLEncoder.encode(rights, "UTF-8"))
            LePlayLog.i(TAG, "responseRightsToTv....msg:$rights")
            LePlayLog.i(TAG, "responseRightsToTv....extraTime:${mMemberRightsModel.getRightsBean()?.mirrorExtraTime}")
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
        SDKManager.getInstance().sendPassData(msg.toString(), ChannelUtil.APP_KEY)
    }

    private fun syncTvRights(msg: String) {
        // The payload is expected to be a MemberRightsBean JSON string as the TV sent it.
        val tvRight = GsonUtil.fromJson(msg, MemberRightsBean::class.java)
        mMemberRightsModel.syncTvRights(tvRight)
    }

    override fun beforeConnect(info: LelinkServiceInfo) {
        ConnectCallbacks.connectService(this, info)
    }

    fun processCloudMirrorResult(msg: String?) {
        if (msg == null) {
            LePlayLog.i(TAG, "push mirror result:null")
            return
        }
        try {
            val jsonObject = JSONObject(msg)
            LePlayLog.i(TAG, "push mirror result:$jsonObject")
            // Only status 200 with a "data" object and a "rightsServerControl" key reaches
            // SyncDataCenter. Anything else is logged and dropped.
            if (jsonObject.optInt("status") == 200) {
                val data = jsonObject.optJSONObject("data") ?: return
                if (data.has("rightsServerControl")) {//rightsServerControl为false时，云镜像不受服务器控制，手机进行本地鉴权
                    val rightsServerControl = data.getBoolean("rightsServerControl")
                    // A local rights check runs only when server control is off, but the duration,
                    // remaining times and wait values are reported in both cases.
                    if (!rightsServerControl) {
                        LePlayLog.online(TAG, "云镜像鉴权不受服务器控制,进行本地鉴权")
                        checkCloudMirrorRight()
                    }
                    // A missing duration stays -99 and is passed on unchanged. Positive values are
                    // multiplied by 60, so 5 becomes 300.
                    var rightsDuration = data.optInt("rightsDuration", -99)
                    val rightsRemainTimes = data.optInt("rightsRemainTimes", -1)
                    val rightsCloseWaitSecond = data.optInt("rightsCloseWaitSecond", 0)
                    if (rightsDuration > 0) {
                        rightsDuration *= 60
                    }
                    // A trial overrides the scaled duration with the end-time gap divided by 1000.
                    // For example, expeEndTime 190000 and systime 100000 give 90.
                    if (data.optInt("isExpe") == 1) {//会员体验，返回的是毫秒差
                        rightsDuration = ((data.optLong("expeEndTime") - data.optLong("systime")) / 1000).toInt()
                        LePlayLog.i(TAG, "pushMirror rightDuration:$rightsDuration")
                    }
                    SyncDataCenter.instance.notifyCloudMirrorResponse(rightsServerControl, rightsDuration, rightsRemainTimes, rightsCloseWaitSecond)
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Unlike syncExtraTimeToTv, this only zeroes the local value and sends nothing to the TV.
     */
    fun resetExtraTime() {
        LePlayLog.i(TAG, "resetExtraTime....")
        val rightsBean = mMemberRightsModel.getRightsBean()
        if (rightsBean != null) {
            rightsBean.mirrorExtraTime = 0
        }
    }

    fun syncExtraTimeToTv(extraTime: Int) {
        LePlayLog.i(TAG, "syncExtraTimeToTv:$extraTime")
        val rightsBean = mMemberRightsModel.getRightsBean()
        if (rightsBean != null) {
            rightsBean.mirrorExtraTime = extraTime
        }
        // The sync runs even when there is no rights bean to update.
        syncRightsToTv()
    }

    fun syncRightsToTv() {
        LePlayLog.i(TAG, "syncRightsToTv....${SDKManager.getInstance().connectedUid}")
        // With no connected TV uid there is no one to address, so nothing is sent.
        if (TextUtils.isEmpty(SDKManager.getInstance().connectedUid)) {
            LePlayLog.i(TAG, "syncRightsToTv....tv uid is null")
            return
        }
        responseRightsToTv(SDKManager.getInstance().connectedUid)
    }

    companion object {
        const val TAG = "MemberRightController"
        /**
         * The instance is created once, on first access, under a lock. The constructor is still
         * public, though, and every instance built registers itself in init.
         */
        val mInstance: MemberRightController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MemberRightController() }

        const val OFFICE_MEETING = "office_meeting"
    }

}
