/*
 * Shows a remote screen-share stream for the room code passed in the intent and lets the viewer
 * switch the mic, choose the audio output and leave. onCreate registers for LeboEvent events and
 * inflates the binding, then builds MemberController and ScreenShareViewerController. Only after
 * initViewer reports success is the room marked active, its members loaded and a foreground
 * service started. A type 1 logout event and the confirmed exit dialog both end the session
 * through releaseAndStop. Audio is paused in onStop and resumed in onStart through the
 * ScreenShareManager singleton.
 */
package com.hpplay.happycast.activitys

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

import com.bytedance.sdk.commonsdk.biz.proguard.screenshare.ConfirmDialog3
import com.bytedance.sdk.commonsdk.biz.proguard.castreport.CastReporter
import com.hpplay.chatui.friendcast.FriendCastStore
import com.hpplay.chatui.home.ChatUiActivity
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.LogoutEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.ActivityScreenShareViewerBinding
import com.hpplay.happycast.share.MemberController
import com.hpplay.happycast.share.RoomStateManager
import com.hpplay.happycast.share.ScreenShareManager
import com.hpplay.happycast.share.ScreenShareViewerController
import com.hpplay.happycast.share.ShareScreenDataReport
import com.hpplay.happycast.share.tools.PermissionTool
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.helper.SystemHelper

import org.json.JSONArray
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

import com.hpplay.happycast.share.dialog.AudioDeviceDialog

class ScreenShareViewerActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Both controllers are assigned only when the intent carries a room code, and the click
     * listeners that use them are installed in that same branch.
     */
    private lateinit var binding: ActivityScreenShareViewerBinding
    private lateinit var viewerController: ScreenShareViewerController
    private lateinit var memberController: MemberController
    /**
     * Stays empty until onCreate copies the intent extra; the back button passes it to
     * FriendCastStore.
     */
    private var roomCode: String = ""
    private val TAG = "ScreenShareViewerActivity"

    @LeboSubscribe
    fun onLogoutEvent(event: LogoutEvent) {
        // Other logout types are ignored and leave the session running.
        if (event.type == 1) {
            this.releaseAndStop()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-run on each rotation so the system UI flags match the new orientation.
        this.applyFullscreenFlags(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LeboEvent.getDefault().register(this)
        enableEdgeToEdge()
        binding = ActivityScreenShareViewerBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // onConfigurationChanged only covers later changes, so the starting orientation has to be
        // applied here.
        applyFullscreenFlags(getResources().getConfiguration().orientation)
        val roomCode = getIntent().getStringExtra("roomCode")
        if (roomCode == null) {
            // With no room code there is nothing to join, so the activity closes at once and
            // leaves the controllers unassigned.
            finish()
        } else {
            this.roomCode = roomCode
            CastReporter.reportReceiveJoin(roomCode)
            this.memberController = MemberController(this)
            this.memberController.setUpViewerBinding(this.binding)
            this.viewerController = ScreenShareViewerController(this, this.binding)
            this.viewerController.initViewer(
                this.binding.remoteVideoView.getVideoView(),
                roomCode
            ) { success: Boolean ->
                if (success) {
                    FriendCastStore.onViewerActive(roomCode)
                    this.memberController.updateRoomMembers(roomCode)
                    SystemHelper.startForegroundService(this)
                }
            }
            // This runs after both controllers exist because the listeners call into them.
            this.setupClickListeners()
            reportPageViewEvent()
        }
    }

    private fun setupClickListeners() {
        // Back keeps the session running (no releaseAndStop) and returns to an existing
        // ChatUiActivity, clearing the activities above it.
        binding.ivBack.setOnClickListener { view ->
            FriendCastStore.onViewerActive(roomCode)
            startActivity(
                Intent(this, ChatUiActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
            finish()
        }
        binding.ivQuit.setOnClickListener { view ->
            showExitDialog()
        }
        binding.llMic.setOnClickListener { view ->
            if (EasyPermissions.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
                viewerController.toggleMic()
            } else {
                PermissionTool.requestPermission(
                    this,
                    "android.permission.RECORD_AUDIO",
                    1000,
                    getString(R.string.open_mic_permission)
                )
            }
        }
        binding.llSpeaker.setOnClickListener { view ->
            showAudioDeviceDialog()
        }
        binding.remoteVideoView.setOnClickListener { view ->
            viewerController.toggleControlsVisibility()
        }
    }

    private fun releaseAndStop() {
        // The viewer quits first, then member tracking and the foreground service are released,
        // and the stop page is shown last.
        viewerController.quit(1)
        memberController.release()
        SystemHelper.stopForegroundService(this)
        viewerController.gotoStopPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the next viewing session sets up the remote video canvas again.
        ScreenShareManager.getInstance().hasSetupRemoteSubStreamVideoCanvas = false
        LeboEvent.getDefault().unRegister(this)
    }

    /**
     * Type 1, 2 and 3 each pick an icon and a click-report code; any other value changes nothing.
     */
    private fun updateAudioIcon(type: Int) {
        if (type == 1) {
            binding.ivSpeaker.setImageResource(R.drawable.icon_ysq)
            ShareScreenDataReport.viewerButtonClickEvent(63)
            return
        } else {
            if (type == 2) {
                binding.ivSpeaker.setImageResource(R.drawable.icon_earphone)
                ShareScreenDataReport.viewerButtonClickEvent(67)
                return
            } else if (type == 3) {
                binding.ivSpeaker.setImageResource(R.drawable.icon_ysq_s)
                ShareScreenDataReport.viewerButtonClickEvent(64)
                return
            }
        }
    }

    private fun showExitDialog() {
        // The message appends the current room name; on confirm the exit is reported, the session
        // is released, and then button click 119 is reported.
        ConfirmDialog3(
            this, "\u6e29\u99a8\u63d0\u793a", "\u786e\u8ba4\u9000\u51fa" + RoomStateManager.getInstance().currentRoomName + "\u5417\uff1f", "\u53d6\u6d88", "\u786e\u8ba4"
        ) {
            CastReporter.reportReceiveExit()
            releaseAndStop()
            ShareScreenDataReport.viewerButtonClickEvent(119)
        }.show()
    }

    private fun showAudioDeviceDialog() {
        // The chosen type goes to the manager first, then updates the icon.
        AudioDeviceDialog.show(this) { type: Int ->
            ScreenShareManager.getInstance().setSpeakerState(type)
            updateAudioIcon(type)
        }
    }

    // Immersive full screen; in landscape the navigation bar is hidden as well.
    private fun applyFullscreenFlags(orientation: Int) {
        this.getWindow().getDecorView().setSystemUiVisibility(if (orientation == 2) 5382 else 5380)
    }

    private fun reportPageViewEvent() {
        // Sends the page extra as a one-element array, [{"content_type":"40"}], serialized to a
        // string.
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("content_type", "40")
        jsonArray.put(jsonObject)
        DataReportBaseHelper.getInstance()
            .pageViewEvent("cast_page", pageExtData = jsonArray.toString())
    }

    /**
     * A denial does nothing; the mic state stays as it was.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only the mic request uses code 1000.
        if (requestCode == 1000) {
            viewerController.toggleMic()
        }
    }

    override fun onStart() {
        super.onStart()
        // Audio follows visibility: resumed here and paused again in onStop.
        ScreenShareManager.getInstance().resumeAudio()
    }

    override fun onStop() {
        super.onStop()
        ScreenShareManager.getInstance().pauseAudio()
    }
}
