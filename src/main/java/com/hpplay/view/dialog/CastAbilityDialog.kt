/*
 * Shows a bottom sheet of the casting features the connected receiver supports, and fetches the
 * details of an upgrade page through two chained resource requests. onCreate starts the channel
 * request. Its success picks a resource code and requests that resource, whose success fills
 * webTitle, webUrl, pushUrl and the voice-guide fields. onCreateView inflates the layout, and
 * initView wires the clicks and visibility. A feature tap dismisses the sheet and posts a
 * CastAbilityEvent, while a tap on the unsupported entry keeps the sheet open and opens an H5
 * page. These fields are read only at click time, so a tap made before both requests finish gets a
 * null title and the fallback URL.
 */
package com.hpplay.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.R
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ModuleFunHelper
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.Utils
import com.hpplay.event.CastAbilityEvent
import com.hpplay.event.LeboEvent
import com.hpplay.helper.CheckTvSupportFucHelper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.utils.roundCorner

/**
 * The framework calls the no-argument primary constructor when it re-creates the fragment; the
 * secondary constructor only fills the arguments Bundle.
 */
class CastAbilityDialog() : BottomSheetDialogFragment() {
    // Kept in the arguments, so a sheet the system re-creates (rotation, process restore) shows
    // the same tips.
    private val showUnsupportTips: Boolean get() = requireArguments().getBoolean("showUnsupportTips")
    /**
     * Both getters call requireArguments(), which throws if the fragment was made with the
     * no-argument constructor and never given arguments; initView reads both getters.
     */
    private val tips: String get() = requireArguments().getString("tips", "")

    constructor(
        activity: FragmentActivity,
        isOnlyConnect: Boolean,
        showUnsupportTips: Boolean,
        tips: String,
        voiceGuide: String?,
        voiceDelay: String?
    ) : this() {
        // Stored under the same keys the two getters read.
        arguments = Bundle().apply {
            putBoolean("showUnsupportTips", showUnsupportTips)
            putString("tips", tips)
        }
    }

    /**
     * Assigned in initView and null until then; the click listener matches the tapped view against
     * these references by identity.
     */
    private var groupMirror: ViewGroup? = null
    private var groupNetdisk: ViewGroup? = null
    private var groupFiles: ViewGroup? = null
    private var groupAlbum: ViewGroup? = null
    private var groupWeb: ViewGroup? = null
    private var groupUnsupport: ViewGroup? = null
    private var tvUpgrade: TextView? = null
    private val TAG = "CastAbilityDialog"
    /**
     * Filled asynchronously by getVideoResource and read only in the click listener, so each stays
     * null until that request succeeds.
     */
    private var webTitle: String? = null
    private var webUrl: String? = null
    private var pushUrl: String? = null
    private var h5VoiceGuide: String? = null
    private var h5VoiceGuideDelay: String? = null
    /**
     * App ids parsed from the channel resource; a connected appId found here selects upgrade_old
     * and adds installType=2 to the H5 URL.
     */
    private var configChannels: List<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started before any view exists; the results are kept in fields rather than applied to
        // views, so it does not matter whether they arrive before or after the view.
        getChannelResource()
    }

    /**
     * DialogFragment builds the dialog before onCreateView runs, so the dialog's window is already
     * available there.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets the navigation bar colour on the dialog window created by onCreateDialog.
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.parseColor("#EFF1F5"), true)
        val contentView =
            inflater.inflate(R.layout.dialog_cast_ability, container, false)
        initView(contentView)
        return contentView
    }

    private fun getChannelResource() {
        CommonDataSource.getInstance().getAppResource(
            "coon_page", "channel",
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onSuccess(data: AppReSourceSingleDataBean?) {
                    val channels = data?.data?.richText
                    // When the text is null or empty, configChannels keeps its earlier value,
                    // which is null on the first run.
                    if (!channels.isNullOrEmpty()) {
                        // Only the ends are trimmed, so "[1001,1002]" becomes "1001,1002" and
                        // splits into "1001" and "1002"; any spaces inside the list stay part of
                        // the entries.
                        val trimmedString = channels.trim('[', ']', '{', '}', ',', ' ')
                        configChannels = trimmedString.split(',')
                    }
                    val uid = SDKManager.getInstance().onConnectServiceInfo?.uid
                    val appId = SDKManager.getInstance().onConnectServiceInfo?.appId
                    // A null or 0 appId gives upgrade_other. An appId of 1001 with channels
                    // ["1001"] gives upgrade_old. Any other appId gives upgrade_new_ad or
                    // upgrade_new_video, depending on post-roll support for that uid and appId.
                    val code = if (appId == 0 || appId == null) {
                        "upgrade_other"
                    } else if ((!configChannels.isNullOrEmpty()) && configChannels!!.contains(appId.toString())) {
                        "upgrade_old"
                    } else {
                        if (ModuleFunHelper.checkSDKDeviceSupportPostRoll(uid, appId.toString())) {
                            "upgrade_new_ad"
                        } else {
                            "upgrade_new_video"
                        }
                    }
                    LePlayLog.i(TAG, "code:$code uid:$uid appId:$appId")
                    // The second request is made only after this one succeeds; on failure nothing
                    // else is requested and the web fields stay null.
                    getVideoResource(code)
                }

                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, "getChannelResource onFail:$msg")
                }
            })
    }

    private fun getVideoResource(code: String) {
        CommonDataSource.getInstance().getAppResource(
            "apk_market", code,
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onSuccess(data: AppReSourceSingleDataBean?) {
                    // Every field is overwritten on each success, and a field becomes null when
                    // data or its nested data is null.
                    webTitle = data?.data?.title
                    webUrl = data?.data?.eventBody
                    pushUrl = data?.data?.descInfo
                    h5VoiceGuide = data?.data?.richText
                    h5VoiceGuideDelay = data?.data?.descInfo
                }

                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, "getVideoResource onFail:$msg")
                }
            })
    }

    private fun initView(parent: View) {
        // A 12dp corner radius in pixels, shared by all the feature groups; the upgrade button
        // uses 22dp.
        val radius = Utils.dip2px(getContext(), 12f)
        groupMirror = parent.findViewById(R.id.groupMirror)
        groupNetdisk = parent.findViewById(R.id.groupNetdisk)
        groupFiles = parent.findViewById(R.id.groupFiles)
        groupAlbum = parent.findViewById(R.id.groupAlbum)
        groupWeb = parent.findViewById(R.id.groupWeb)
        groupUnsupport = parent.findViewById(R.id.groupUnsupport)
        tvUpgrade = parent.findViewById(R.id.tvUpgrade)
        groupMirror?.roundCorner(radius)
        groupNetdisk?.roundCorner(radius)
        groupFiles?.roundCorner(radius)
        groupAlbum?.roundCorner(radius)
        groupWeb?.roundCorner(radius)
        groupUnsupport?.roundCorner(radius)
        tvUpgrade?.roundCorner(Utils.dip2px(getContext(), 22f))
        // Event codes: 1 mirror, 2 netdisk, 3 files, 4 album, 5 web
        val onClickListener = View.OnClickListener {
            if (it == groupMirror) {
                // Dismissal comes before the event is posted; the AllowingStateLoss variant still
                // dismisses after the activity has saved its state.
                dismissAllowingStateLoss()
                LeboEvent.getDefault().post(CastAbilityEvent(1))
            } else if (it == groupNetdisk) {
                dismissAllowingStateLoss()
                LeboEvent.getDefault().post(CastAbilityEvent(2))
            } else if (it == groupFiles) {
                dismissAllowingStateLoss()
                LeboEvent.getDefault().post(CastAbilityEvent(3))
            } else if (it == groupAlbum) {
                dismissAllowingStateLoss()
                LeboEvent.getDefault().post(CastAbilityEvent(4))
            } else if (it == groupWeb) {
                dismissAllowingStateLoss()
                LeboEvent.getDefault().post(CastAbilityEvent(5))
            } else if (it == groupUnsupport) {
                // When the video resource supplied pushUrl, it is cast first; this branch never
                // dismisses the sheet.
                pushUrl?.let {
                    SDKManager.getInstance().startCastVideo(it, 0)
                }
                val bundle = Bundle()
                bundle.putString("h5title", webTitle)
                val appId = SDKManager.getInstance().onConnectServiceInfo?.appId
                // Falls back to AppUrl.H5_NOT_FOUND_DEVICE when the resource gave no URL or the
                // request has not finished.
                val curH5Url = if (webUrl.isNullOrEmpty()) AppUrl.H5_NOT_FOUND_DEVICE else webUrl
                // For a listed appId, "page" becomes "page?installType=2" and "page?a=1" becomes
                // "page?a=1&installType=2"; other apps get the URL unchanged.
                val jumpUrl = if (!configChannels.isNullOrEmpty() && ((configChannels!!.contains(
                        appId.toString()
                    )))
                ) {
                    if (curH5Url?.contains("?") == true) {
                        "$curH5Url&installType=2"
                    } else {
                        "${curH5Url}?installType=2"
                    }
                } else {
                    curH5Url
                }
                bundle.putString("h5url", jumpUrl)
                ARouterUtils.navigation(
                    "/app/HelpH5Activity",
                    bundle
                )
            }
        }
        groupMirror?.setOnClickListener(onClickListener)
        groupNetdisk?.setOnClickListener(onClickListener)
        groupFiles?.setOnClickListener(onClickListener)
        groupAlbum?.setOnClickListener(onClickListener)
        groupWeb?.setOnClickListener(onClickListener)
        groupUnsupport?.setOnClickListener(onClickListener)
        // The non-null assertions require dialog_cast_ability to contain tvTitle, ivImage and
        // tvTips; a missing id throws here.
        val tvTitle = parent.findViewById<TextView>(R.id.tvTitle)!!
        val connectedName = SDKManager.getInstance().connectedName
        tvTitle.text = "已连接-$connectedName"
        val ivImage = parent.findViewById<ImageView>(R.id.ivImage)!!
        val tvTips = parent.findViewById<TextView>(R.id.tvTips)!!
        // The image and the tips text are shown or hidden together, driven only by the argument
        // passed at construction.
        if (showUnsupportTips) {
            ivImage.visibility = View.VISIBLE
            tvTips.visibility = View.VISIBLE
            tvTips.text = tips
        } else {
            ivImage.visibility = View.GONE
            tvTips.visibility = View.GONE
        }
        // Each feature group is hidden when the helper reports it unsupported. If any group is
        // hidden, the upgrade entry is shown: for example, with only web unsupported, groupWeb is
        // gone and groupUnsupport is visible.
        var showUnSupport = false
        if (CheckTvSupportFucHelper.isUnSupportMirror()) {
            groupMirror?.visibility = View.GONE
            showUnSupport = true
        } else {
            groupMirror?.visibility = View.VISIBLE
        }
        if (CheckTvSupportFucHelper.isUnSupportCastNetDisk()) {
            groupNetdisk?.visibility = View.GONE
            showUnSupport = true
        } else {
            groupNetdisk?.visibility = View.VISIBLE
        }
        if (CheckTvSupportFucHelper.isUnSupportCastDoc()) {
            groupFiles?.visibility = View.GONE
            showUnSupport = true
        } else {
            groupFiles?.visibility = View.VISIBLE
        }
        if (CheckTvSupportFucHelper.isUnSupportCastPhoto()) {
            groupAlbum?.visibility = View.GONE
            showUnSupport = true
        } else {
            groupAlbum?.visibility = View.VISIBLE
        }
        if (CheckTvSupportFucHelper.isUnSupportCastWeb()) {
            groupWeb?.visibility = View.GONE
            showUnSupport = true
        } else {
            groupWeb?.visibility = View.VISIBLE
        }
        // Visible only when at least one feature above was hidden; otherwise the entry is removed
        // from the layout.
        if (showUnSupport) {
            groupUnsupport?.visibility = View.VISIBLE
        } else {
            groupUnsupport?.visibility = View.GONE
        }
    }


}
