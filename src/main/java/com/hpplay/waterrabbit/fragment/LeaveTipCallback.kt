/*
 * Reacts to the two buttons of the leave-room popup for a DeskFragment. Cancel only reports a
 * click. Confirm tracks the stay time unless this is a quick cast, and sets the shared top-level
 * leave reason to self-leave. It then clears uploaded files through the fragment's upload
 * controller when one exists, ends the meeting, and reports which confirm button was pressed.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.MeetingRoomTrack
import com.hpplay.waterrabbit.helper.btn_all_quit
import com.hpplay.waterrabbit.helper.btn_confirm_cancel_quit
import com.hpplay.waterrabbit.helper.btn_confirm_quit
import com.hpplay.waterrabbit.helper.leave_after_ept
import com.hpplay.waterrabbit.helper.leave_after_ept_by_self
import com.hpplay.waterrabbit.view.popupwindow.LeaveRoomPopupWindow

class LeaveTipCallback(
    private val isQuickCast: Boolean,
    private val fragment: DeskFragment,
    private val isMain: Boolean?
) : LeaveRoomPopupWindow.Callback {
    override fun onCancel() {
        DataReportHelper.castButtonClickEvent(
            "cast_page",
            btn_confirm_cancel_quit,
            DiscussTools.INSTANCE.castPageType
        )
    }

    override fun onConfirm() {
        if (!isQuickCast) {
            // The duration is the current time minus fragment.roomEnterMs, so entering at 1_000 ms
            // and confirming at 61_000 ms sends 60000.
            MeetingRoomTrack.click(
                    "leave_meeting",
                    mapOf(
                            "type" to "all",
                            // 停留时长(毫秒)
                            "duration_ms" to (System.currentTimeMillis() - fragment.roomEnterMs)
                    )
            )
        }
        // Set before meetingOver() runs, so the shared leave reason already holds "1" when
        // teardown starts.
        leave_after_ept = leave_after_ept_by_self
        // Read once into a local, so the null check and the call both use the same value.
        val mUploadFileListController = fragment.mUploadFileListController
        if (mUploadFileListController != null) {
            mUploadFileListController.removeFileByCode(isMain)
        }
        fragment.run { meetingOver() }
        // A quick cast reports btn_confirm_quit (44); any other leave reports btn_all_quit (43).
        DataReportHelper.castButtonClickEvent(
            "cast_page",
            if (isQuickCast) btn_confirm_quit else btn_all_quit,
            DiscussTools.INSTANCE.castPageType
        )
    }
}
