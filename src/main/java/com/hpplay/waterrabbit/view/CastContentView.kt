/*
 * A home-screen panel that lets the user pick something to cast (mirror, file, photo, online
 * document, web page or office) and routes that choice to a cast space or cloud meeting on the
 * connected TV. A button click records castType, passes a login check, and then either asks the
 * host to connect a TV through Callback or calls createCastSpace, which opens a picker. Picker
 * results come back through onSupportActivityResult and are stored in the CastContentData
 * singleton. startCast then chooses between preCast in a space, posting a CreateMeetingEvent, or
 * an unsupported-tip window. If a TV connects later, onConnect resumes the pending choice.
 * castType is the state shared by all these steps, and the view only receives connection callbacks
 * and bus events while it is attached.
 */
package com.hpplay.waterrabbit.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.zenbetro.filepicker.model.EssFile
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.activityevent.ActivityEventFrameLayout
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.datasource.GslbDataSource
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.ShareLinkBean
import com.hpplay.waterrabbit.callback.CastScreenCallback
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.NewSpaceContentController
import com.hpplay.waterrabbit.event.CastContentEvent
import com.hpplay.waterrabbit.event.CreateMeetingEvent
import com.hpplay.waterrabbit.event.ShareFileEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.helper.join_meeting_source_type
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.roomName
import com.hpplay.waterrabbit.helper.useName
import com.hpplay.waterrabbit.http.alioss.OSSHelper
import com.hpplay.waterrabbit.http.wps.WpsHelper
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.popupwindow.ConfirmCreateMeetingSpaceWindow
import com.hpplay.waterrabbit.view.popupwindow.UnSupportSpaceWindow

class CastContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ActivityEventFrameLayout(context, attrs, defStyle), View.OnClickListener, ConnectListener {
    /**
     * Built in initView from the context cast to FragmentActivity; quitSpace, castScreenInDesk,
     * joinCastSpace and the in-space branch of startCast all delegate to it through null-safe
     * calls.
     */
    private var spaceContentController: NewSpaceContentController? = null
    private var mCallback: Callback? = null
    /**
     * Set only by a WPS selection result that carries extra_local_inside. createMeeting copies it
     * into the event and then clears it, so it affects only the next meeting created.
     */
    private var hasLocalFileInside = false
    /**
     * Kept so that castShareFile can still read the shared content after the login or TV
     * connection finishes later.
     */
    private var mShareFileEvent: ShareFileEvent? = null
    /**
     * Pending content kind read by createCastSpace, startCreateCastSpace and createMeeting: 1
     * file, 2 photo, 3 web, 4 online doc, 5 mirror, 6 the WpsHelper.chooseWxFile / WPS link path,
     * 7 shared file, 8 mine file; -1 until something sets it.
     */
    var castType = -1

    init {
        // Runs at construction, so the click listeners and the controller exist before the view is
        // attached.
        initView(context)
    }

    /**
     * Host hooks: onCastScreen for plain mirroring outside any space or meeting, onNeedConnectTv
     * when no TV is connected, and onJumpOffice for the office button.
     */
    interface Callback {
        fun onCastScreen()
        fun onNeedConnectTv()
        fun onJumpOffice()
    }

    /**
     * Every content branch follows the same pattern: report the click, then inside the login
     * callback set CastModel type 11 and castType. onConnect ignores connections unless that type
     * is 11, so this is what lets a later TV connection resume the flow.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.start_mirror_tv -> {//开始投屏
                LePlayLog.online(TAG, "mirror_event: start mirror click")
                buttonClickEventReport(15)
                // While already mirroring, the click only shows a toast and stops before the login
                // check.
                if (SDKManager.getInstance().isCastScreening(TAG)) {
                    ToastUtils.toastMessage(R.string.cast_screen_ing)
                    return
                }
                // The lambda runs only once the verification helper accepts the login; the context
                // cast means this view must be hosted by an Activity.
                VerificationHelperFactory.getInstance().setILogin(VerificationHelperFactory.ILogin {
                    CastModel.setCastType(11)
                    castType = 5
                    // With no connected TV the host is asked to connect, and castType stays set so
                    // that onConnect can carry on after the connection.
                    if (SDKManager.getInstance().onConnectServiceInfo == null) {
                        mCallback?.onNeedConnectTv()
                        return@ILogin
                    }
                    createCastSpace()
                }, context as Activity)
            }
            R.id.choose_file -> {//选择文件
                // Records the meeting join source before login, so any meeting created from this
                // path carries it.
                join_meeting_source_type = "6"
                buttonClickEventReport(9)
                PageController.resetAdBuyScene()
                VerificationHelperFactory.getInstance().setILogin(VerificationHelperFactory.ILogin {
                    CastModel.setCastType(11)
                    castType = 1
                    if (SDKManager.getInstance().onConnectServiceInfo == null) {
                        mCallback?.onNeedConnectTv()
                        return@ILogin
                    }
                    createCastSpace()
                }, context as Activity)
            }
            R.id.choose_photo -> {//选择图片
                join_meeting_source_type = "6"
                buttonClickEventReport(2)
                PageController.resetAdBuyScene()
                VerificationHelperFactory.getInstance().setILogin(VerificationHelperFactory.ILogin {
                    CastModel.setCastType(11)
                    castType = 2
                    if (SDKManager.getInstance().onConnectServiceInfo == null) {
                        mCallback?.onNeedConnectTv()
                        return@ILogin
                    }
                    createCastSpace()
                }, context as Activity)
            }
            R.id.choose_online -> {//在线文档
                join_meeting_source_type = "6"
                buttonClickEventReport(4)
                PageController.resetAdBuyScene()
                VerificationHelperFactory.getInstance().setILogin(VerificationHelperFactory.ILogin {
                    CastModel.setCastType(11)
                    castType = 4
                    if (SDKManager.getInstance().onConnectServiceInfo == null) {
                        mCallback?.onNeedConnectTv()
                        return@ILogin
                    }
                    createCastSpace()
                }, context as Activity)
            }
            R.id.choose_web -> {//网页
                join_meeting_source_type = "6"
                buttonClickEventReport(3)
                PageController.resetAdBuyScene()
                VerificationHelperFactory.getInstance().setILogin(VerificationHelperFactory.ILogin {
                    CastModel.setCastType(11)
                    castType = 3
                    if (SDKManager.getInstance().onConnectServiceInfo == null) {
                        mCallback?.onNeedConnectTv()
                        return@ILogin
                    }
                    createCastSpace()
                }, context as Activity)
            }
            R.id.choose_office -> {
                // The office button skips the login and TV checks and hands control straight to
                // the host.
                buttonClickEventReport(18)
                mCallback?.onJumpOffice()
            }
        }
    }

    /**
     *首页Button点击事件埋点
     */
    private fun buttonClickEventReport(reportType: Int) {
        // reportType per button as sent from onClick: 15 mirror, 9 file, 2 photo, 4 online doc, 3
        // web, 18 office.
        DataReportHelper.selectContentButtonClickEvent("home_page", reportType)
    }


    override fun onSupportActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only RESULT_OK results are handled, and the result is always passed on to super. Request
        // code 100 is a file or WPS pick, 200 is photos, and 300/400 are links.
        if (resultCode == Activity.RESULT_OK) {
            hasLocalFileInside = false
            if (requestCode == 100) {
                castType = 1
                // Example: chooseFile=true with two files gives castType 1, stores both files and
                // calls startCast, while an empty list does nothing. Without that flag, castType
                // becomes 6 and the WPS list is stored even when it is null.
                if (data != null && data.getBooleanExtra("chooseFile", false)) {
                    val essFileList: ArrayList<EssFile>? = data
                        .getParcelableArrayListExtra("extra_result_selection")
                    if (essFileList != null && essFileList.size > 0) {
                        CastContentData.INSTANCE.essFileList = essFileList
                        startCast()
                    }
                } else {
                    castType = 6
                    val wpsLinkList: ArrayList<ShareLinkBean>? = data?.getParcelableArrayListExtra("extra_result_selection")
                    if (data?.getBooleanExtra("extra_local_inside", false) == true) {
                        hasLocalFileInside = true
                    }
                    CastContentData.INSTANCE.wpsLinkList = wpsLinkList
                    startCast()
                }
            } else if (requestCode == 200) {
                val selectItemList = data?.getStringArrayListExtra("selectItems") //多张图片
                if (selectItemList != null && selectItemList.size > 0) {
                    CastContentData.INSTANCE.imagePaths = selectItemList
                    startCast()
                }
            } else if (requestCode == 300 || requestCode == 400) {
                val link = data?.getStringExtra("content")
                // An incoming castType replaces the current one only when the extra exists and is
                // not -1.
                val castTypeExtra = data?.getIntExtra("castType", -1)
                if (castTypeExtra != null && castTypeExtra != -1) {
                    castType = castTypeExtra
                }
                CastContentData.INSTANCE.setWebLink(link)
                val meetingCast = data?.getBooleanExtra("meetingCast", false)
                // Example: the phone has no meeting, the TV is not in a meeting and meetingCast is
                // false, so the link goes to castUrlByMirror with the same request code. In that
                // branch a null link is dropped; in every other case startCast runs.
                if (!WRStatusManager.mInstance.meetingExist &&
                        !TvStatusManager.mInstance.mTvInMeeting
                        && meetingCast != true) {
                    if (link != null) {
                        castUrlByMirror(link, requestCode)//不在会议中以投屏方式投出
                    }
                } else {
                    startCast()
                }
            }
        }
        return super.onSupportActivityResult(requestCode, resultCode, data)
    }

    private fun initView(context: Context) {
        // The !! calls throw if the layout lacks any of these ids, and the controller cast throws
        // if the context is not a FragmentActivity.
        inflate(context, R.layout.cast_content_layout, this)
        rootView.findViewById<RelativeLayout>(R.id.choose_file)!!.setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.choose_photo)!!.setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.choose_online)!!.setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.choose_web)!!.setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.choose_office)!!.setOnClickListener(this)
        spaceContentController = NewSpaceContentController(context as FragmentActivity)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with onDetachedFromWindow: connection callbacks and @LeboSubscribe events only
        // arrive while the view is attached.
        ObserverManager.getInstance().add(this)
        LeboEvent.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ObserverManager.getInstance().remove(this)
        LeboEvent.getDefault().unRegister(this)
    }

    fun handCallback(callback: Callback) {
        // Replaces any earlier callback; until this is called the mCallback?. calls do nothing.
        mCallback = callback
    }

    /**
     * 快速开始
     */
    fun startCast() {
        // Checks run in order: TV in a space gives preCast; TV in a meeting joins it with
        // createMeeting(0); a "tv" platform with cloud meeting support joins the phone's meeting
        // or creates one; anything else shows the unsupported window. Example: TV supported, phone
        // outside any meeting but mirroring, so the confirm window appears and no meeting is
        // created until the user accepts.
        if (TvStatusManager.mInstance.mTvInSpace) {
            spaceContentController?.preCast(castType)
        } else if (TvStatusManager.mInstance.mTvInMeeting) {
            // Copies the TV's meeting id into the shared meetingId that createMeeting puts on the
            // event.
            meetingId = TvStatusManager.mInstance.meetingId.toString()
            createMeeting(0)
        } else if ("tv" == SDKManager.getInstance().rcvPlatform) {
            //支持云会议
            if (LelinkHelper.getInstance().isSupportWr) {
                if (WRStatusManager.mInstance.meetingIsExist()) {//TV 在会议外，手机在会议内
                    createMeeting(0)
                } else {//TV 手机均为会议外
                    if (SDKManager.getInstance().isCastScreening(TAG)) {//如果手机投屏，TV端未投屏，则提示退出投屏开会
                        showSupportTipWindow()
                        return
                    }
                    createMeeting(1)
                }
            } else {
                showUnSupportTipWindow("")
            }
        } else {
            showUnSupportTipWindow("")
        }
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        // Only connections made while CastModel type is 11 continue; all others return at once.
        LePlayLog.i(TAG, "CastModel.currentCast.type=" + CastModel.currentCast.type)
        if (CastModel.currentCast.type != 11) {
            return
        }
        (context as Activity).runOnUiThread {
            // Mirror with the switch off goes straight to host mirroring; any other case waits
            // 1500 ms on the view's handler and then runs startCreateCastSpace.
            if (castType == 5 && !LelinkHelper.getInstance().switchMirror()) {
                LelinkHelper.getInstance().isMirrorInDesk = false
                mCallback?.onCastScreen()
            } else {
                handler.postDelayed({ startCreateCastSpace() }, 1500)
            }
        }
    }


    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {}

    private fun startCreateCastSpace() {
        //无空间时提示不支持
        if (!checkSupportCastSpace()) {
            unSupportSpaceReason()
            return
        }
        when (castType) {
            1 -> {
                DiscussTools.INSTANCE.startWpsActivityForResult(context as Activity, true)
            }
            2 -> {
                DiscussTools.INSTANCE.pickPhoto(context as Activity)
            }
            3 -> {
                DiscussTools.INSTANCE.jumpToCastWebH5Page(context as Activity)
            }
            4 -> {
                DiscussTools.INSTANCE.jumpToCastOnlineDocH5Page(context as Activity)
            }
            5 -> {
                createCastSpace()
            }
            6 -> {
                WpsHelper.chooseWxFile(context)
            }
            7 -> {
                castShareFile()
            }
            8 -> {
                startCastMineFile()
            }
        }
    }

    //已连接设备是否支持空间
    private fun checkSupportCastSpace() = SpUtils.getBoolean(SDKManager.getInstance().connectedUid, SDKManager.getInstance().isSupportSpace)

    private fun unSupportSpaceReason() {
        // Fallback order: a low TV system shows a toast; a "tv" platform with cloud meeting
        // support creates a meeting instead; otherwise a connected device is checked for an
        // upgrade and the returned message is shown. With no connected device nothing happens.
        if (SDKManager.getInstance().tvSystemIsLow) {
            ToastUtils.toastMessage(R.string.tv_unsuport_mirror)
        } else if ("tv" == SDKManager.getInstance().rcvPlatform && LelinkHelper.getInstance().isSupportWr) {
            //支持云会议
            createMeeting(1)
        } else if (SDKManager.getInstance().onConnectServiceInfo != null) {//提示升级
            GslbDataSource.getInstance()
                .checkSupportUpgrade(SDKManager.getInstance().onConnectServiceInfo.uid,
                    SDKManager.getInstance().onConnectServiceInfo.appId) { s ->
                    showUnSupportTipWindow(s)
                }
        }
    }

    /**
     *创建会议
     */
    private fun createMeeting(requestCode: Int) {
        // requestCode follows startCast: 0 when a meeting already exists on the TV or phone, 1
        // when both are outside one. The event carries castType and meetingId, and roomName is set
        // globally before it is posted.
        LePlayLog.online(TAG, "createMeeting++++++++$requestCode")
        val create = CreateMeetingEvent(requestCode, false, castType)
        create.meetingCode = meetingId
        roomName = useName + Utils.getContext().getString(R.string.create_name)
        create.hasLocalFileInside = hasLocalFileInside
        LeboEvent.getDefault().post(create)
        hasLocalFileInside = false
    }

    /**
     * 兼容弹框
     */
    private fun showUnSupportTipWindow(msg: String) {
        // startCast passes an empty message. Failures to build or show the window are logged, not
        // thrown.
        try {
            val unSupportSpaceWindow = UnSupportSpaceWindow(context as Activity, msg)
            unSupportSpaceWindow.showAtLocation((context as Activity).window.decorView,
                Gravity.CENTER, 0, 0)
            unSupportSpaceWindow.backgroundAlpha(0.6f)
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 提示弹框（新会议还是 加入旧会议）
     */
    private fun showSupportTipWindow() {
        try {
            val confirm = ConfirmCreateMeetingSpaceWindow(context as Activity)
            confirm.setConfirmCreateMeetingSpaceWindowListener(object : ConfirmCreateMeetingSpaceWindow.ConfirmCreateMeetingSpaceWindowListener {
                override fun onOk() {//退出投屏开会
                    // createMeeting(1) runs 800 ms after CastEvent(13, 2) is posted, on a new
                    // Handler bound to the current thread's looper.
                    LeboEvent.getDefault().post(CastEvent(13, 2))
                    val handler = Handler()
                    handler.postDelayed({ createMeeting(1) }, 800)
                }
            })
            // Exceptions from showing the window are logged instead of reaching the caller.
            confirm.showAtLocation((context as Activity).window.decorView, Gravity.CENTER, 0, 0)
            confirm.backgroundAlpha(0.6f)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     *创建空间
     */
    private fun createCastSpace() {
        // Values 1–4 and 6 open a picker whose result comes back through onSupportActivityResult,
        // 7 casts the shared file, 5 decides how to mirror, and 8 or any other value does nothing
        // here.
        when (castType) {
            1 -> {
                DiscussTools.INSTANCE.startWpsActivityForResult(context as Activity, true)
            }
            2 -> {
                DiscussTools.INSTANCE.pickPhoto(context as Activity)
            }
            3 -> {
                DiscussTools.INSTANCE.jumpToCastWebH5Page(context as Activity)
            }
            4 -> {
                DiscussTools.INSTANCE.jumpToCastOnlineDocH5Page(context as Activity)
            }
            5 -> {//镜像投屏
                // With the mirror switch on, or the phone already in a space or meeting, mirroring
                // happens inside the desk through startCast with castType still 5; otherwise the
                // host mirrors directly.
                if (LelinkHelper.getInstance().switchMirror()) {//投屏开关打开进入会议内投屏
                    LePlayLog.i(TAG, "start mirror in desk because switch is mirror")
                    LelinkHelper.getInstance().isMirrorInDesk = true
                    startCast()
                } else if (WRStatusManager.mInstance.spaceExist || WRStatusManager.mInstance.meetingExist) {//手机在空间或会议中进入会议内投屏
                    LePlayLog.i(TAG, "start mirror in desk because current state in space")
                    LelinkHelper.getInstance().isMirrorInDesk = true
                    startCast()
                } else {
                    LelinkHelper.getInstance().isMirrorInDesk = false
                    mCallback?.onCastScreen()
                }
            }
            6 -> {
                WpsHelper.chooseWxFile(context)
            }
            7 -> {
                castShareFile()
            }
        }
    }

    /**
     * 从手机微信扩展面板分享而来
     */
    @LeboSubscribe
    fun onShareFile(shareFileEvent: ShareFileEvent) {
        // Stores the event and sets castType 7 before the login gate. If no TV is connected,
        // onConnect later resumes it through case 7 of startCreateCastSpace.
        OSSHelper.init(WrApplication.application)
        mShareFileEvent = shareFileEvent
        castType = 7
        VerificationHelperFactory.getInstance().setILogin(VerificationHelperFactory.ILogin {
            CastModel.setCastType(11)
            if (SDKManager.getInstance().onConnectServiceInfo == null) {
                mCallback?.onNeedConnectTv()
                return@ILogin
            }
            castShareFile()
        }, context as Activity)
    }

    /**
     * 开始投屏 选择完文件后
     */
    @LeboSubscribe
    fun onShareFile(event: CastContentEvent) {
        // Type 1 only changes castType for a later flow, type 2 starts the mine-file cast, and any
        // other type is ignored.
        when (event.type) {
            1 -> {
                castType = event.castType
            }
            2 -> {
                startCastMineFile()
            }
        }
    }

    //微信分享
    private fun castShareFile() {
        // Shared data is cleared first so leftovers from an earlier pick cannot be cast. Type 0/1
        // casts one image path (an empty list when the content is null), 2 one file and 3 a link;
        // a null or other type clears the data and casts nothing.
        CastContentData.INSTANCE.clean()
        when (mShareFileEvent?.type) {
            0, 1 -> {
                val selectPaths = ArrayList<String>()
                mShareFileEvent?.content?.let { selectPaths.add(it) }
                CastContentData.INSTANCE.imagePaths = selectPaths
                startCast()
            }
            2 -> {
                val essFile = EssFile(mShareFileEvent?.content)
                val selectEssFiles = ArrayList<EssFile>()
                selectEssFiles.add(essFile)
                CastContentData.INSTANCE.essFileList = selectEssFiles
                startCast()
            }
            3 -> {
                CastContentData.INSTANCE.setWebLink(mShareFileEvent?.content)
                startCast()
            }
        }
    }

    private fun confirmStopMirror() {
        try {
            val confirm = ConfirmDialog(context as FragmentActivity, Utils.getContext().getString(R.string.confirm_stop_mirror),
                    Utils.getContext().getString(R.string.stop_mirror), Utils.getContext().getString(R.string.cancel),
                    CastContentViewConfirmStopMirrorConfirmDialogClosure())
            confirm.show()
        } catch (e: java.lang.Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 退出空间
     */
    fun quitSpace() {
        // Leaving the space is done by the controller; this view keeps no state of its own for it.
        spaceContentController?.quitBySelf()
    }

    fun setCastScreenCallback(screenCallback: CastScreenCallback) {
        // Does nothing if the controller was never created.
        spaceContentController?.mCastScreenCallback = screenCallback
    }

    fun castScreenInDesk() {
        spaceContentController?.castScreen()
    }

    fun joinCastSpace(roomId: String, fromTvStatus: Boolean? = false) {
        // fromTvStatus defaults to false and is passed on unchanged.
        spaceContentController?.joinAgain(roomId, fromTvStatus)
    }

    fun startCastMineFile() {
        // Forces castType 8 and relies on CastContentData already holding the chosen file links.
        castType = 8
        LePlayLog.i(TAG, "start mine file,cast type=" + castType + "," + CastContentData.INSTANCE.wpsLinkList?.toString())
        startCast()
    }

    /**
     * 投屏模式 直接投屏
     */
    fun startScreenInMeeting() {
        // Forces castType 5, so startCast treats it as mirroring in whichever space or meeting
        // applies.
        castType = 5
        startCast()
    }

    private fun castUrlByMirror(link: String, requestCode: Int) {
        // Opens the search route in h5 mode with the link, under the caller's request code, so its
        // result returns to the Activity under that same code.
        LePlayLog.i(TAG, "castUrlByMirror url:$link")
        val bundle = Bundle()
        bundle.putString("content", "h5")
        bundle.putString("url", link)
        ARouterUtils.navigation("/app/SearchActivity", bundle, context as Activity, requestCode)

    }

    companion object {
        /**
         * Log tag for every LePlayLog call and the source tag passed to isCastScreening.
         */
        private const val TAG = "CastContentView"
    }
}
