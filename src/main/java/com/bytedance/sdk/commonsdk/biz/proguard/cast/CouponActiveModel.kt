/*
 * Requests coupon resources for a page's group code, sorts them by trigger scene, and asks a
 * backend to issue coupons for each scene before showing the issued ones as popups. A page-load
 * entry point calls fetchResource, whose success callback runs groupResourcesByScene; that refills
 * couponsByScene and hands off to checkScenes. Scenes 1 and 4 request at once, scene 2 requests
 * after a delay held in pendingJob, and scene 3 is only recorded until showPendingPushCoupon is
 * called. Each response is narrowed by filterAndStoreCoupons back into couponsByScene, which
 * showWindow then reads to build a queued or shown popup.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

import android.app.Activity
import android.view.Gravity
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.BusinessActivitiesPopupWindow
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.ReloadEvent
import com.hpplay.happycast.activitys.HomePageActivity
import com.hpplay.happycast.activitys.MemberActivity
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.windowmanager.WindowHelper
import com.hpplay.view.windowmanager.WindowTaskManager
import com.hpplay.view.windowmanager.WindowType
import com.hpplay.view.windowmanager.WindowWrapper
import com.hpplay.waterrabbit.bean.CouponBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CouponActiveModel {
    companion object {
        const val TAG = "CouponActiveModel"
        const val HOME_COUPON_CODE = "app_home_coupon"
        const val END_COUPON_CODE = "app_end_coupon"
        const val BUY_COUPON_CODE = "app_buy_coupon"
        /**
         * Scene values double as sourceBusiness codes in onBuyPageLoad and onEndPageLoad, where 0
         * stands for no matching source.
         */
        const val SCENE_MIRROR: Int = 1
        const val SCENE_MEETING: Int = 2
        const val SCENE_PUSH: Int = 3
        const val SCENE_END: Int = 4
        const val PRIORITY_HIGH: Int = 1
        const val PRIORITY_MEDIUM: Int = 2
        const val PRIORITY_LOW: Int = 3
    }

    /**
     * Holds the delayed scene-2 request so that a later scene-2 trigger or dispose can cancel it.
     */
    private var pendingJob: Job? = null
    /**
     * Set by checkScenes for scene 3 together with the two fields below; showPendingPushCoupon
     * consumes them and dispose resets the flag.
     */
    private var hasPendingPushCoupon = false
    private var pendingGroupCode: String? = null
    private var pendingSourceBusiness: Int? = null
    /**
     * Maps trigger scene to resources. groupResourcesByScene fills it, filterAndStoreCoupons
     * replaces an entry with only the issued resources, and showWindow reads it.
     */
    private val couponsByScene = hashMapOf<Int, MutableList<ResourceDataBaseBean>>()
    /**
     * Group code of the latest fetch, stamped onto each window that createWindow builds.
     */
    private var lastGroupCode = ""
    /**
     * Registers the popup with WindowTaskManager and returns the wrapper. The caller decides
     * whether to also call showTarget, so without that call the window is only queued. The
     * timestamp suffix gives each window a distinct name.
     */
    private fun createWindow(activity:Activity,appReSourceDataBean:AppReSourceDataBean,priority: Int):WindowWrapper{
        val couponsWindow = BusinessActivitiesPopupWindow(activity, appReSourceDataBean.data)
        couponsWindow.className = "couponWindow" + System.currentTimeMillis()
        couponsWindow.setSourceGroupId(lastGroupCode)
        val wrapper = WindowWrapper.Builder()
            .priority(priority)
            .windowType(WindowType.POUPOWINDOW)
            .window(couponsWindow)
            .setCanShow(true)
            .setWindowName(couponsWindow.className)
            .build()
        WindowTaskManager.getInstance().addWindow(wrapper)
        return  wrapper
    }
    /**
     * Dispatches each grouped scene. Scenes 1 and 4 request and show right away, scene 2 waits
     * first, and scene 3 only stores its inputs; scenes without a branch are ignored.
     */
    private fun checkScenes(activity: Activity, groupCode: String?,sourceBusiness:Int?){
        couponsByScene.iterator().forEach {
            when(it.key){
                SCENE_MIRROR->{
                    provideCoupon(groupCode, SCENE_MIRROR,it.value,sourceBusiness, success = { data ->
                        data?.let { coupons ->
                            filterAndStoreCoupons(it.key, coupons)
                            showWindow(activity, SCENE_MIRROR,false)
                        }
                    })
                }
                SCENE_MEETING->{
                    if(it.value.size > 0){
                        // Only the first resource's wait applies to the whole scene, e.g. a value
                        // of 5 delays the request by 5000 ms.
                        val triggerWaitSeconds = it.value[0].triggerWaitSeconds
                        LePlayLog.i(TAG,"SCENE_PAGE_STAY:"+triggerWaitSeconds)
                        // 停留时长触发
                        pendingJob?.cancel()
                        pendingJob = GlobalScope.launch {
                            this.launch(Dispatchers.IO) {
                                delay(triggerWaitSeconds * 1000L)
                                provideCoupon(groupCode, SCENE_MEETING, it.value, sourceBusiness, success = { data ->
                                    data?.let { coupons ->
                                        filterAndStoreCoupons(it.key, coupons)
                                        showWindow(activity, SCENE_MEETING, true)
                                    }
                                })
                            }
                        }
                    }
                }
                SCENE_PUSH->{
                    // No request is made here; the push scene waits for showPendingPushCoupon,
                    // which reuses these stored values.
                    hasPendingPushCoupon = true
                    this.pendingGroupCode = groupCode
                    this.pendingSourceBusiness = sourceBusiness
                }
                SCENE_END->{
                    provideCoupon(groupCode, SCENE_END,it.value,sourceBusiness, success = { data ->
                        data?.let { coupons ->
                            filterAndStoreCoupons(it.key, coupons)
                            showWindow(activity, SCENE_END,false)
                        }
                    })
                }
            }
        }
    }
    /**
     * Keeps the scene's resources whose code equals the appResourceItemCode of a successful
     * coupon, e.g. resources [A, B] with one successful coupon for B store [B]. With no successes
     * an empty list is stored, which showWindow then skips. The local list shadows the field,
     * hence the qualified this on the write.
     */
    private fun filterAndStoreCoupons(scene: Int,data:List<CouponBean>?){
        val succeedCouponBeans = arrayListOf<CouponBean>()
        data?.forEach {
            if(it.success){
                succeedCouponBeans.add(it)
            }
        }
        val couponsByScene = arrayListOf<ResourceDataBaseBean>()
        val appResourceBeans = this.couponsByScene[scene]
        if(!succeedCouponBeans.isEmpty()){
            succeedCouponBeans.forEach { coupon ->
                val appResourceItemCode = coupon.appResourceItemCode
                appResourceBeans?.forEach {
                    if(appResourceItemCode == it.code){
                        couponsByScene.add(it)
                    }
                }
            }
        }
        this@CouponActiveModel.couponsByScene[scene] = couponsByScene
    }
    /**
     * Records the group code before the request so createWindow can tag the popups built from this
     * fetch.
     */
    private fun fetchResource(activity: Activity, groupCode: String,sourceBusiness:Int?) {
        lastGroupCode = groupCode
        CommonDataSource.getInstance().getAppResource(groupCode, object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            override fun onFail(msg: String) {
                LePlayLog.w(TAG, "getResource onFail:$msg")
            }

            override fun onSuccess(data: AppReSourceDataBean?) {
                // A null body or an empty resource list ends the flow without touching
                // couponsByScene.
                if (data == null) return
                if (data.data.isEmpty()) return
                LePlayLog.i(TAG, "resource:" + data)
                groupResourcesByScene(activity, data,groupCode,sourceBusiness)
            }
        })

    }
    private fun groupResourcesByScene(activity: Activity, data: AppReSourceDataBean,groupCode: String?, sourceBusiness: Int?) {
        // Clearing drops scenes from an earlier fetch, so checkScenes acts only on this group.
        couponsByScene.clear()
        data.data.forEach {
            // Items with a triggerScene of 0 or below are never grouped.
            if(it.triggerScene > 0){
                val first = couponsByScene[it.triggerScene]
                // A new scene gets a list seeded with the item, while an existing one has the item
                // appended, e.g. scenes 1, 1, 4 give {1: [a, b], 4: [c]}.
                val appRs =
                    first ?: mutableListOf<ResourceDataBaseBean>(it)
                first?.add(it)
                couponsByScene[it.triggerScene] = appRs
            }
        }
        if(couponsByScene.isEmpty()){
            LePlayLog.i(TAG,"coupon data is empty")
            return
        }
        checkScenes(activity,groupCode,sourceBusiness)
    }

    /**
     * Builds one request entry per resource, each carrying the session uid, group, item code,
     * scene and source business, and sends them all in a single POST under provideRequests;
     * CouponCallBack passes the parsed coupon list to success.
     */
    private fun provideCoupon(groupCode: String?, scene: Int?, data: List<ResourceDataBaseBean>, sourceBusiness: Int?, success: (List<CouponBean>?) -> Unit) {
        LePlayLog.i(TAG,"provideCoupon:groupCode:$groupCode,scene:$scene,sourceBusiness:$sourceBusiness")
        val baseSubBeans = arrayListOf<HashMap<String, Any?>>()
        data.forEach {
            val commonBaseSubBean = HashMap<String, Any?>()
            commonBaseSubBean["uid"] = AppSession.instance.uid
            commonBaseSubBean["appResourceGroupCode"] = groupCode
            commonBaseSubBean["appResourceItemCode"] = it.code
            commonBaseSubBean["triggerScene"] = scene
            commonBaseSubBean["sourceBusiness"] = sourceBusiness
            baseSubBeans.add(commonBaseSubBean)
        }
        val requestBean = HashMap<String, Any>()
        requestBean["provideRequests"] = baseSubBeans
        HttpTool.httpPost(
            Utils.getContext(),
            AppUrl.PROVIDE_FOR_COUPON,
            requestBean, null,
            CouponCallBack(success))
    }

    private fun showWindow(activity: Activity, scene: Int,isDelayShow: Boolean) {
        val list = couponsByScene[scene]
        // Returns early only for a present, empty list.
        if (list?.isEmpty() == true) {
            LePlayLog.i(TAG,"list is empty")
            return
        }
        // Delayed (scene 2) popups get priority 3 and every other popup gets 4.
        val priority: Int  = if(isDelayShow) PRIORITY_LOW else 4
        val baseBean = AppReSourceDataBean()

        baseBean.data = list as ArrayList<AppReSourceDataBean.Data>?
        if ((activity is HomePageActivity)) {
            //首页的withDelay弹窗需要先判断有无正显示中的窗口
            if(isDelayShow){
                // On the home page a delayed popup is dropped, not queued, when another window is
                // already showing.
                if (!WindowTaskManager.getInstance().hasShowingWindow()){
                    WindowTaskManager.getInstance().showTarget(activity,Gravity.CENTER,createWindow(activity,baseBean,priority))
                }
            }
            else{
                // Immediate home-page popups are only queued here, not shown.
                createWindow(activity,baseBean,priority)
            }
        }else{
            //没有正在显示的窗口时直接显示，否则按优先级加入窗口队列
            var isEmpty = !WindowTaskManager.getInstance().hasShowingWindow()
            // Outside the home page the popup shows at once when nothing is showing; otherwise it
            // waits in the queue at its priority.
            if(isEmpty){
                WindowTaskManager.getInstance().showTarget(activity,Gravity.CENTER,createWindow(activity,baseBean,priority))
            }
            else{
                LePlayLog.i(TAG,"addWindow:priority=$priority")
                createWindow(activity,baseBean,priority)
            }
        }

    }
    /**
     * Returns false while WindowHelper reports an activity as shown or when no push coupon is
     * pending. Otherwise it clears the flag, sends the request and returns true.
     */
    fun showPendingPushCoupon(activity: Activity):Boolean{
        if(WindowHelper.getInstance().isActivityShow()){
            LePlayLog.i(TAG,"window show1111")
            return false
        }
        else if(hasPendingPushCoupon){
            hasPendingPushCoupon = false
            couponsByScene[SCENE_PUSH]?.let {
                provideCoupon(pendingGroupCode, SCENE_PUSH, it,pendingSourceBusiness, success = { data ->
                    if(data != null && data.any { it.success }){
                        filterAndStoreCoupons(SCENE_PUSH,data)

                        // Clearing queued windows first leaves the push popup as the only one
                        // managed.
                        WindowTaskManager.getInstance().clear()
                        WindowHelper.getInstance().setActivityDismissListener(WindowHelper.ActivityDismiss {
                            WindowHelper.getInstance().setActivityShow(false)
                            if(activity is MemberActivity){
                                // data.size counts every returned coupon, whether successful or
                                // not.
                                if(data.size == 1)
                                    LeboEvent.getDefault().post(ReloadEvent(data[0].memberGoodsId))
                            }
                            else
                                activity.finish()
                        })
                        WindowHelper.getInstance().setActivityShow(true)
                        showWindow(activity,SCENE_PUSH,false)
                    }
                })
            }
            LePlayLog.i(TAG,"window show222")
            // True is returned once the request has been sent, before any response, and also when
            // no scene-3 list is stored.
            return true
        }
        return false
    }


    /**
     * Maps the source string to a scene code, e.g. "meeting" gives 2, while unknown strings and
     * null give 0.
     */
    fun onBuyPageLoad(activity: Activity,sourceBusiness: String?){
        LePlayLog.i(TAG,"onBuyPageLoad")
        val groupCode = BUY_COUPON_CODE
        var sb: Int = 0
        sourceBusiness?.let {
            sb= when(it){
                "mirror" ->{
                    SCENE_MIRROR
                }
                "meeting" ->{
                    SCENE_MEETING
                }
                "push" ->{
                    SCENE_PUSH
                }
                else ->{
                    0
                }
            }
        }
        fetchResource(activity,groupCode,sb)
    }
    /**
     * The home page always passes 0 as its source business.
     */
    fun onHomePageLoad(activity: Activity) {
        val groupCode = HOME_COUPON_CODE
        val sourceBusiness: Int? = 0
        fetchResource(activity,groupCode,sourceBusiness)
    }
    /**
     * Resets the delayed job, the window queue and the push flag; couponsByScene keeps its
     * entries.
     */
    fun dispose(){
        pendingJob?.cancel()
        WindowTaskManager.getInstance().clear()
        hasPendingPushCoupon = false
    }

    /**
     * Uses the same source-string mapping as onBuyPageLoad, with null falling back to 0 through
     * the elvis operator.
     */
    fun onEndPageLoad(activity: Activity, sourceBusiness: String?) {
        val groupCode = END_COUPON_CODE
        val sb: Int = sourceBusiness?.let {
            return@let when (it) {
                "mirror" -> {
                    SCENE_MIRROR
                }
                "meeting" -> {
                    SCENE_MEETING
                }
                "push" -> {
                    SCENE_PUSH
                }
                else -> {
                    0
                }
            }
        }?:0
        fetchResource(activity,groupCode,sb)
    }
}
