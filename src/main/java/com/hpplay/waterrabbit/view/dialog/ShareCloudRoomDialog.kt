/*
 * Shows a bottom sheet for sharing a cloud room. WeChat and QQ share the room name together with
 * content, image and link from MeetingShareUtil, the link row copies the meeting text, and the PIN
 * row copies the PIN. The room name and PIN live in the fragment arguments and are read through
 * getters on each use. Every action dismisses the sheet. The three sharing channels also report a
 * click event with their own option code through shareDataReport, while copying the PIN reports
 * nothing.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.util.ShareUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.databinding.DialogShareCloudRoomBinding
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.utils.MeetingShareUtil

class ShareCloudRoomDialog : BottomSheetDialogFragment {
    private lateinit var binding: DialogShareCloudRoomBinding
    private var clickListener: View.OnClickListener? = null
    // Kept in the arguments, so a sheet the system re-creates (rotation, process restore) shows
    // the same room.
    private val roomName: String get() = requireArguments().getString("roomName", "")
    /**
     * Has no default. A missing PIN is null and shows as empty text in tvPin and shareCopyTv.
     */
    private val pinCode: String? get() = requireArguments().getString("pinCode")

    /**
     * Used by the system on re-creation, where the restored arguments keep roomName and pinCode
     * readable. If the sheet is built directly with this constructor, with no arguments, any read
     * of them throws from requireArguments.
     */
    constructor()

    /**
     * Stores roomName and pinCode in a fresh arguments Bundle, which replaces any arguments set
     * earlier.
     */
    constructor(activity: Activity, roomName: String, pinCode: String?) {
        arguments = Bundle().apply {
            putString("roomName", roomName)
            putString("pinCode", pinCode)
        }
    }

    private fun initView() {
        // Matches on the clicked View instance, so each icon and its text label lead to the same
        // action.
        val onClickListener = View.OnClickListener { view: View ->
            when (view) {
                binding.ivWechat, binding.tvWechat -> {
                    ShareUtils.shareWx(
                        roomName,
                        MeetingShareUtil.getContent(),
                        MeetingShareUtil.getShareImageUrl(),
                        MeetingShareUtil.getH5Url()
                    )
                    dismiss()
                    // Reported after dismiss. Each channel passes its own option code along with
                    // the page type held by DiscussTools.
                    shareDataReport(52)
                }

                binding.ivQQ, binding.tvQQ -> {
                    ShareUtils.shareQQ(
                        roomName,
                        MeetingShareUtil.getContent(),
                        MeetingShareUtil.getShareImageUrl(),
                        MeetingShareUtil.getH5Url()
                    )
                    dismiss()
                    shareDataReport(54)
                }

                binding.ivLink, binding.tvLink -> {
                    // Copies the text MeetingShareUtil builds from the application context, not
                    // the PIN. The second argument is the success string.
                    Utils.copy(
                        MeetingShareUtil.getCopyContent(requireActivity().applicationContext),
                        requireActivity().getString(R.string.copy_meeting_content_success)
                    )
                    dismiss()
                    shareDataReport(55)
                }

                binding.shareCopyTv -> {
                    // No report is sent here, unlike the three sharing channels above.
                    Utils.copy(pinCode, requireActivity().getString(R.string.copy_meeting_content_success))
                    dismiss()
                }
            }
        }

        binding.ivWechat.setOnClickListener(onClickListener)
        binding.tvWechat.setOnClickListener(onClickListener)
        binding.ivQQ.setOnClickListener(onClickListener)
        binding.tvQQ.setOnClickListener(onClickListener)
        binding.ivLink.setOnClickListener(onClickListener)
        binding.tvLink.setOnClickListener(onClickListener)
        binding.shareCopyTv.setOnClickListener(onClickListener)

        // Both labels show the same PIN. They are set each time the view is created, so a
        // re-created sheet shows it again.
        binding.shareCopyTv.text = pinCode
        binding.tvPin.text = pinCode
    }

    private fun shareDataReport(option: Int) {
        // Sends a click event for cast_page with the given option and the castPageType currently
        // held by DiscussTools.INSTANCE.
        DataReportHelper.castButtonClickEvent(
            "cast_page",
            option,
            DiscussTools.INSTANCE.castPageType
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here so the binding exists before onCreateView calls initView and returns its
        // root.
        binding = DialogShareCloudRoomBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        // context is null when the fragment is not attached. The base class then builds its own
        // dialog instead of the themed sheet.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        // The style comes from the common module's R, not this app's R.
        val bottomSheetDialog = BottomSheetDialog(context, com.hpplay.common.R.style.UnFloatBottomSheetStyle)
        return bottomSheetDialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.parseColor("#EFF1F5"), true)
        initView()
        return binding.root
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        this.clickListener = listener
    }

    /**
     * Returns the activity the fragment is attached to.
     */
    fun getHostActivity(): Activity {
        return requireActivity()
    }

}
