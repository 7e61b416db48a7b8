/*
 * Runs an authorized sign-in flow whose app id, device numbers and version come from the launching
 * Intent. It sends an authLogin request for the chosen role and finishes with a success result.
 * When the server answers with a device-count conflict (306), it switches to a device list
 * instead, where a listed device can be signed out and authLogin is then retried. loginType and
 * vipState decide which layout section and buttons updateViewsForLoginState shows. One shared
 * waiting dialog spans the requests, and its delayed dismissal is cancelled whenever a new request
 * shows it. AuthEvent notifications can re-send authLogin, deferred to onResume through
 * pendingAuthRefresh while the page is paused.
 */
package com.hpplay.happycast.activitys

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hpplay.common.AppUrl
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.StringUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.entity.BaseEntity
import com.hpplay.event.AuthEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.AuthLoginDeviceAdapter
import com.hpplay.happycast.databinding.ActivityAuthLoginOptionBinding
import com.hpplay.happycast.model.entity.AuthedLoginDevice
import com.hpplay.happycast.model.entity.LoginDevice
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import org.json.JSONException
import org.json.JSONObject

/**
 * 授权登录分发页，负责按用户身份（普通用户、企业 SVIP 会员用户）展示对应的登录选项，
 * 处理设备冲突时的设备管理，并在登录成功后回传登录状态并关闭页面。
 */
class AuthLoginOptionActivity : BaseActivity() {
    /**
     * TYPE_COMPANY and STATE_COMPANY_VIP are both 2, so passing vipState where a role type is
     * expected still yields memberIdentity 2 for company VIPs.
     */
    companion object {
        private const val TAG = "AuthLoginOptionActivity"
        const val LOGIN_TYPE_KEY = "login_type"
        const val TYPE_USER: Int = 1
        const val TYPE_COMPANY: Int = 2
        private const val STATE_NOT_VIP: Int = 0
        private const val STATE_VIP: Int = 1
        private const val STATE_COMPANY_VIP: Int = 2
        /**
         * Result extra key; finishWithLoginSuccess puts true under it.
         */
        const val LOGIN_STATE_KEY: String = "loginState"
    }

    /**
     * Assigned in initView; every view update, postDelayed and removeCallbacks here goes through
     * it, so they must run after that assignment.
     */
    private lateinit var binding: ActivityAuthLoginOptionBinding

    //当前用户身份类型，取值为 STATE_NOT_VIP / STATE_VIP / STATE_COMPANY_VIP
    private var vipState: Int = STATE_NOT_VIP
    private var deviceAdapter: AuthLoginDeviceAdapter? = null
    /**
     * These four are copied from Intent extras in initData and stay null when an extra is absent;
     * they feed the authLogin body and the purchase page.
     */
    private var deviceNum: String? = null
    private var deviceNumH5: String? = null
    private var appId: String? = null
    private var versionCode: String? = null
    /**
     * A single dialog instance shared by the authLogin, device-list and logout requests.
     */
    private var waitingDialog: Dialog? = null
    /**
     * True between onResume and onPause; onAuthEvent uses it to choose between sending authLogin
     * now or deferring it.
     */
    private var isResumed = false
    /**
     * Set by onAuthEvent while paused and cleared in onResume, so at most one deferred authLogin
     * is sent per resume.
     */
    private var pendingAuthRefresh = false
    /**
     * Starts from the Intent extra and is switched to TYPE_COMPANY on a 306 reply, which moves the
     * page to the device-list layout.
     */
    private var loginType = TYPE_USER

    /**
     * Kept as one Runnable instance so removeCallbacks in showWaitingDialog and onDestroy can
     * cancel exactly the posted dismissal.
     */
    private val dismissDialogTask = Runnable {
        dismissWaitingDialog()
    }

    /**
     * Likewise held so onDestroy can cancel a pending finish posted after a successful login.
     */
    private val finishTask = Runnable {
        finishWithLoginSuccess()
    }

    /**
     * 携带 [roleType]（见 TYPE_USER / TYPE_COMPANY）发起 authLogin 请求。
     * 企业身份下 memberIdentity=2；成功后回传登录状态并关闭页面，设备数冲突（306）时切换到设备列表。
     */
    private fun requestAuthLogin(roleType: Int) {
        // Showing the dialog first also cancels any pending delayed dismissal from an earlier
        // response.
        showWaitingDialog()
        val url =
            AppUrl.AUTHORIZE_LOGIN
        // Only TYPE_COMPANY (2) maps to 2; every other value, including 0 and 1 from the
        // tvGoOnLogin path, maps to 1.
        val memberRole = if (roleType == TYPE_COMPANY) 2 else 1
        val param = JSONObject()
        // A JSONException is only logged, and the request is still sent with whatever fields were
        // put before it.
        try {
            param.put("appid", appId)
            // Read from SpUtils with an empty-string default when no token is stored.
            param.put("token", SpUtils.getString("token", ""))
            param.put("deviceInfo", StringUtils.getDeviceInfoExtra(false))
            param.put("loginForceMode", 2)
            param.put("deviceNum", deviceNum)
            param.put("deviceH5Num", deviceNumH5)
            param.put("memberIdentity", memberRole)
        } catch (e: JSONException) {
            LePlayLog.w(
                TAG,
                e
            )
        }
        LePlayLog.i(
            TAG,
            "authLogin request=" + url
        )
        val httpParameter = AsyncHttpParameter(url, param.toString())
        // Set to 1 here, where a JSON body is sent, and to 0 in fetchLoginDevices, which sends
        // none.
        httpParameter.`in`.requestMethod = 1
        // The callback hands the original request object, the role type and the callback parameter
        // to onAuthLoginResult.
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback(
            "authLogin",
            httpParameter
        ) { asyncHttpParameter ->
            onAuthLoginResult(
                httpParameter,
                roleType,
                asyncHttpParameter
            )
        }
    }

    /**
     * Checks run in order: resultType 1, unparsable body, success, code 306, then any other code;
     * each case ends the handling.
     */
    private fun onAuthLoginResult(
        originalParam: AsyncHttpParameter,
        loginType: Int,
        param: AsyncHttpParameter
    ) {
        LePlayLog.i(
            TAG,
            "authLogin result:" + param.out.result
        )
        // The 100 ms delay lets the 306 path keep the dialog up, because fetchLoginDevices calls
        // showWaitingDialog, which cancels this posted dismissal.
        dismissWaitingDialogDelayed(100L)
        if (param.out.resultType == 1) {
            ToastUtils.toastMessage(R.string.server_exception)
            return
        }
        // The body is parsed from originalParam into BaseEntity, and a null parse is reported like
        // a server failure.
        val result = Utils.parseResult(
            originalParam,
            BaseEntity::class.java
        )
        if (result == null) {
            ToastUtils.toastMessage(R.string.server_exception)
            return
        }
        if (result.isSuccess) {
            ToastUtils.toastMessage(R.string.hint_login_success)
            // Finishing is posted 200 ms after the success toast; onDestroy removes this task if
            // the page goes away first.
            binding.root.postDelayed(
                finishTask,
                200
            )
            return
        }
        // vipState takes the role that was requested: TYPE_COMPANY (2) becomes STATE_COMPANY_VIP
        // and shows the remove buttons, while TYPE_USER (1) becomes STATE_VIP and shows the
        // continue and company buttons.
        if (result.code == 306) {
            this.loginType = TYPE_COMPANY
            vipState = loginType
            updateViewsForLoginState()
            fetchLoginDevices(loginType)
        } else {
            // Code 441 shows the server's own message; any other failure code shows the generic
            // login-failed text.
            val errorText: String = getString(R.string.tv_login_fail)
            ToastUtils.toastMessage(if (result.code == 441) result.message else errorText)
        }
    }

    private fun finishWithLoginSuccess() {
        val data = Intent()
        data.putExtra(LOGIN_STATE_KEY, true)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Even with the default 0 the dismissal is posted rather than run inline, so a
     * showWaitingDialog call made later in the same main-thread pass can still cancel it.
     */
    private fun dismissWaitingDialogDelayed(delayMillis: Long = 0) {
        binding.root.postDelayed(dismissDialogTask, delayMillis)
    }

    /** 拉取当前身份（roleType）下的已登录设备列表，并刷新标题计数与列表。 */
    private fun fetchLoginDevices(roleType: Int) {
        LePlayLog.i(
            TAG,
            "getLoginDevices start"
        )
        showWaitingDialog()
        val memberRole = if (roleType == TYPE_COMPANY) 2 else 1
        val headers: MutableMap<String, String> = HashMap()
        // This request carries no body; role and device type travel only in these headers.
        headers["deviceType"] = "7"
        headers["memberIdentity"] = memberRole.toString()
        val url =
            AppUrl.GET_LOGIN_DEVICES
        LePlayLog.i(
            TAG,
            "getLoginDevices request=" + url + " param=" + headers
        )
        val httpParameter = AsyncHttpParameter(url, null)
        httpParameter.`in`.requestMethod = 0
        httpParameter.`in`.requestHeaders = headers
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback(
            "getLoginDevices",
            httpParameter
        ) { asyncHttpParameter ->
            onLoginDevicesResult(
                httpParameter,
                asyncHttpParameter
            )
        }
    }

    private fun onLoginDevicesResult(
        originalParam: AsyncHttpParameter,
        param: AsyncHttpParameter
    ) {
        LePlayLog.i(
            TAG,
            "getLoginDevices result:" + param.out.result
        )
        // No delay here, since no follow-up request is chained from this response.
        dismissWaitingDialogDelayed()
        if (param.out.resultType == 1) {
            ToastUtils.toastMessage(R.string.server_exception)
            return
        }
        val result = Utils.parseResult(
            originalParam,
            AuthedLoginDevice::class.java
        )
        if (result == null) {
            ToastUtils.toastMessage(R.string.server_exception)
            return
        }
        if (result.success) {
            val items = result.data
            // A null or empty list gives an empty count, so the title reads 设备列表（）; three devices
            // give 设备列表（3）.
            val count =
                if (items.isNullOrEmpty()) "" else items.size.toString()
            binding.tvLabelDevices.text = "设备列表（" + count + "）"
            // The adapter's data is what tvGoOnLogin and the remove buttons later read their
            // LoginDevice from.
            deviceAdapter?.setData(items)
            return
        }
        // Any non-success reply shows the server's message as-is.
        ToastUtils.toastMessage(result.message)
    }

    /**
     * positionId is 60 from the purchase button and 61 from the buy-more button; the other ids are
     * the Intent values captured in initData.
     */
    private fun gotoVipBuyPage(entryType: String? = null, positionId: Int? = null) {
        PageController.gotoCompanyVipBuyPage(
            entryType,
            positionId,
            appId,
            deviceNum,
            versionCode
        )
    }

    /** 设备列表「移除」点击：调用 logoutDevice 后再次提交 authLogin。 */
    private fun onDeviceQuitClick(v: View) {
        // Clicks from other views, or a tag that is not a LoginDevice, are ignored; removal from
        // the list always re-logs in with the company role.
        if (v.id == R.id.tvQuit) {
            val device = v.tag as? LoginDevice ?: return
            quitDeviceAndLogin(device, TYPE_COMPANY)
        }
    }

    private fun isCorpMemberSwitchOn(): Boolean {
        // A missing preference reads as 0, so the switch counts as off and the purchase-related
        // buttons stay hidden.
        return SpUtils.getInt("corp_member_switch", 0) == 1
    }

    private fun dismissWaitingDialog() {
        waitingDialog?.dismiss()
        // Cleared so the next showWaitingDialog creates a new dialog instead of reusing a
        // dismissed one.
        waitingDialog = null
    }

    /**
     * 调用 logoutDevice 移除 [quiteDevice]，成功（或返回 500）后再次发起 authLogin；
     * 其他失败时关闭等待弹窗并提示 server 返回的错误信息。
     */
    private fun quitDeviceAndLogin(quiteDevice: LoginDevice, type: Int) {
        LePlayLog.i(
            TAG,
            "quitAndLogin start"
        )
        showWaitingDialog()
        // The logout URL is formatted from the device's uid and token, in that order.
        HttpTool.httpGet(
            application,
            String.format(
                AppUrl.LOGOUT_DEVICE,
                quiteDevice.uid,
                quiteDevice.token
            ),
            null,
            null,
            object : HttpCallBack<String?>() {
                public override fun onSuccess(result: String?) {
                    LePlayLog.i(
                        TAG,
                        "quitAndLogin quit onSuccess,result: " + result
                    )
                    //移除后再次发起 authLogin
                    requestAuthLogin(type)
                }

                public override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(
                        TAG,
                        "quitAndLogin quit onFailure,code: " + code + " msg:" + msg
                    )
                    // In the 500 path the dialog stays up, because requestAuthLogin only creates a
                    // new one when none is showing.
                    if (code == 500) {
                        requestAuthLogin(type)
                    } else {
                        dismissWaitingDialogDelayed()
                        ToastUtils.toastMessage(msg)
                    }
                }
            }
        )
    }

    /**
     * 根据 [loginType] 与 [vipState] 刷新页面结构与文案：
     * - TYPE_USER：显示身份选择区域，按是否会员切换授权按钮样式；
     * - 其他：显示设备选择区域与相应提示，并根据 [vipState] 控制按钮与移除入口的显隐。
     */
    private fun updateViewsForLoginState() {
        // The role-select and device-select sections are toggled as a pair, so exactly one of them
        // is visible after this call.
        if (loginType == TYPE_USER) {
            binding.clRoleSelect.visibility = View.VISIBLE
            binding.clDeviceSelect.visibility = View.GONE
            // In the role-select layout only isVip() changes the main button's styling and text;
            // vipState is not consulted there.
            if (MemberRightController.mInstance.isVip()) {
                binding.vSVipLoginBg.setBackgroundResource(R.drawable.shape_yellow_gradiant_12)
                binding.ivSVipLogin.setImageResource(R.drawable.ic_auth_svip)
                binding.tvSVipLogin.text =
                    "SVIP会员授权登录"
                binding.tvSVipLogin.setTextColor(Color.parseColor("#41391F"))
            } else {
                binding.vSVipLoginBg.setBackgroundResource(R.drawable.shape_black_12)
                binding.ivSVipLogin.setImageResource(R.drawable.icon_auth_user)
                binding.tvSVipLogin.text = "普通用户身份登录"
                binding.tvSVipLogin.setTextColor(Color.parseColor("#FFFFFF"))
            }
        } else {
            binding.clRoleSelect.visibility = View.GONE
            binding.clDeviceSelect.visibility = View.VISIBLE
            // A company VIP at the device limit loses the continue and purchase buttons, and
            // buy-more appears only when the corp switch is on.
            if (vipState == STATE_COMPANY_VIP) {
                binding.tvGoOnLogin.visibility = View.GONE
                binding.tvSVipBuyOrLogin.visibility = View.GONE
                if (isCorpMemberSwitchOn()) {
                    binding.tvBuyMoreTv.visibility = View.VISIBLE
                } else {
                    binding.tvBuyMoreTv.visibility = View.GONE
                }
                binding.tvAuthConflict.text =
                    "大屏登录设备已达上限"
                binding.tvAuthConflictDesc.text =
                    "退出一台设备或增加设备数继续登录"
            } else {
                binding.tvGoOnLogin.visibility = View.VISIBLE
                binding.tvSVipBuyOrLogin.visibility = View.VISIBLE
                binding.tvBuyMoreTv.visibility = View.GONE
                binding.tvAuthConflict.text = "当前账号已在其他设备登录"
                binding.tvAuthConflictDesc.text =
                    "继续登录将退出当前设备或使用企业SVIP登录"
                // For a non company-VIP the purchase button is hidden when the corp switch is off,
                // which leaves only the continue button.
                if (MemberRightController.mInstance.isCompanyVip()) {
                    binding.tvSVipBuyOrLogin.text =
                        "企业SVIP身份登录"
                } else {
                    binding.tvSVipBuyOrLogin.text =
                        "购买企业SVIP，享多大屏权益"
                    if (!isCorpMemberSwitchOn()) {
                        binding.tvSVipBuyOrLogin.visibility =
                            View.GONE
                    }
                }
            }
        }
        // Runs for both layouts, so the remove buttons appear only when vipState is
        // STATE_COMPANY_VIP.
        deviceAdapter?.setShowQuit(vipState == STATE_COMPANY_VIP)
    }

    /** 展示等待弹窗，并取消之前的延时隐藏，避免弹窗被提前关闭。 */
    private fun showWaitingDialog() {
        binding.root.removeCallbacks(dismissDialogTask)
        // A dialog that is already showing is kept, so overlapping requests share one dialog.
        if (waitingDialog == null || !waitingDialog!!.isShowing) {
            waitingDialog =
                DialogUtils.showWaitingDialog(
                    this,
                    R.string.please_await
                )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auth_login_option
    }

    override fun initData() {
        // Each extra is null if the caller did not provide it.
        appId = intent.getStringExtra("appid")
        deviceNum = intent.getStringExtra("deviceNum")
        deviceNumH5 = intent.getStringExtra("deviceNumH5")
        versionCode = intent.getStringExtra("versionCode")
        // 设备列表可见时首次加载已登录设备列表
        if (binding.clDeviceSelect.visibility == View.VISIBLE) {
            // vipState is used as the role here: 2 sends memberIdentity 2, while 0 or 1 sends 1.
            fetchLoginDevices(vipState)
        }
    }

    override fun initView() {
        // Registers onAuthEvent; onDestroy unregisters it.
        LeboEvent.getDefault().register(this)
        Utils.clearClickTime()
        StatusBarUtil.setNavigationBarColor(
            this,
            Color.WHITE,
            true
        )
        binding = ActivityAuthLoginOptionBinding.bind(
            requireViewById<View>(R.id.root)
        )
        // A null Intent or a missing extra both fall back to TYPE_USER, which leaves vipState at
        // STATE_NOT_VIP.
        loginType = intent?.getIntExtra(LOGIN_TYPE_KEY, TYPE_USER) ?: TYPE_USER
        // 从 intent 的 loginType 映射为内部 vipState（企业=2，会员=1，其余=0）
        if (loginType == TYPE_COMPANY) {
            vipState = if (MemberRightController.mInstance.isCompanyVip()) STATE_COMPANY_VIP
            else if (MemberRightController.mInstance.isVip()) STATE_VIP else STATE_NOT_VIP
        }
        // The adapter starts with no data until onLoginDevicesResult fills it.
        deviceAdapter = AuthLoginDeviceAdapter(this, null).apply {
            setClickListener {
                onDeviceQuitClick(it)
            }
        }
        binding.rvDevices.adapter = deviceAdapter
        binding.rvDevices.layoutManager = LinearLayoutManager(this)
        updateViewsForLoginState()
    }

    override fun onDestroy() {
        // Both pending runnables are removed before the dialog is dismissed, so neither a late
        // dismissal nor a late finish runs on a destroyed page.
        binding.root.removeCallbacks(dismissDialogTask)
        binding.root.removeCallbacks(finishTask)
        dismissWaitingDialog()
        super.onDestroy()
        LeboEvent.getDefault().unRegister(this)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        //仅在企业身份（登录设备列表场景）下才需要补发延后一次的 authLogin
        if (pendingAuthRefresh && loginType == TYPE_COMPANY && vipState == STATE_COMPANY_VIP) {
            pendingAuthRefresh = false
            // vipState is 2 here, the same value as TYPE_COMPANY, so the company role is sent.
            requestAuthLogin(vipState)
        }
    }

    //权益变化时刷新页面；企业身份设备列表场景下重新发起 authLogin，页面不在前台时延后到 onResume
    @LeboSubscribe
    fun onAuthEvent(authEvent: AuthEvent) {
        LePlayLog.i(
            TAG,
            "updateAuth day=" + authEvent.authDay
        )
        // Events with a negative authDay are logged but otherwise ignored.
        if (authEvent.authDay >= 0) {
            updateViewsForLoginState()
            //仅在企业身份（登录设备列表场景）下才需要补发延后一次的 authLogin
            if (loginType == TYPE_COMPANY && vipState == STATE_COMPANY_VIP) {
                if (isResumed) {
                    requestAuthLogin(vipState)
                } else {
                    pendingAuthRefresh = true
                }
            }
        }
    }

    override fun setListener() {
        binding.ivActionBarBack.setOnClickListener(this)
        binding.vSVipLoginBg.setOnClickListener(this)
        binding.vCompSVipLoginBg.setOnClickListener(this)
        binding.tvGoOnLogin.setOnClickListener(this)
        binding.tvSVipBuyOrLogin.setOnClickListener(this)
        binding.tvBuyMoreTv.setOnClickListener(this)
    }

    override fun widgetClick(v: View?) {
        // The click is dropped whenever Utils.isFastClick() returns false.
        if (!Utils.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.iv_actionBar_back -> {
                finish()
            }

            R.id.tvGoOnLogin -> {
                var currentLevel = STATE_NOT_VIP
                if (MemberRightController.mInstance.isVip()) {
                    currentLevel = STATE_VIP
                }
                // Signs out the first listed device and re-logs in; nothing happens if the adapter
                // or its list is empty. currentLevel is 0 or 1, both of which send memberIdentity
                // 1.
                quitDeviceAndLogin(deviceAdapter?.mData?.getOrNull(0) ?: return, currentLevel)
            }

            R.id.tvSVipBuyOrLogin -> {
                if (MemberRightController.mInstance.isCompanyVip()) {
                    //已是企业vip，直接使用企业vip身份登录
                    requestAuthLogin(TYPE_COMPANY)
                } else {
                    //不是企业vip,跳购买页
                    gotoVipBuyPage("authlogin_page", 60)
                }
            }

            R.id.tvBuyMoreTv -> {
                //跳购买页增加设备数
                gotoVipBuyPage("authlogin_page", 61)
            }

            R.id.vSVipLoginBg -> {
                //使用普通用户或会员身份登录
                requestAuthLogin(TYPE_USER)
            }

            R.id.vCompSVipLoginBg -> {
                //使用企业vip身份登录
                requestAuthLogin(TYPE_COMPANY)
            }
        }
    }
}
