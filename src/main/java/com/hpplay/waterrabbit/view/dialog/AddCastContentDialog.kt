/*
 * Shows a bottom sheet of ways to add content to a cast session: inviting members, adding a TV,
 * sharing the screen, and a four-column grid of content sources. The binding is inflated in
 * onCreate. onCreateDialog builds a sheet that opens fully expanded, and onCreateView runs
 * initView. initView sets icons and tips from the meeting state and rights, wires the clicks, and
 * fills the grid. Every action dismisses the sheet first, and most then record analytics. Each one
 * hands off to DiscussTools, passing the activity of the parent DeskFragment. State is shared only
 * through the activity-scoped CreateDiscussViewModel.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.event.LeboEvent
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.adapter.AddCastContentAdapter
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.databinding.DialogAddCastContentBinding
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.fragment.DeskFragment
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.MeetingRoomTrack
import com.hpplay.waterrabbit.helper.setTurn_meeting_act
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel

/**
 * The empty primary constructor lets the fragment manager re-create the sheet by reflection.
 */
class AddCastContentDialog(): BottomSheetDialogFragment() {
    private val TAG = AddCastContentDialog::class.java.simpleName
    /**
     * Set in onCreate, which runs before onCreateView and onDestroyView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogAddCastContentBinding
    // The desk page that shows this sheet (getRefDeskFragment) and the activity's view model are
    // looked up, not kept, so a sheet the system re-creates (rotation, process restore) finds them
    // again.
    private val viewModel by lazy { ViewModelProvider(requireActivity())[CreateDiscussViewModel::class.java] }
    /**
     * Nullable because onDestroyView clears it. The grid's click handler reads its data through
     * this field, so a click after teardown resolves to nothing.
     */
    private var contentAdapter: AddCastContentAdapter? = null

    constructor(deskFragment: DeskFragment, viewModel: CreateDiscussViewModel) : this()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated once per fragment instance with no parent, so onCreateView returns this same
        // root view.
        binding = DialogAddCastContentBinding.inflate(layoutInflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no context attached, the sheet cannot be built, so it falls back to the default
        // dialog.
        this.context ?: return super.onCreateDialog(savedInstanceState)

        val dialog = BottomSheetDialog(requireContext(), R.style.UnFloatBottomSheetStyle)

        // 动态设置peek 高度
        dialog.setOnShowListener {
            // Lets the sheet resize when the soft keyboard opens.
            dialog.window?.let { mWindow ->
                mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            // Looks up the Material sheet container by its library id; if it is missing, the sheet
            // shows with default behaviour.
            val parent = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            BottomSheetBehavior.from(parent).apply {
                // Peek height is set to the sheet's laid-out height. For example, a 600 px sheet
                // gets a 600 px peek, so together with STATE_EXPANDED the whole content shows at
                // once, with no half-open stop.
                peekHeight = parent.height
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 设置导航栏颜色
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.WHITE, true)
        // Builds listeners and observers before the root view is returned to the framework.
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the adapter so the RecyclerView does not keep it after the view is gone.
        binding.rvSuperCast.adapter = null
        contentAdapter = null
        super.onDestroyView()
    }

    /**
     * Returns null when the sheet is not hosted by a DeskFragment; the actions below then stop
     * after dismissing and reporting.
     */
    private fun getRefDeskFragment() = parentFragment as? DeskFragment

    private fun initView() {
        // A null isMeeting fails this check, so the icons stay as the layout defines them.
        if (viewModel.isMeeting.value == false) {
            // A null rights value counts as no rights and selects the "_v" icon variants.
            val hasMeetingRights = viewModel.hasMeetingRights().value == true
            binding.ivInviteMember.setImageResource(
                if (hasMeetingRights) R.drawable.ic_invite_member
                else R.drawable.ic_invite_member_v
            )
            binding.ivAddTv.setImageResource(
                if (hasMeetingRights) R.drawable.ic_add_tv
                else R.drawable.ic_add_tv_v
            )
            binding.ivShareScreen.setImageResource(
                if (hasMeetingRights) R.drawable.ic_share_screen
                else R.drawable.ic_share_screen_v
            )
        }
        binding.apply {
            // One listener serves all four views and dispatches on the identity of the clicked
            // view.
            arrayOf(
                ivClose, rlInviteMember, rlAddTv, rlShareScreen
            ).forEach { view -> view.setOnClickListener {
                when (it) {
                    ivClose -> dismiss()
                    rlInviteMember -> inviteMember()
                    rlAddTv -> addTv()
                    rlShareScreen -> {
                        // While a screen capture is already running, the button only shows a
                        // toast.
                        if (viewModel.screenCapture.value == true) {
                            ToastUtils.toastMessage(R.string.meeting_casting)
                        } else {
                            shareScreen()
                        }
                    }
                }
            } }
        }
        // The tip shows only when isMeeting is exactly false and rights are exactly true. A null
        // isMeeting takes the else branch and hides it.
        if (viewModel.isMeeting.value == false) {
            if (viewModel.hasMeetingRights().value == true) {
                binding.tipForHasMeetingRights.visibility = View.VISIBLE
            } else {
                binding.tipForHasMeetingRights.visibility = View.GONE
            }
        } else {
            binding.tipForHasMeetingRights.visibility = View.GONE
        }
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed;
        // entering full screen closes the sheet.
        viewModel.fullScreen.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
        refreshAddWebCastBtnStatus()

        binding.rvSuperCast.layoutManager = GridLayoutManager(context, 4)
        // The default grid entries depend on whether the user has meeting rights.
        contentAdapter = AddCastContentAdapter(context, AddCastContentAdapter.getDefaultData(
            viewModel.hasMeetingRights().value == true
        )).also {
            it.setOnItemClickListener { _, _, position ->
                contentAdapter?.mData?.getOrNull(position)?.let { resourceData ->
                    when (resourceData.code) {
                        "wx_file_icon" -> {
                            addWxFile()
                        }
                        "pic_video_icon" -> {
                            addAlbum()
                        }
                        "local_file_icon" -> {
                            addLocalFile()
                        }
                        "web_page_icon" -> {
                            addWeb()
                        }
                        "online_file_icon" -> {
                            addOnlineFile()
                        }
                        // 超级投屏
                        else -> {
                            // Any other code is treated as a cast entry whose eventBody is the
                            // URL. A null eventBody does nothing, and the sheet stays open.
                            resourceData.eventBody?.let { url -> castUrl(url) }
                        }
                    }
                }
            }
        }
        binding.rvSuperCast.adapter = contentAdapter
    }

    private fun getSuperCastResource() {
        viewModel.addContentDialogConfig?.let {
            if (it.isNotEmpty()) {
                contentAdapter?.setData(it)
                return
            }
        }

        CommonDataSource.getInstance()
            .getAppResource("app_superscreen", object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, "getSuperCastResource onFail:$msg")
                }

                override fun onSuccess(data: AppReSourceDataBean?) {
                    LePlayLog.w(TAG, "getSuperCastResource onSuccess:${data?.data}")
                    data?.data?.let {
                        if (it.isEmpty()) return
                        else viewModel.addContentDialogConfig = it
                        contentAdapter?.setData(viewModel.addContentDialogConfig)
                    }

                }
            })
    }

    private fun inviteMember() {
        dismiss()
        MeetingRoomTrack.click("invite_member")
        setTurn_meeting_act("5")
        reportButtonClickEvent("31")
        // The invite step itself is left to whoever subscribes to MeetingEvent on the shared
        // LeboEvent bus.
        LeboEvent.getDefault().post(MeetingEvent(22))
    }

    private fun addTv() {
        dismiss()
        MeetingRoomTrack.click("add_tv")
        setTurn_meeting_act("6")
        reportButtonClickEvent("38")

        // Tracking and reporting already ran, even if no desk page or activity is found here.
        val deskFragment = getRefDeskFragment() ?: return
        val activity = deskFragment.activity ?: return
        // 添加投屏设备
        if (viewModel.isMeeting.value == true) {
            DiscussTools.INSTANCE.castToTV(activity)
        } else {
            DiscussTools.INSTANCE.addTVAndSwitchToMeeting(activity)
        }
    }

    private fun shareScreen() {
        dismiss()
        setTurn_meeting_act("7")
        reportButtonClickEvent("15")
        // Mirroring is started by the desk page; without one, the call is skipped.
        getRefDeskFragment()?.startMirror()
    }

    private fun addLocalFile() {
        dismiss()
        setTurn_meeting_act("2")
        reportButtonClickEvent("0")
        val activity = getRefDeskFragment()?.activity ?: return
        DiscussTools.INSTANCE.startWpsActivityForResult(activity, true, 2)
    }

    private fun addWxFile() {
        dismiss()
        setTurn_meeting_act("1")
        reportButtonClickEvent("1")
        val activity = getRefDeskFragment()?.activity ?: return
        // A null isMeeting passes 1 here, while addAlbum's inverted check passes 9 for the same
        // null.
        DiscussTools.INSTANCE.chooseWxFile(activity,
            if (viewModel.isMeeting.value == true) 9 else 1)
    }

    private fun addAlbum() {
        dismiss()
        setTurn_meeting_act("3")
        reportButtonClickEvent("2")
        getRefDeskFragment()?.let { fragment ->
            val activity = fragment.activity ?: return
            DiscussTools.INSTANCE.pickPhoto(activity, true, 2,
                if (viewModel.isMeeting.value == false) 1
                else 9)
        }
    }

    private fun addWeb() {
        dismiss()
        setTurn_meeting_act("4")
        reportButtonClickEvent("3")

        getRefDeskFragment()?.let { fragment ->
            val activity = fragment.activity ?: return
            DiscussTools.INSTANCE.jumpToCastWebH5Page(activity, 2)
        }
    }

    private fun addOnlineFile() {
        dismiss()
        // Unlike the other sources, this one records no tracking or report before handing off.
        getRefDeskFragment()?.let { fragment ->
            val activity = fragment.activity ?: return
            DiscussTools.INSTANCE.jumpToCastOnlineDocH5Page(activity, 2)
        }
    }

    private fun castUrl(url: String) {
        dismiss()
        try {
            // The intent carries the URL under "content" and castType 3 for uploadCastRes to read.
            val intent = Intent().apply {
                putExtra("content", url)
                putExtra("castType", 3)
            }
            val activity = getRefDeskFragment()?.activity ?: return
            // Any exception during the upload is logged and swallowed, so a failure here leaves
            // the sheet dismissed and reports nothing to the user.
            DiscussTools.INSTANCE.uploadCastRes(300, intent, activity)
        } catch (err: Exception) {
            LePlayLog.w(TAG, err)
        }
    }

    private fun refreshAddWebCastBtnStatus() {
    }

    private fun reportButtonClickEvent(buttonType: String) {
        // The first lambda fills the fixed page and button ids. The second fills the button type
        // and the castPageType, read at the moment of reporting.
        DataReportHelper.buttonClickEvent(
            {
                it["pid"] = "cast_page"
                it["buid"] = "cast_button"
            },
            {
                it["cast_button_type"] = buttonType
                it["cast_page_type"] = DiscussTools.INSTANCE.castPageType
            }
        )
    }
}
