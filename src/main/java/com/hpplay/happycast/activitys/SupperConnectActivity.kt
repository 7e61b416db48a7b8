/*
 * Runs a three-step connection screen that plays three SVGA animations in turn, marks each row
 * (TV, network, signal) done or failed by network availability, then reveals a connect button, a
 * reward-ad confirmation popup or a retry row. The rights outcome comes from checkRights, whose
 * callback writes rightsState; the last animation step reads it, so if the callback has not yet
 * run, the -1 default leads to the retry row. Tapping connect opens the app described by the
 * Intent's "data" extra, or sets RESULT_OK when it is absent, then deducts a use and finishes. A
 * successful PayResultEvent from the event bus re-runs checkRights with refreshUI so the screen
 * updates at once. Page view, page leave and button clicks are reported as one-element JSON
 * arrays.
 */
package com.hpplay.happycast.activitys

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.hpplay.advertisement.RewardVideoHelper
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.PayResultEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.view.popWindows.MotivationalADConfirmPopupWindow2
import com.hpplay.happycast.viewmodels.ScreenCastActivityViewModel
import com.hpplay.helper.card_config_id
import com.hpplay.helper.card_type_app
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.utils.WRVideoUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registers itself as the click listener and event-bus subscriber, and undoes both registrations
 * in onDestroy.
 */
class SupperConnectActivity : BaseActivity() {
    val TAG = "SupperConnectActivity"

    private var screenCastActivityViewModel: ScreenCastActivityViewModel? = null

    /**
     * Takes -1 until the rights callback runs. It becomes 1 when a paid use remains or count is
     * -1, 2 when only reward-ad uses remain, and 0 when hasDmr is 0. It is read when the third
     * animation step ends.
     */
    private var rightsState = -1 //判断道具用户还是广告用户

    var confirmADPopupWindow: MotivationalADConfirmPopupWindow2? = null

    private var mData: NewHotPlayDataBean? = null

    /**
     * imageViews, textViews, endTextViews and icons are parallel lists, each with three entries in
     * the same row order as the SVGA files. The animation index picks the matching entry from
     * every list.
     */
    internal lateinit var imageViews: List<ImageView>
    private lateinit var textViews: List<TextView>
    private lateinit var endTextViews: List<TextView>
    private lateinit var icons: List<Int>
    internal lateinit var svgaImageView: SVGAImageView

    private lateinit var retryLl: LinearLayout
    private lateinit var beforeConnectFl: FrameLayout
    private lateinit var afterConnectLl: LinearLayout
    private lateinit var signalTv: TextView
    private lateinit var connectIngTv: TextView
    private lateinit var goToAppTv: TextView
    private lateinit var connectTv: TextView
    private lateinit var stateTv: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_supper_connect
    }

    override fun initView() {
        setUseDart(false)
        // NewInstanceFactory builds the view model through its no-argument constructor. This
        // screen uses it only to report the opened app.
        screenCastActivityViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ScreenCastActivityViewModel::class.java)

        // Each lookup asserts non-null with !!, so a layout without one of these ids fails here at
        // startup rather than on first use.
        svgaImageView = findViewById<SVGAImageView>(R.id.svgaImageView)!!
        stateTv = findViewById<TextView>(R.id.stateTv)!!
        connectIngTv = findViewById<TextView>(R.id.connectIngTv)!!
        goToAppTv = findViewById<TextView>(R.id.goToAppTv)!!
        beforeConnectFl = findViewById<FrameLayout>(R.id.connectFl)!!
        afterConnectLl = findViewById<LinearLayout>(R.id.connectLl)!!
        retryLl = findViewById<LinearLayout>(R.id.retryLl)!!

        // requireNoNulls throws if any lookup returned null, and it turns List<ImageView?> into
        // List<ImageView>.
        imageViews = listOf<ImageView?>(
            findViewById(R.id.connectIv),
            findViewById(R.id.netIv),
            findViewById(R.id.signalIv)
        ).requireNoNulls()

        connectTv = findViewById<TextView>(R.id.connectTv)!!
        signalTv = findViewById<TextView>(R.id.signalTv)!!

        // connectTv and signalTv are kept as fields for initData's text and also sit at positions
        // 0 and 2 of this list for the step styling.
        textViews = listOf<TextView?>(
            connectTv,
            findViewById(R.id.netTv),
            signalTv,
        ).requireNoNulls()

        endTextViews = listOf<TextView?>(
            findViewById(R.id.connectEndTv),
            findViewById(R.id.netEndTv),
            findViewById(R.id.signalEndTv),
        ).requireNoNulls()

        // Icons for a completed row, in the same order as textViews. resetTextView holds the
        // matching "_un" set.
        icons = listOf(R.drawable.app_icon_supper_connect_tv, R.drawable.app_icon_supper_connect_net, R.drawable.app_icon_supper_connect_signal)
        // The ad is requested up front, before the popup's onCancel path calls showAd.
        RewardVideoHelper.getInstance().loadAd(this)
        // The animation chain and the rights query start together. The query result only takes
        // effect through rightsState when the chain reaches its third step.
        playSvgaAnimations()
        checkRights()
    }

    /**
     * Returns every row to its unfinished look (dimmed colour, "_un" icon, end label hidden)
     * before the retry path replays the chain.
     */
    private fun resetTextView() {
        val unIcons =
            listOf(R.drawable.app_icon_supper_connect_tv_un, R.drawable.app_icon_supper_connect_net_un, R.drawable.app_icon_supper_connect_signal_un)
        for (i in textViews.indices) {
            textViews[i].setTextColor(Color.parseColor("#99FAE5CB"))
            textViews[i].setCompoundDrawablesWithIntrinsicBounds(unIcons[i], 0, 0, 0)
        }
        for (i in endTextViews.indices) {
            endTextViews[i].visibility = View.GONE
        }
    }

    override fun setListener() {
        // Lets getPayResult receive PayResultEvent.
        LeboEvent.getDefault().register(this)
        findViewById<View>(R.id.back_ib)!!.setOnClickListener(this)
        retryLl.setOnClickListener(this)
        afterConnectLl.setOnClickListener(this)
    }

    override fun initData() {
        // mData stays null when the extra is missing. Every later use goes through ?. and falls
        // back to generic text or the RESULT_OK path.
        mData = intent.getParcelableExtra("data")
        reportPageViewEvent()

        // For appName "X" this gives "正在创建X连接...". With no name the builder skips the middle and
        // gives "正在创建连接...".
        val creatingInfo = StringBuilder()
        creatingInfo.append("正在创建")
        if (!TextUtils.isEmpty(mData?.appName)) {
            creatingInfo.append(mData?.appName)
        }
        creatingInfo.append("连接...")
        connectIngTv.setText(creatingInfo.toString())

        val goToAppInfo = StringBuilder()
        goToAppInfo.append("前往")
        if (!TextUtils.isEmpty(mData?.appName)) {
            goToAppInfo.append(mData?.appName)
        }
        goToAppInfo.append("投屏")
        goToAppTv.setText(goToAppInfo.toString())

        // The first row shows the name of the currently connected device from SDKManager.
        connectTv.setText(SDKManager.getInstance().connectedName)

        // Without an app name the row reads "视频投屏通信".
        val text = StringBuilder()
        if (!TextUtils.isEmpty(mData?.appName)) {
            text.append(mData?.appName)
        } else {
            text.append("视频")
        }
        text.append("投屏通信")
        signalTv.setText(text.toString())
    }

    /**
     * Reached through the listeners set in setListener. v may be null, which matches no branch.
     */
    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.back_ib -> {
                doFinish(-1)
            }
            R.id.connectLl -> {
                // Without data the caller only gets RESULT_OK. With data the third-party app is
                // opened before the deduction below.
                if (mData == null) {
                    setResult(Activity.RESULT_OK)
                } else if (mData != null) {
                    jumpThirdApp()
                }

                // The deduction callback only updates the state text when at least one use
                // remains. doFinish runs right after without waiting for it.
                MemberRightController.mInstance.mMemberRightsModel.deductDmrRightsCount { count ->
                    if (count != null && count >= 1) {
                        changeStateText("超级连接次数，还有${count}次")
                    }
                }

                doFinish(3)
                reportBtnEvent()
            }
            // Retry hides the retry row, restores the progress frame and row styling, queries
            // rights again and restarts the chain from index 0.
            R.id.retryLl -> {
                retryLl.visibility = View.GONE
                beforeConnectFl.visibility = View.VISIBLE
                resetTextView()
                checkRights()
                playSvgaAnimations()
            }
        }
    }

    /**
     * Logs the target, reports the app id, calls WRVideoUtils.startDmr, then passes package,
     * scheme, app link and website to openThirdApp2. Nothing happens when mData is null.
     */
    private fun jumpThirdApp() {
        mData?.let {
            val packageName = it.androidPackage
            val schemeUrl = it.androidScheme
            val androidAppLink = it.androidAppLink
            val officialWebsiteAddress = it.officialWebsiteAddress
            LePlayLog.i(TAG, "packageName:" + packageName + " schemeUrl:" + schemeUrl + " officialWebsiteAddress:" + officialWebsiteAddress)
            screenCastActivityViewModel?.reportThirdApp(it.appId)
            WRVideoUtils.startDmr()
            WRVideoUtils.openThirdApp2(this, packageName, schemeUrl, androidAppLink, officialWebsiteAddress)
        }
    }

    /**
     * Spins the view about its own centre, one full turn every 500 ms, until onAnimationFinished
     * calls clearAnimation on it.
     */
    internal fun startAnimation(imageView: ImageView) {
        val rotateAnim = RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotateAnim.duration = 500 // 动画持续时间，以毫秒为单位
        rotateAnim.repeatMode = Animation.RESTART // 重复模式
        rotateAnim.repeatCount = Animation.INFINITE // 重复次数，Animation.INFINITE表示无限循环
        // 应用动画到ImageView
        imageView.animation = rotateAnim
        imageView.startAnimation(rotateAnim)
    }

    /**
     * Each call makes a fresh parser and a fresh index at 0, so a retry always starts from the
     * first file. The same AtomicReference is shared by the decode callback and the step
     * coroutine.
     */
    private fun playSvgaAnimations() {
        val parser = SVGAParser(this)
        val files = listOf<String>("supper_connect_1.svga", "supper_connect_2.svga", "supper_connect_3.svga")
        val index = AtomicReference<Int?>(0)

        playNextAnimation(index, files, parser, this)
    }

    private fun playNextAnimation(index: AtomicReference<Int?>, files: List<String>, parser: SVGAParser, activity: SupperConnectActivity) {
        // The chain ends once the index passes the last file. With three files, index 3 returns
        // here.
        if (index.get()!! >= files.size) return

        // The decode callback gets the activity and index. The coroutine launched next on
        // GlobalScope ends the step and is stored in animationJob, keeping only the latest job so
        // onDestroy can cancel a pending step.
        parser.decodeFromAssets(files[index.get()!!], SupperConnectActivityPlaySvgaAnimationsPlayNextAnimationClosure(activity, index))
        // 在主线程结束当前步骤
        activity.animationJob = GlobalScope.launch(block = SupperConnectActivityPlaySvgaAnimationsPlayNextAnimationClosure2(index, files, activity, parser))
    }

    private fun onAnimationFinished(
        index: AtomicReference<Int?>,
        files: List<String>,
        activity: SupperConnectActivity,
        parser: SVGAParser
    ) {
        // Guards against a step ending after the index has already run past the list.
        if (index.get()!! >= files.size) return
        LePlayLog.i(activity.TAG, "onFinished:" + index.get())
        // The current index chooses the row. For example, index 1 selects the network text, end
        // label, icon and image.
        val textView = activity.textViews[index.get()!!]
        val endTextView = activity.endTextViews[index.get()!!]
        val icon = activity.icons[index.get()!!]
        val imageView = activity.imageViews[index.get()!!]

        imageView.clearAnimation()
        // Network availability is checked anew at each step. Available gives the "over" image, a
        // visible end label, full colour and the full icon. Otherwise the row gets the "fail"
        // image, and its text stays dimmed.
        if (Utils.isNetworkAvailable(activity)) {
            imageView.setImageResource(R.drawable.app_icon_supper_connect_over)
            endTextView.visibility = View.VISIBLE
            textView.setTextColor(Color.parseColor("#FAE5CB"))
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        } else {
            imageView.setImageResource(R.drawable.app_icon_supper_connect_fail)
            endTextView.visibility = View.GONE
        }

        // The index is advanced before the recursive call. After the third step it becomes 3,
        // playNextAnimation returns at once, and the check below resolves the outcome.
        index.set(index.get()!! + 1)
        playNextAnimation(index, files, parser, activity)
        if (index.get() == files.size) {
            if (Utils.isNetworkAvailable(activity)) {
                // State 1 shows the connect button, state 2 offers the reward ad, and 0 or the -1
                // default shows the retry row.
                when (activity.rightsState) {
                    1 -> {
                        activity.hasGetRights(activity.rightsState)
                    }
                    2 -> {
                        activity.showConfirmAdPopupWindow()
                    }
                    else -> {
                        activity.getRightsFail()
                    }
                }
            } else {
                // Being offline overrides any rights state and always ends on the retry row.
                activity.changeStateText("打开网络，重新加载")
                activity.getRightsFail()
            }
        }
    }

    //点击连接->激励视频权益->成功变更界面
    private fun hasGetRights(index: Int) {
        // The argument only appears in the log. Setting connectButtonStatus to 1 is what the
        // page-leave report records.
        LePlayLog.i(TAG, "has get rights:" + index)
        beforeConnectFl.visibility = View.GONE
        afterConnectLl.visibility = View.VISIBLE
        connectButtonStatus = 1
    }

    private fun getRightsFail() {
        LePlayLog.i(TAG, "get rights fail")
        beforeConnectFl.visibility = View.GONE
        retryLl.visibility = View.VISIBLE
    }

    /**
     * initView and retry pass the default false, so only rightsState and the state text change and
     * the animation chain applies the UI later. getPayResult passes true to apply the UI
     * immediately.
     */
    private fun checkRights(refreshUI: Boolean? = false) {
        MemberRightController.mInstance.mMemberRightsModel.checkDmrRights { count, countAdMotivational, hasDmr ->
            LePlayLog.i(TAG, "限免次数=" + count + " ,激励广告剩余次数=" + countAdMotivational + " 是否请求成功：" + (hasDmr != null && hasDmr == 1))
            // A null or non-zero hasDmr counts as a successful query. Only 0 leads to state 0.
            if (hasDmr == null || hasDmr != 0) {
                // A count of exactly -1 skips the use checks and goes straight to state 1 with the
                // device-selection hint. A null count falls through to the check below, where it
                // counts as 0.
                if (count == null || count != -1) {
                    //判断高优会员剩余次数是否大于0次
                    if ((count ?: 0) >= 1) {
                        changeStateText("超级连接次数，还有${count}次")
                        rightsState = 1
                        if (refreshUI == true) {
                            // Passes 2 although rightsState is 1. The value only reaches the log.
                            hasGetRights(2)
                        }
                    } else {
                        //激励广告剩余次数大于0次
                        if (countAdMotivational!! > 0) {
                            rightsState = 2
                            if (refreshUI == true) {
                                showConfirmAdPopupWindow()
                            }
                        } else {
                            // With no paid or ad uses left, the screen opens the cashier and
                            // closes, whether or not refreshUI is set.
                            gotoBuy()
                            doFinish(4)
                        }
                    }
                } else {
                    //点击视频上TV按钮，选择「投屏ID」
                    changeStateText("点击视频上TV按钮，选择「" + SDKManager.getInstance().connectedName + "」")
                    rightsState = 1
                    if (refreshUI == true) {
                        hasGetRights(rightsState)
                    }
                }
            } else {
                rightsState = 0
                if (refreshUI == true) {
                    getRightsFail()
                }
            }
        }
    }

    private fun gotoBuy() {
        // Opens the cashier page with "cast_page" as the source page. The numeric arguments are
        // passed through as written.
        PageController.startCashier(
            0, 0, null,
            "cast_page",
            null, null, null, 11,
            34,
            41
        )
    }

    /**
     * This can run after the animation chain and again after a payment. Removing the callback
     * before setting it keeps one reWardCallback in place.
     */
    private fun showConfirmAdPopupWindow() {
        RewardVideoHelper.getInstance().isShowAdFromHomePage = false
        RewardVideoHelper.getInstance().removeVideoCallback(reWardCallback)
        RewardVideoHelper.getInstance().setRewardVideoCallBack(reWardCallback)

        confirmADPopupWindow = MotivationalADConfirmPopupWindow2(this)
        confirmADPopupWindow!!.setMotivationalADConfirmPopupWindowListener(object :
            MotivationalADConfirmPopupWindow2.MotivationalADConfirmPopupWindowListener {
            // The confirm button leads to purchase, cancel plays the reward ad, and closing the
            // popup ends the screen.
            override fun onConfirm() {
                gotoBuy()
            }

            override fun onCancel() {
                LePlayLog.i(TAG, "onConfirm load AD")
                //有激励广告
                RewardVideoHelper.getInstance().showAd(this@SupperConnectActivity)
            }

            override fun onClose() {
                doFinish(2)
            }

        })
        LePlayLog.i(TAG, "show confirmADPopupWindow")
        // The popup is shown only while the activity is still alive, centred over the decor view.
        if (Utils.isLiving(this)) {
            if (confirmADPopupWindow != null) {
                confirmADPopupWindow!!.showAtLocation(window?.decorView, Gravity.CENTER, 0, 0)
            }
        }
    }

    /**
     * Only a positive reward counts. It consumes one ad use, shows the device hint, closes the
     * popup and reveals the connect button, while a zero reward leaves the popup open.
     */
    private val reWardCallback = RewardVideoHelper.RewardVideoCallBack { reward ->
        if (reward > 0) {
            LePlayLog.i(TAG, "showConfirmAdPopupWindow,getReward:$reward")
            //成功播放，进行奖励信息回调
            MemberRightController.mInstance.mMotivationalADModel.deductMotivationalADCount()
            changeStateText("点击视频上TV按钮，选择「" + SDKManager.getInstance().connectedName + "」")
            dismissConfirmADPopupWindow()
            hasGetRights(2)
        }
    }

    /**
     * Makes the state label visible on first use, since it may start hidden.
     */
    private fun changeStateText(status: String) {
        stateTv.visibility = View.VISIBLE
        stateTv.text = status
    }

    /**
     * The tag is only logged: -1 for back, 2 for popup closed, 3 for connect and 4 for no uses
     * left.
     */
    private fun doFinish(tag: Int) {
        LePlayLog.i(TAG, "doFinish:" + tag)
        finish()
    }

    @LeboSubscribe
    fun getPayResult(event: PayResultEvent) {
        LePlayLog.i(TAG, "pay style=" + event.payType + " result=" + event.code)
        if (event.code == 1) {
            dismissConfirmADPopupWindow()
            checkRights(true)
        }
    }

    private fun dismissConfirmADPopupWindow() {
        // The isShowing check skips dismiss when the popup was never created or is already closed.
        if (confirmADPopupWindow != null && confirmADPopupWindow!!.isShowing) {
            confirmADPopupWindow!!.dismiss()
        }
    }

    /**
     * Dismisses the popup, drops the reward callback, cancels any pending animation step and
     * leaves the event bus, so none of these reaches a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissConfirmADPopupWindow()
        RewardVideoHelper.getInstance().removeVideoCallback(reWardCallback)
        animationJob?.cancel()
        LeboEvent.getDefault().unRegister(this)
        reportPageLeaveEvent()
    }

    /**
     * Starts at 0 and is set to 1 by hasGetRights. It is sent as button_status when the page is
     * left.
     */
    private var connectButtonStatus = 0

    private var animationJob: Job? = null

    companion object {
        // The step chain's delay (SupperConnectActivityPlaySvgaAnimationsPlayNextAnimationClosure2) ends each step here.
        internal fun playNextAnimationOnFinish(index: AtomicReference<Int?>, files: List<String>, activity: SupperConnectActivity, parser: SVGAParser) {
            // Lets code outside the class reach the private step handler, passing the same
            // activity as receiver and argument.
            activity.onAnimationFinished(index, files, activity, parser)
        }
    }

    //埋点上报---页面曝光
    private fun reportPageViewEvent() {
        // Builds one JSON object inside an array. config_id is added only when non-empty, and null
        // mData fields are passed to put as null.
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("card_type", card_type_app)
        jsonObject.put("cast_page_type", "41")
        jsonObject.put("config_content", mData?.id)
        jsonObject.put("config_app", mData?.appId)
        if (!TextUtils.isEmpty(card_config_id)) {
            jsonObject.put("config_id", card_config_id)
        }
        jsonArray.put(jsonObject)
        DataReportHelper.pageViewEvent("cast_page", null, null, jsonArray.toString(), null)
    }

    //埋点上报---页面离开
    private fun reportPageLeaveEvent() {
        // Same payload as the page-view report plus button_status, so it records whether the
        // connect button was ever revealed.
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("card_type", card_type_app)
        jsonObject.put("cast_page_type", "41")
        jsonObject.put("config_content", mData?.id)
        jsonObject.put("config_app", mData?.appId)
        if (!TextUtils.isEmpty(card_config_id)) {
            jsonObject.put("config_id", card_config_id)
        }
        jsonObject.put("button_status", connectButtonStatus)
        jsonArray.put(jsonObject)
        DataReportHelper.pageLeaveEvent("cast_page", jsonArray.toString())
    }

    //埋点上报---按钮点击
    private fun reportBtnEvent() {
        // Same fields as the page-view report plus the fixed cast_button_type. It is sent from the
        // connect tap just after doFinish.
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("cast_page_type", "41")
        jsonObject.put("card_type", card_type_app)
        jsonObject.put("cast_button_type", 92)
        jsonObject.put("config_content", mData?.id)
        jsonObject.put("config_app", mData?.appId)
        if (!TextUtils.isEmpty(card_config_id)) {
            jsonObject.put("config_id", card_config_id)
        }
        jsonArray.put(jsonObject)
        DataReportHelper.castButtonClickEvent("cast_page", jsonArray.toString())
    }
}
