/*
 * Shows the row of five cast cards (mirror, document, album, net disk and web) and turns a card
 * tap or a returned picker result into a cast. A tap passes a click guard and a TV capability
 * check, reports the click, and opens a picker or page. That page's result comes back through
 * onSupportActivityResult, keyed by request code and extras. Each result path asks TvStatusManager
 * whether the TV is in a meeting. It then either finishes the host activity and posts a
 * ConnectEvent, or stores the content in CastContentData and MeetingController and reaches
 * CreateDiscussActivity through startCastWr and createRoom. Card images come from a server
 * resource list that is cached after the first non-empty fetch, with bundled drawables as
 * fallbacks.
 */
package com.hpplay.happycast.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.recast.ReCastHelper
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.activityevent.ActivityEventFrameLayout
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.PassMsgManager
import com.hpplay.common.manager.ReCastInfo
import com.hpplay.common.manager.ReCastManager
import com.hpplay.common.manager.ReCastPhotoInfo
import com.hpplay.common.manager.SDKManager
import com.bytedance.sdk.commonsdk.biz.proguard.lg.CastConflictChecker
import com.hpplay.happycast.fragment.CastFragment
import com.hpplay.waterrabbit.event.CreateMeetingEvent
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.CastEvent
import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.MirrorEvent
import com.hpplay.happycast.R
import com.hpplay.helper.CheckTvSupportFucHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.PermissionChecker
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.picturelib.entity.LocalMedia
import com.zenbetro.filepicker.model.EssFile
import com.hpplay.view.popupwindow.PermissionInfoWindow
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.helper.getUseName
import com.hpplay.waterrabbit.helper.setRoomName
import com.hpplay.waterrabbit.utils.NetDiskUtil
import com.hpplay.waterrabbit.view.dialog.NetDiskCastGuideDialog
import com.hpplay.waterrabbit.view.popupwindow.ConfirmCreateMeetingSpaceWindow
import com.hpplay.waterrabbit.view.popupwindow.UnSupportSpaceWindow
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Extends ActivityEventFrameLayout so that activity results reach onSupportActivityResult, and
 * acts as the single click listener for all five cards.
 */
class CastContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ActivityEventFrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * The five card images are bound in initView. They are kept nullable, and every use goes
     * through a safe call, so a missing view is skipped rather than thrown on.
     */
    private var mirrorCastIcon: ImageView? = null
    private var docCastIcon: ImageView? = null
    private var albumCastIcon: ImageView? = null
    private var netDiskCastIcon: ImageView? = null
    private var webCastIcon: ImageView? = null

    /**
     * Holds the server card list for "app_homepage_content". It stays null until a fetch returns a
     * non-empty list; after that getCastCardResource only redraws and never fetches again.
     */
    private var appResourceBean: AppReSourceDataBean? = null
    /**
     * Reset to false at the start of every OK result, then set to true when the picker result
     * carries extra_local_inside as true.
     */
    private var localInside = false
    /**
     * Weak hold on the net-disk guide dialog. A second tap can dismiss the old dialog, and
     * hideGuideIfShown can find it, without this view keeping the dialog alive.
     */
    private var dialogRef: WeakReference<DialogFragment>? = null
    /**
     * Optional host hook run on a mirror tap once audio permission is held. When it is null, a
     * MirrorEvent(1) is posted instead.
     */
    private var mirrorScreenCastClick: (() -> Unit)? = null

    /** The home page holding this view; it re-lays out the recast entries after a cast. */
    var castFragment: CastFragment? = null

    /**
     * Scans the cached list linearly and returns the first bean whose code equals the key. It
     * returns null when nothing is cached, the list is null, or no code matches, so every caller
     * falls back to a bundled drawable.
     */
    private fun findResourceByCode(code: String): ResourceDataBaseBean? {
        val bean = appResourceBean ?: return null
        var list = bean.data ?: return null
        for (resourceBean in list) {
            if (code == resourceBean.code) {
                return resourceBean
            }
        }
        return null
    }

    /**
     * Counts as connected when the SDK holds any connect-service info. startCastWr uses a false
     * result to skip the meeting-space checks and create a room directly.
     */
    private fun isConnected(): Boolean {
        val onConnectServiceInfo = SDKManager.getInstance().onConnectServiceInfo
        return onConnectServiceInfo != null
    }

    init {
        initView(context)
    }

    /**
     * Runs from init, so the icons and listeners exist before any click or result can arrive.
     */
    private fun initView(context: Context) {
        // Inflates with this view as the root, so the card views become children of this layout.
        View.inflate(context, R.layout.cast_content_layout_2, this)
        mirrorCastIcon = findViewById(R.id.ivMirrorCast)
        docCastIcon = findViewById(R.id.ivDocCast)
        albumCastIcon = findViewById(R.id.ivAlbumCast)
        netDiskCastIcon = findViewById(R.id.ivNetDiskCast)
        webCastIcon = findViewById(R.id.ivWebCast)


        // All five cards share this view's onClick, which dispatches on the view id.
        mirrorCastIcon?.setOnClickListener(this)
        docCastIcon?.setOnClickListener(this)
        albumCastIcon?.setOnClickListener(this)
        netDiskCastIcon?.setOnClickListener(this)
        webCastIcon?.setOnClickListener(this)
        // On creation appResourceBean is still null, so this starts the network fetch, and the
        // cards are drawn once it succeeds.
        getCastCardResource()
    }

    /**
     * Routes results by request code. 100 is a chooser whose chooseFile extra picks the branch;
     * 200 is a photo result; 300 and 400 are web results. Non-OK results skip all handling, and
     * the parent's answer is always returned.
     */
    override fun onSupportActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        LePlayLog.i(TAG, "onSupportActivityResult:$requestCode,$resultCode")
        if (resultCode == Activity.RESULT_OK) {
            // Cleared first so that a flag left by an earlier pick does not carry into this
            // result.
            localInside = false
            when (requestCode) {
                100 -> {
                    // The value is -1 when the extra is absent and null when data is null; neither
                    // matches a branch, so nothing happens.
                    val chooseFileType = data?.getIntExtra("chooseFile", -1)
                    when (chooseFileType) {
                        4, 2 -> {

                            MeetingController.mInstance.setCastType(6)
                            // data cannot be null here because chooseFileType was read from it and
                            // matched. Any spaceType other than 4 collapses to 0; for example, 2
                            // becomes 0.
                            val spaceType = if (data!!.getIntExtra("spaceType",0) == 4 ) {
                                4
                            } else {
                                0
                            }
                            MeetingController.mInstance.spaceType = spaceType
                            // These are the parcelable selections that checkTvAndSendFiles later
                            // forwards or filters to EssFile.
                            val selectItems: ArrayList<Parcelable>? =
                                data.getParcelableArrayListExtra<Parcelable>("extra_result_selection")
                            val inside = data.getBooleanExtra("extra_local_inside", false);
                            if (inside){
                                localInside = true
                            }
                            // chooseFile 2 waits 1500 ms before the TV check. chooseFile 4 posts
                            // with no delay, which still defers the check until this callback has
                            // returned.
                            if (chooseFileType==2){
                                    postDelayed({ checkTvAndSendFiles(selectItems) },1500L)
                            } else {
                                postDelayed({checkTvAndSendFiles(selectItems)},0L)
                            }
                        }

                        // chooseFile 1 is a document list. A missing or empty list ends the branch
                        // without any TV check.
                        1 -> {
                            MeetingController.mInstance.setCastType(1)
                            val spaceType = if (data!!.getIntExtra("spaceType",0) == 4 ) {
                                4
                            } else {
                                0
                            }
                            MeetingController.mInstance.spaceType = spaceType
                            val essFileList =
                                data.getParcelableArrayListExtra<Parcelable>("extra_result_selection")
                            if (essFileList != null && essFileList.size > 0) {
                                TvStatusManager.mInstance
                                    .checkTvInMeeting(true, object : TvStatusManager.TvStatusCallback {
                                        override fun inMeeting(tvStateBean: TvStateBean?) {
                                            // A null bean counts as not in a meeting. In a
                                            // spaceType 0 meeting, the host activity is finished
                                            // and ConnectEvent(meetingId, files) follows 250 ms
                                            // later. In a spaceType 4 meeting, a room is created
                                            // only when the TV supports quick cast; otherwise the
                                            // occupied toast is shown. Any other spaceType does
                                            // nothing.
                                            if (tvStateBean != null && tvStateBean.isInMeeting) {
                                                // 在会议中
                                                if (tvStateBean.spaceType == 0) {
                                                    (context as Activity).finish();
                                                    handler.postDelayed({
                                                        LeboEvent.getDefault()
                                                            .post(
                                                                ConnectEvent(
                                                                    tvStateBean.meetingId,
                                                                    essFileList
                                                                )
                                                            )
                                                    }, 250L)
                                                } else if (tvStateBean.spaceType == 4) {
                                                    // 启动来客共享空间
                                                    if (tvStateBean.isSupportQuickCast) {
                                                        // filterIsInstance keeps only the EssFile entries,
                                                        // and the filtered list is stored for the room that
                                                        // startCastWr creates.
                                                        CastContentData.INSTANCE.essFileList = essFileList?.let { ArrayList(it.filterIsInstance<EssFile>()) }
                                                        startCastWr()
                                                    } else {
                                                        showTvOccupiedToast()
                                                    }
                                                }
                                            } else {
                                                CastContentData.INSTANCE.essFileList = essFileList?.let { ArrayList(it.filterIsInstance<EssFile>()) }
                                                startCastWr()
                                            }
                                        }
                                    })

                            }
                        }

                        // chooseFile 3 and 5 reuse the web and photo handlers on the same data.
                        3 -> {
                            onWebCastResult(data, requestCode)
                        }

                        5 -> {
                            onChoosePhotoResult(data)
                        }
                    }
                }

                200 -> {
                    onChoosePhotoResult(data)
                }

                300, 400 -> {
                    onWebCastResult(data, requestCode)
                }
            }
        }
        return super.onSupportActivityResult(requestCode, resultCode, data)
    }

    /**
     * Handles two result shapes. choosePhoto 2 carries parcelable selections, which take the file
     * route with cast type 6 after 1500 ms. Any other value reads a string path list under
     * selectItems and casts it with cast type 2. A null or empty path list does nothing.
     */
    private fun onChoosePhotoResult(data: Intent?) {
        val choosePhoto = data?.getIntExtra("choosePhoto", -1)
        if (choosePhoto != null && choosePhoto == 2) {
            MeetingController.mInstance.setCastType(6)
            MeetingController.mInstance.spaceType = 0
            val selectItems: ArrayList<Parcelable>? =
                data!!.getParcelableArrayListExtra<Parcelable>("extra_result_selection")
            val inside = data.getBooleanExtra("extra_local_inside", false);
            if (inside){
                localInside = true
            }
            postDelayed({checkTvAndSendPhotos(selectItems)},1500L)
        } else {
            val paths = data?.getStringArrayListExtra("selectItems")
            if (paths != null && paths.size > 0) {
                MeetingController.mInstance.setCastType(2)
                MeetingController.mInstance.spaceType = 0
                TvStatusManager.mInstance
                    .checkTvInMeeting(true, object : TvStatusManager.TvStatusCallback {
                        override fun inMeeting(tvStateBean: TvStateBean?) {
                            if (tvStateBean != null && tvStateBean.isInMeeting) {
                                // 在会议中
                                if (tvStateBean.spaceType == 0) {
                                    (context as Activity).finish();
                                    // For a spaceType 0 meeting, each path is wrapped in a
                                    // LocalMedia with only its path set. For example, two paths
                                    // give a two-element list posted in the ConnectEvent.
                                    val medias: java.util.ArrayList<Parcelable> =
                                        java.util.ArrayList<Parcelable>(paths.size)
                                    for (i in paths.indices) {
                                        val localMedia = LocalMedia()
                                        localMedia.setPath(paths.get(i));
                                        medias.add(localMedia)
                                    }
                                    handler.postDelayed({
                                        LeboEvent.getDefault()
                                            .post(
                                                ConnectEvent(
                                                    tvStateBean.meetingId,
                                                    medias
                                                )
                                            )
                                    }, 250L)
                                } else if (tvStateBean.spaceType == 4) {
                                    // 启动来客共享空间
                                    if (tvStateBean.isSupportQuickCast) {
                                        // When the TV is outside a meeting, or in a spaceType 4
                                        // meeting with quick cast, the raw paths go to
                                        // CastContentData.imagePaths and startCastWr creates the
                                        // room.
                                        CastContentData.INSTANCE.imagePaths = paths
                                        startCastWr()
                                    } else {
                                        showTvOccupiedToast()
                                    }
                                }
                            } else {
                                CastContentData.INSTANCE.imagePaths = paths
                                startCastWr()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Stores the link first. With no meeting known on the phone or the TV, and no meetingCast
     * flag, the URL goes to the search page under the same request code. Otherwise login is
     * verified and the link is cast into a room. The cast type defaults to 3 when data or the
     * extra is missing.
     */
    private fun onWebCastResult(data: Intent?, requestCode: Int) {
        val url = data?.getStringExtra("content")
        val castType = data?.getIntExtra("castType", 3) ?: 3
        MeetingController.mInstance.setCastType(castType)
        // A null data compares unequal to 4, so spaceType falls back to 0.
        val spaceType = if (data?.getIntExtra("spaceType", 0) == 4 ) {
            4
        } else {
            0
        }
        CastContentData.INSTANCE.setWebLink(url)
        // The value is null when data is null, and only an explicit true forces the room path.
        val autoCast = data?.getBooleanExtra("meetingCast",false)
        if (!WRStatusManager.mInstance.meetingExist && !TvStatusManager.mInstance.mTvInMeeting && autoCast != true){
            // In the no-meeting branch, a null URL does nothing at all.
            if (url != null) {
                castUrlByMirror(url,requestCode)
            }
        } else {
            // A null URL reaches the room path as an empty string.
            verifyLoginThenCast(url ?: "",spaceType)
        }
    }


    //在会议中，根据会议角色执行不同操作
    private fun checkTvAndSendFiles(selectItems: ArrayList<Parcelable>?) {
        // This is the final step for parcelable file selections. A null bean counts as not in a
        // meeting. In a spaceType 0 meeting, the host activity finishes and the selections are
        // posted 250 ms later. In spaceType 4, a quick-cast TV gets a room and any other TV gets
        // the toast. Any other spaceType does nothing.
        TvStatusManager.mInstance.checkTvInMeeting(true, object : TvStatusManager.TvStatusCallback {
            override fun inMeeting(tvStateBean: TvStateBean?) {
                if (tvStateBean != null && tvStateBean.isInMeeting) {
                    // 在会议中
                    if (tvStateBean.spaceType == 0) {
                        (context as Activity).finish();
                        // The event uses the view's handler, and the 250 ms delay puts it after
                        // the finish request on the same queue.
                        handler.postDelayed({
                            LeboEvent.getDefault()
                                .post(ConnectEvent(tvStateBean.meetingId, selectItems))
                        }, 250L)
                    } else if (tvStateBean.spaceType == 4) {
                        // 启动来客共享空间
                        if (tvStateBean.isSupportQuickCast) {
                            // A null selection leaves essFileList null; non-EssFile entries are
                            // dropped.
                            CastContentData.INSTANCE.essFileList = selectItems?.let { ArrayList(it.filterIsInstance<EssFile>()) }
                            startCastWr()
                        } else {
                            showTvOccupiedToast()
                        }

                    }
                } else {
                    CastContentData.INSTANCE.essFileList = selectItems?.let { ArrayList(it.filterIsInstance<EssFile>()) }
                    startCastWr()
                }
            }
        })
    }

    //在会议中，根据会议角色执行不同操作
    private fun checkTvAndSendPhotos(selectItems: ArrayList<Parcelable>?) {
        // Makes the same decision as checkTvAndSendFiles for photo selections. The room branches
        // also store the selections in essFileList, filtered to EssFile.
        TvStatusManager.mInstance.checkTvInMeeting(true, object : TvStatusManager.TvStatusCallback {
            override fun inMeeting(tvStateBean: TvStateBean?) {
                if (tvStateBean != null && tvStateBean.isInMeeting) {
                    // 在会议中
                    if (tvStateBean.spaceType == 0) {
                        (context as Activity).finish();
                        handler.postDelayed({
                            LeboEvent.getDefault()
                                .post(ConnectEvent(tvStateBean.meetingId, selectItems))
                        }, 250L)
                    } else if (tvStateBean.spaceType == 4) {
                        // 启动来客共享空间
                        if (tvStateBean.isSupportQuickCast) {
                            CastContentData.INSTANCE.essFileList = selectItems?.let { ArrayList(it.filterIsInstance<EssFile>()) }
                            startCastWr()
                        } else {
                            showTvOccupiedToast()
                        }

                    }
                } else {
                    CastContentData.INSTANCE.essFileList = selectItems?.let { ArrayList(it.filterIsInstance<EssFile>()) }
                    startCastWr()
                }
            }
        })
    }

    /**
     * Every card follows one gate. It proceeds only when Utils.isFastClick returns true, then
     * checks TV support. An unsupported feature reports if_upgrade "1" and stops; a supported one
     * reports "0" and opens its flow. The content_type codes are 15 for mirror, 9 for document, 2
     * for album, 22 for net disk and 3 for web.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.ivMirrorCast -> {
                if (!Utils.isFastClick()) {
                    return
                }
                // 镜像投屏
                if (!CheckTvSupportFucHelper.checkSupportMirror()) {
                    LePlayLog.i(TAG, "mirror_event:current connect unSupport mirror");
                    reportSelectButtonClick("15","1")
                    return
                }
                reportSelectButtonClick("15","0")
                // Set before the permission check, so the mirror cast type holds even when this
                // tap only requests the permission.
                CastModel.setCastType(2)
                if (PermissionChecker.checkSelfPermission(
                        context as Activity,
                        "android.permission.RECORD_AUDIO"
                    )
                ) {
                    // The mirror starts only with RECORD_AUDIO already granted. Otherwise this
                    // click only requests the permission. Without a host listener, MirrorEvent 1
                    // starts it.
                    val onMirrorClick = mirrorScreenCastClick
                    if (onMirrorClick != null) {
                        onMirrorClick()
                    } else {
                        LeboEvent.getDefault().post(MirrorEvent(1))
                    }
                } else {
                    // Runs only when RECORD_AUDIO is missing, so a later tap is needed to start
                    // the mirror once it is granted.
                    requestRecordAudioPermission()
                }
            }

            R.id.ivDocCast -> {
                if (!Utils.isFastClick()) {
                    return
                }
                //投文件
                if (!CheckTvSupportFucHelper.checkSupportCastDoc()) {
                    reportSelectButtonClick("9","1")
                    return
                }
                reportSelectButtonClick("9","0")
                // Cast type 1 is set before the document picker opens. Its result returns to
                // onSupportActivityResult, where the chooseFile 1 branch sets it again.
                MeetingController.mInstance.setCastType(1)
                openWpsDocPicker();
            }

            R.id.ivAlbumCast -> {
                if (!Utils.isFastClick()) {
                    return
                }
                //投相册
                if (!CheckTvSupportFucHelper.checkSupportCastPhoto()) {
                    reportSelectButtonClick("2","1")
                    return
                }
                reportSelectButtonClick("2","0")
                // A valid album recast entry opens the recast photo screen first. Without one, the
                // album picker opens with no preselected paths.
                val senderReCastInfo = ReCastManager.getValidAlbumReCastInfo()
                if (senderReCastInfo != null) {
                    pickRecastPhotos(senderReCastInfo)
                } else {
                    pickPhotosFromAlbum(null);
                }
            }

            R.id.ivNetDiskCast -> {
                if (!Utils.isFastClick()) {
                    return
                }
                //投网盘
                if (!CheckTvSupportFucHelper.checkSupportCastNetDisk()) {
                    reportSelectButtonClick("22","1")
                    return
                }
                reportSelectButtonClick("22","0")
                // With the guide enabled, any earlier guide dialog is dismissed and replaced
                // before the new one is shown, and the guide's button opens the net-disk page. A
                // context that is not a FragmentActivity ends the tap silently.
                if (NetDiskUtil.isGuideEnable()){
                    val activity = context as? FragmentActivity?:return
                    dialogRef?.get()?.dismiss()
                    val netDiskCastGuideDialog = NetDiskCastGuideDialog(activity)
                    dialogRef = WeakReference(netDiskCastGuideDialog)
                    netDiskCastGuideDialog.setOnClickListener {
                        openNetDiskPage(it)
                    }
                    netDiskCastGuideDialog.show(activity.supportFragmentManager,"NetDiskCastTipsDialog")
                } else {
                    NetDiskUtil.toBaiduNetDiskPage()
                }
            }

            R.id.ivWebCast -> {
                if (!Utils.isFastClick()) {
                    return
                }
                //网页投屏
                if (!CheckTvSupportFucHelper.checkSupportCastWeb()) {
                    reportSelectButtonClick("3","1")
                    return
                }
                // Opens the web cast page with arguments 3 and 4. Unlike the other cards, the
                // supported click is reported only after the page is opened.
                DiscussTools.INSTANCE.jumpToCastWebH5Page(
                    context as Activity,
                    3,
                    4
                )
                reportSelectButtonClick("3","0")
            }
        }
    }

    /**
     * Opens the net-disk page whichever view triggered it.
     */
    private fun openNetDiskPage(view: View?) {
        NetDiskUtil.toBaiduNetDiskPage()
    }

    private fun verifyLoginThenCast(b: String,spaceType: Int) {
       // The cast runs only inside the login callback. The clipboard save is posted to this view's
       // message queue, so it runs after castWebLink has started.
       VerificationHelperFactory.getInstance()
           .setILogin(VerificationHelperFactory.ILogin {
               post { saveClipboardContent() }
               castWebLink(b,spaceType)
           }, context as Activity)
    }

    private fun saveClipboardContent() {
         // Stores the current clipboard text under "clipboard_content" in shared preferences.
         SpUtils.putString("clipboard_content",Utils.getClipboardContent())
     }

    /**
     * Builds a one-element array, for example [{"content_type":"9","if_upgrade":"0"}], and reports
     * it as a select_content_button click on shortcut_page.
     */
    private fun reportSelectButtonClick(contentType: String,ifUpgrade: String){
        val upgradeContent = JSONArray()
        val upgradeContentObject = JSONObject()
        upgradeContentObject.put("content_type", contentType)
        upgradeContentObject.put("if_upgrade", ifUpgrade)
        upgradeContent.put(upgradeContentObject)
        DataReportHelper.buttonClickEvent("shortcut_page", "select_content_button", upgradeContent.toString())
    }

    /**
     * Opens the search route with content "h5", the URL and isCastWr true, so its result returns
     * under requestCode. castWebUrl passes 300, which routes back into onWebCastResult.
     */
    private fun castUrlByMirror(url: String?, requestCode: Int) {
        LePlayLog.i(
            TAG, "castUrlByMirror url:$url"
        )
        val bundle = Bundle()
        bundle.putString("content", "h5")
        bundle.putString("url", url)
        bundle.putBoolean("isCastWr", true)
        ARouterUtils.navigation(
            "/app/SearchActivity",
            bundle,
            context as Activity,
            requestCode
        )
    }

    /**
     * Stores cast type 3, the space type and the link, then decides by TV meeting state like
     * checkTvAndSendFiles. In a spaceType 0 meeting, the link string itself goes in the
     * ConnectEvent. In the room branches, it becomes the file parameter through generateUrlParams.
     */
    private fun castWebLink(b: String,spaceType: Int) {
        //调用 createroom 接口 创建会议并投屏
        MeetingController.mInstance.setCastType(3)
        MeetingController.mInstance.spaceType = spaceType
        CastContentData.INSTANCE.setWebLink(b)
        SpUtils.putString("clipboard_content",Utils.getClipboardContent())
        TvStatusManager.mInstance.checkTvInMeeting(true, object : TvStatusManager.TvStatusCallback {
            override fun inMeeting(tvStateBean: TvStateBean?) {
                if (tvStateBean != null && tvStateBean.isInMeeting) {
                    // 在会议中
                    if (tvStateBean.spaceType == 0) {
                        (context as Activity).finish();
                        handler.postDelayed({
                            LeboEvent.getDefault()
                                .post(ConnectEvent(tvStateBean.meetingId, b))
                        }, 250L)
                    } else if (tvStateBean.spaceType == 4) {
                        // 启动来客共享空间
                        if (tvStateBean.isSupportQuickCast) {
                            startCastWr(DiscussTools.INSTANCE
                                .generateUrlParams(b))
                        } else {
                            showTvOccupiedToast()
                        }
                    }
                } else {
                    startCastWr(DiscussTools.INSTANCE.generateUrlParams(b))
                }
            }
        })
    }

    /**
     * Event-bus registration follows the window lifetime: each attach registers and each detach
     * unregisters, so the view receives events only while attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LeboEvent.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LeboEvent.getDefault().unRegister(this)
    }

    //刷新投屏卡片，资源未加载时先请求资源
    private fun loadCardData() {
        // When nothing is cached, the fetch starts and the cards are still drawn at once from
        // bundled drawables. A successful fetch calls loadCardData again, this time with the list
        // present, so there is no repeated fetch.
        if(appResourceBean==null) {
            getCastCardResource()
        }
        updateCardsFromResource()
    }


    /**
     * For each card, the unsupported state uses its "no_tavailable" image. An empty image falls
     * back to the available image, and then to the bundled drawable. The method also builds the
     * report string in the order mirror, document, web, album, net disk. Each slot holds the
     * card's code when the card is unsupported and 0 otherwise. For example, unsupported mirror
     * and web give "15,0,3,0,0". During a running screen cast, the mirror slot is not written.
     */
    private fun updateCardsFromResource() {
        val contentBuilder = StringBuilder()
        // Shared fallback for the mirror card, used by every branch that finds no image of its
        // own.
        val showMirrorAvailable = {
            val resourceBean2 = findResourceByCode("shortcut_cast_tv_available")
            val image2 = resourceBean2?.image
            if (image2.isNullOrEmpty()){
                mirrorCastIcon?.setImageResource(R.drawable.connected_card_mirror)
            } else {
                loadCardImage(mirrorCastIcon,image2, R.drawable.connected_card_mirror)
            }
        }
        if (CheckTvSupportFucHelper.isUnSupportMirror()){
            contentBuilder.append("15").append(",")
            val resourceBean = findResourceByCode("shortcut_cast_tv_no_tavailable")
            val image = resourceBean?.image
            if(image.isNullOrEmpty()){
                showMirrorAvailable()
            } else {
                loadCardImage(mirrorCastIcon,image, R.drawable.connected_card_mirror)
            }
        } else {
            // A running screen cast swaps in the in-progress image when the server supplies one.
            if (SDKManager.getInstance().isCastScreening("CastContentView2")){
                val resourceBean1 = findResourceByCode("shortcut_cast_tv_in_progress")
                val image1 = resourceBean1?.image
                if(image1.isNullOrEmpty()){
                    showMirrorAvailable()
                } else {
                    loadCardImage(mirrorCastIcon,image1, R.drawable.connected_card_mirror)
                }
            } else {
                contentBuilder.append("0").append(",")
                showMirrorAvailable()
            }
        }
        val showDocAvailable = {
            val resourceBean2 = findResourceByCode("shortcut_file_available")
            val image2 = resourceBean2?.image
            if (image2.isNullOrEmpty()){
                docCastIcon?.setImageResource(R.drawable.connected_card_doc)
            } else {
                loadCardImage(docCastIcon,image2, R.drawable.connected_card_doc)
            }
        }
        if (CheckTvSupportFucHelper.isUnSupportCastDoc()){
            contentBuilder.append("9").append(",")
            val resourceBean1 = findResourceByCode("shortcut_file_no_tavailable")
            val image1 = resourceBean1?.image
            if (image1.isNullOrEmpty()){
                showDocAvailable()
            } else {
                loadCardImage(docCastIcon,image1, R.drawable.connected_card_doc)
            }
        } else {
            contentBuilder.append("0").append(",")
            showDocAvailable()
        }
        val showWebAvailable = {
            val resourceBean2 = findResourceByCode("shortcut_web_available")
            val image2 = resourceBean2?.image
            if (image2.isNullOrEmpty()){
                webCastIcon?.setImageResource(R.drawable.connected_card_web)
            } else {
                loadCardImage(webCastIcon,image2, R.drawable.connected_card_web)
            }
        }
        if (CheckTvSupportFucHelper.isUnSupportCastWeb()){
            contentBuilder.append("3").append(",")
            val resourceBean1 = findResourceByCode("shortcut_web_no_tavailable")
            val image1 = resourceBean1?.image
            if (image1.isNullOrEmpty()){
                showWebAvailable()
            } else {
                loadCardImage(webCastIcon,image1, R.drawable.connected_card_web)
            }
        } else {
            contentBuilder.append("0").append(",")
            showWebAvailable()
        }
        val showAlbumAvailable = {
            val resourceBean2 = findResourceByCode("shortcut_photo_available")
            val image2 = resourceBean2?.image
            if (image2.isNullOrEmpty()){
                albumCastIcon?.setImageResource(R.drawable.connected_card_album)
            } else {
                loadCardImage(albumCastIcon,image2, R.drawable.connected_card_album)
            }
        }
        if (CheckTvSupportFucHelper.isUnSupportCastPhoto()){
            contentBuilder.append("2").append(",")
            val resourceBean1 = findResourceByCode("shortcut_photo_no_tavailable")
            val image1 = resourceBean1?.image
            if (image1.isNullOrEmpty()){
                showAlbumAvailable()
            } else {
                loadCardImage(albumCastIcon,image1, R.drawable.connected_card_album)
            }
        } else {
            contentBuilder.append("0").append(",")
            showAlbumAvailable()
        }
        val showNetDiskAvailable = {
            val resourceBean2 = findResourceByCode("shortcut_online_available")
            val image2 = resourceBean2?.image
            if (image2.isNullOrEmpty()){
                netDiskCastIcon?.setImageResource(R.drawable.connected_card_net_disk)
            } else {
                loadCardImage(netDiskCastIcon,image2, R.drawable.connected_card_net_disk)
            }
        }
        // The net-disk slot is last, so it gets no trailing comma.
        if (CheckTvSupportFucHelper.isUnSupportCastNetDisk()){
            contentBuilder.append("22")
            val resourceBean1 = findResourceByCode("shortcut_online_no_tavailable")
            val image1 = resourceBean1?.image
            if (image1.isNullOrEmpty()){
                showNetDiskAvailable()
            } else {
                loadCardImage(netDiskCastIcon,image1, R.drawable.connected_card_net_disk)
            }
        } else {
            showNetDiskAvailable()
            contentBuilder.append("0")
        }
        sendShowDotReport(contentBuilder.toString())
    }

    /**
     * Wraps the slot string, for example [{"upgrade_content":"15,0,3,0,0"}], into a shortcut_page
     * page-view report. Every card redraw sends one.
     */
    private fun sendShowDotReport(dotContent: String) {
        val upgradeContent = JSONArray()
        val upgradeContentObject = JSONObject()
        upgradeContentObject.put("upgrade_content", dotContent)
        upgradeContent.put(upgradeContentObject)
        DataReportHelper.pageViewEvent(
            "shortcut_page",
            "connect_page",
            null,
            upgradeContent.toString(),
            null
        )
    }

    /**
     * A cached list only triggers a redraw. A null or empty result is not cached, so the next
     * loadCardData fetches again. A failure is only logged, and the cards keep their current
     * images.
     */
    private fun getCastCardResource(){
        if (appResourceBean != null){
            loadCardData()
            return
        }
        CommonDataSource.getInstance().getAppResource("app_homepage_content", object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            override fun onSuccess(reSourceDataMultiBean: AppReSourceDataBean?) {
                LePlayLog.i(TAG, "getCastCardResource onSuccess:${reSourceDataMultiBean?.data}")
                val list = reSourceDataMultiBean?.data
                if (list == null || list.isEmpty()){
                    return
                }
                appResourceBean = reSourceDataMultiBean
                loadCardData();
            }

            override fun onFail(message: String) {
                LePlayLog.w(TAG, "getCastCardResource onFail:$message")
            }

        })
    }

    //选择相册照片并投屏
    private fun pickRecastPhotos(recastInfo: ReCastInfo) {
        // Opens the recast photo screen, and both callbacks continue into the album picker with
        // the photos they receive. The second callback accepts null and notifies cast type 1
        // first. The last callback does nothing.
        ReCastHelper().startCastPhotosActivity(context as FragmentActivity,
            recastInfo,
            object: Function1<ArrayList<ReCastPhotoInfo>,Unit>{
                override fun invoke(reCastPhotos:ArrayList<ReCastPhotoInfo>):Unit{
                    pickPhotosFromAlbum(reCastPhotos)
                }
            },object: Function1<ArrayList<ReCastPhotoInfo>?,Unit>{
                override fun invoke(reCastPhotos:ArrayList<ReCastPhotoInfo>?):Unit{
                    notifyCastType(1)
                    pickPhotosFromAlbum(reCastPhotos)
                }
            }, { })
    }


    //其他地方选择照片并投屏
    private fun pickPhotosFromAlbum(reCastPhotos: ArrayList<ReCastPhotoInfo>?) {
        // Recast photos become preselected picker paths. A photo with a null path adds an empty
        // string, and null input leaves the list empty. The picker opens with from = 3.
        notifyCastType(1)
        val paths = ArrayList<String>()
        if (reCastPhotos != null) {
            for (photo in reCastPhotos) {
                val path = photo.path?:""
                paths.add(path)
            }
        }
        DiscussTools.INSTANCE
            .pickPhoto(context as Activity, true, paths, from = 3)
    }

    private fun notifyCastType(type: Int) {
        // Sends the cast type to the TV through PassMsgManager: 1 before the album picker, 2
        // before the document picker.
        PassMsgManager.instance.notifyTvCastType(type)
    }

    private fun showUnsupportSpaceWindow(s: String) {
        // Car-service, direct-publish and PC connections only log and show no popup. Any exception
        // while the popup is built or shown is logged rather than thrown.
        try {
            // 不支持创建会议空间
            if (CheckTvSupportFucHelper.isCarService()) {
                LePlayLog.online(TAG, "car service not support wr");
                return
            }
            if (CheckTvSupportFucHelper.isDirectPublish()) {
                LePlayLog.online(TAG, "direct publish not support wr");
                return
            }
            if (CheckTvSupportFucHelper.isPc) {
                LePlayLog.online(TAG, "pc not support wr");
                return
            }
            val window = UnSupportSpaceWindow(context as Activity, s)
            window.showAtLocation(
                (context as Activity).window.decorView,
                Gravity.CENTER,
                0,
                0
            )
            window.backgroundAlpha(0.6f)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }


    private fun loadCardImage(imageView: ImageView?, url: String?,drawableId: Int) {
        // A missing view ends the call. The GIF check is a case-insensitive ".gif" suffix on the
        // URL. A null URL counts as empty, so it takes the loadImage path with the card's
        // drawable.
        if (imageView == null) return
        val safeUrl = url.orEmpty()
        if (safeUrl.lowercase(Locale.getDefault()).endsWith(".gif")) {
            Glide4Helper.getInstance().loadGif(imageView, url)
        } else {
            Glide4Helper.getInstance().loadImage(imageView,url,drawableId)
        }
    }

    /**
     * Without a connection, the room is created directly. When connected and the device supports
     * meeting spaces, a running screen cast asks for confirmation first; otherwise the room is
     * created at once. A device without that support gets the unsupported popup.
     */
    private fun startCastWr(fileParam: String? = null){
        LePlayLog.online(TAG,"startCastWR:$fileParam")
        if (!isConnected()){
            createRoom(fileParam)
            return
        }
        if (CheckTvSupportFucHelper.isSupportWr()){
            //当前设备支持创建会议空间
            if (SDKManager.getInstance().isCastScreening("CastContentView2")){
                showConfirmCreateMeetingSpaceWindow()
            } else {
                createRoom(fileParam)
            }
        } else {
            //当前设备不支持创建会议空间
            showUnsupportSpaceWindow("")
        }
    }

    private fun showConfirmCreateMeetingSpaceWindow() {
        try {
            val window = ConfirmCreateMeetingSpaceWindow(
                context as Activity
            )
            window.setConfirmCreateMeetingSpaceWindowListener(object :ConfirmCreateMeetingSpaceWindow.ConfirmCreateMeetingSpaceWindowListener{
                // On confirm, CastEvent(13, 2) is posted and createRoom runs 800 ms later on a
                // Handler bound to the current thread's looper.
                override fun onOk() {
                    //停止投屏
                    LeboEvent.getDefault()
                        .post(CastEvent(13, 2))
                    val handler = Handler()
                    handler.postDelayed({ createRoom() }, 800L)
                }
            })
            window.showAtLocation(
                (context as Activity).window.decorView,
                Gravity.CENTER,
                0,
                0
            )
            window.backgroundAlpha(0.6f )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * For spaceType 4, the room name is one fixed label for cast type 3 and another for any other
     * type. Otherwise it is the user name followed by the create_name string. The name and the
     * file parameter are stored before CreateDiscussActivity starts.
     */
    private fun createRoom(fileParam: String?=null){
        LePlayLog.online(TAG,"createRoom:$fileParam")
        val name:String
        if (MeetingController.mInstance.spaceType == 4){
            if (MeetingController.mInstance.getCastType() == 3){
                name = "网页投屏"
            } else {
                name = "文件投屏"
            }
        } else {
            name = getUseName() + Utils.getContext().getString(R.string.create_name)
        }
        setRoomName(name)
        MeetingController.mInstance.setFileParam(fileParam)
        startCreateDiscussActivity()
    }

    private fun startCreateDiscussActivity() {
        val intent = Intent(context, CreateDiscussActivity::class.java)
        context.startActivity(intent)
    }

    private fun requestRecordAudioPermission() {
        // A context that is not a FragmentActivity ends the request, and nothing is done below API
        // 23. When the permission is missing and the activity is alive, an info popup shows at the
        // top and is dismissed 5000 ms later. The system request with request code 5000 is made in
        // either case.
        val activity = context as? FragmentActivity?:return
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionChecker.checkSelfPermission(
                    activity, "android.permission.RECORD_AUDIO"
                )
            ) {
                val window = PermissionInfoWindow(
                    activity, "android.permission.RECORD_AUDIO"
                )
                if (Utils.isLiving(activity)) {
                    window.showAtLocation(
                        activity.window?.decorView, Gravity.TOP, 0, 0
                    )
                    Handler().postDelayed(
                        { dismissPermissionWindow(window) }, 5000
                    )
                }
            }
            activity.requestPermissions(
                arrayOf("android.permission.RECORD_AUDIO"),
                5000
            )
        }
    }

    private fun dismissPermissionWindow(window: PermissionInfoWindow) {
        // Checking isShowing first avoids dismissing a window that is already closed.
        if (window.isShowing()) {
            window.dismiss()
        }
    }

    private fun showTvOccupiedToast(){
        ToastUtils.toastMessage("当前电视端已被占用，请结束电视端投屏后发起")
    }

    //打开 WPS 文档选择页
    private fun openWpsDocPicker() {
        // The TV is told cast type 2 before the document picker opens with argument 3.
        notifyCastType(2)
        DiscussTools.INSTANCE
            .startWpsActivityForResult(context as Activity, true, 3)
    }

    fun setOnMirrorScreenCastClick(listener: () -> Unit) {
        // Replaces any earlier hook; only the latest listener is kept.
        mirrorScreenCastClick = listener
    }

    /** Opens the search page on the text as a web cast; its result comes back as request 300. */
    fun castWebUrl(url: String) {
        // This reuses castUrlByMirror unchanged, so the result returns through
        // onSupportActivityResult under request code 300.
        castUrlByMirror(url, 300)
    }

    /** Casts a web link into a room after login; spaceType 4 is the guest share space. */
    fun castWebContent(content: String, spaceType: Int) {
        verifyLoginThenCast(content, spaceType)
    }

    /**
     * Hook for a cast start of [type] (1 is the mirror). A running screen cast is left to the
     * caller; any other running cast (album, net disk, wallpaper, meeting, room) blocks the start
     * with a toast, and true is returned.
     */
    fun confirmSwitchCast(type: Int): Boolean {
        // A running screen cast, checked under this view's TAG, returns false at once. Otherwise
        // the result is CastConflictChecker's answer, and the type is only logged.
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            return false
        }
        val busy = CastConflictChecker.isAnyCastActive()
        LePlayLog.i(TAG, "confirmSwitchCast type:$type busy:$busy")
        return busy
    }

    /** The net-disk guide is dismissed when the page comes back. */
    fun hideGuideIfShown() {
        // Nothing happens when no dialog is held. dismissAllowingStateLoss is used only while the
        // dialog is still added, and the reference is dropped either way.
        val dialog = dialogRef?.get() ?: return
        if (dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
        dialogRef = null
    }

    /** Joins the existing room [roomId] (meeting request 0) with the current cast type. */
    fun joinMeeting(roomId: String) {
        LePlayLog.online(TAG, "joinMeeting:$roomId")
        // Posts CreateMeetingEvent(0, false, current cast type) on the event bus, with the room id
        // set as meetingCode.
        val join = CreateMeetingEvent(0, false, MeetingController.mInstance.getCastType())
        join.meetingCode = roomId
        LeboEvent.getDefault().post(join)
    }

    companion object {
        /**
         * The log tag, also used as the caller key for isCastScreening in confirmSwitchCast.
         */
        private const val TAG = "CastContentView"
    }

}
