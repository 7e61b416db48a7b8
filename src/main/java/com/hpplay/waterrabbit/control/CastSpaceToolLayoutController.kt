/*
 * Wires the cast-space tool bar in the fragment binding to the discussion view model and to the
 * casting helpers. Construction first registers LiveData observers and then sets the click
 * listeners. View-model state (full screen, screen capture, mic, all-mute) drives visibility,
 * icons and mic state, while button taps are passed to DiscussTools, LelinkHelper and
 * DataReportHelper. The observers are bound to the activity's lifecycle, and initMic is a separate
 * public step that pushes the current mic flag to the audio layer. The only state held locally is
 * the file-list toggle flag.
 */
package com.hpplay.waterrabbit.control

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.FragmentCastSpaceBinding
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.helper.FloatWindowHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.deskControlId
import com.hpplay.waterrabbit.helper.isOpenMic
import com.hpplay.waterrabbit.helper.setAllSpeaking
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.popupwindow.ChooseYsqPopupWindow
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel

/**
 * The binding and view model are shared with the owning fragment, and all observers use the
 * activity as their lifecycle owner, so they stop when the activity is destroyed.
 */
class CastSpaceToolLayoutController(
    private val activity: FragmentActivity,
    private val mBinding: FragmentCastSpaceBinding,
    private val viewModel: CreateDiscussViewModel
) {

    var TAG = "CastSpaceToolLayoutController"
    /**
     * Starts true, which matches the upload file list being shown initially; each tap on
     * uploadFileHiddenIv flips it.
     */
    private var isShowFileList = true

    /**
     * Observers are registered before the listeners; a LiveData that already holds a value
     * delivers it once the activity is at least started.
     */
    init {
        initObserver()
        initToolLayout()
    }

    fun initMic() {
        // A null micOn counts as off; the speaker and the speaker audio route are turned on
        // whatever the mic state is.
        val b = viewModel.micOn.value ?: false
        LelinkHelper.getInstance().openMic(b)
        LelinkHelper.getInstance().openSpeaker(true)
        LelinkHelper.getInstance().setAudioRouteToSpeaker(true)
    }

    private fun initObserver() {
        //投屏全屏
        viewModel.fullScreen.observe(activity) {
            if (it) {
                mBinding.toolView.container.visibility = View.GONE
            } else {
                mBinding.toolView.container.visibility = View.VISIBLE
            }
        }
        //录屏
        viewModel.screenCapture.observe(activity) {
            if (it) {
                mBinding.toolView.screenIv.setImageResource(R.drawable.icon_screen_s)
                mBinding.toolView.screenTv.setText(R.string.text_stop_share_screen)
            } else {
                mBinding.toolView.screenIv.setImageResource(R.drawable.icon_screen)
                mBinding.toolView.screenTv.setText(R.string.text_share_screen)
                // Ending screen capture also hides the floating window; starting it leaves the
                // window unchanged.
                FloatWindowHelper.getInstance().hidden()
            }
        }
        //麦克风
        viewModel.micOn.observe(activity) {
            if (it) {
                DiscussTools.INSTANCE.changeMicStatus(true)
                mBinding.toolView.toolViewOne.micIv.setImageResource(R.drawable.icon_mic)
            } else {
                DiscussTools.INSTANCE.changeMicStatus(false)
                mBinding.toolView.toolViewOne.micIv.setImageResource(R.drawable.icon_mic_s)
            }
        }
        // setAllSpeaking runs before the host and manager check, so the global flag is 0 even when
        // the mic is left alone. The early return only skips closeMic for the host (uid equals
        // deskControlId) or a manager. When the mute is lifted, the mic is reopened only if
        // isOpenMic() reports it open.
        viewModel.isAllMute().observe(activity) {
            if (it) {
                setAllSpeaking(0)
                //所有人禁言,除了主持人和管理员，其他人操作麦
                if (TextUtils.equals(
                        uid,
                        deskControlId
                    ) || viewModel.isManager.value == true
                ) {
                    Logger.w(TAG, "all mute ignore,is host or manager")
                    return@observe
                }
                DiscussTools.INSTANCE.closeMic()
            } else {
                setAllSpeaking(1)
                if (isOpenMic()) {
                    DiscussTools.INSTANCE.openMic()
                } else {
                    DiscussTools.INSTANCE.closeMic()
                }
            }
        }
    }

    private fun initToolLayout() {
        //屏幕
        mBinding.toolView.screenBtn.setOnClickListener {
            DataReportHelper.castButtonClickEvent(
                "cast_page", 15
            )
            var b = Utils.checkPhoneStateCannotToCast()
            if (b) {

            }
        }
        //图片
        mBinding.toolView.photoBtn.setOnClickListener {
            DiscussTools.INSTANCE.pickPhoto(activity)
        }
        //文档
        mBinding.toolView.docBtn.setOnClickListener {
            DiscussTools.INSTANCE.castFile(activity)
        }

        //横竖屏
        mBinding.toolView.toolViewOne.castBtn.setOnClickListener {
            DiscussTools.INSTANCE.rotateScreen(activity)
            LelinkHelper.getInstance().operateMeetingComment(1)
        }

        //显示 麦克风/语音切换
        if (DiscussTools.INSTANCE.checkOpenMic()) {
            mBinding.toolView.toolViewOne.micBtn.visibility = View.VISIBLE
            mBinding.toolView.toolViewOne.ysqBtn.visibility = View.VISIBLE
        } else {
            mBinding.toolView.toolViewOne.micBtn.visibility = View.GONE
            mBinding.toolView.toolViewOne.ysqBtn.visibility = View.GONE
        }
        //麦克风
        mBinding.toolView.toolViewOne.micBtn.setOnClickListener {
            DiscussTools.INSTANCE.toggleMic(activity)
        }
        //语音切换
        mBinding.toolView.toolViewOne.ysqBtn.setOnClickListener {
            DiscussTools.INSTANCE.showYsqStateWindow(
                activity, object : ChooseYsqPopupWindow.YsqStatePopupWindowCallback {
                    override fun onCallback(state: Int) {
                        // The popup state maps to speaker status as 0 mute to 3, 1 earphone to 2,
                        // and 2 speaker to 1. Any other value does nothing. Only the mute and
                        // speaker choices send a report event.
                        when (state) {
                            0 -> {  //禁音
                                DataReportHelper.castButtonClickEvent(
                                    "cast_page", 64
                                )
                                DiscussTools.INSTANCE.changeSpeakerStatus(3)
                                mBinding.toolView.toolViewOne.ysqIv.setImageResource(R.drawable.icon_ysq_s)
                                mBinding.toolView.toolViewOne.ysqTv.text =
                                    activity.getString(R.string.mute)
                            }

                            1 -> {  //耳机
                                DiscussTools.INSTANCE.changeSpeakerStatus(2)
                                mBinding.toolView.toolViewOne.ysqIv.setImageResource(R.drawable.icon_earphone)
                                mBinding.toolView.toolViewOne.ysqTv.text =
                                    activity.getString(R.string.ear_phone)
                            }

                            2 ->                                 //扬声器
                                //更换图标
                            {
                                DiscussTools.INSTANCE.changeSpeakerStatus(1)
                                mBinding.toolView.toolViewOne.ysqIv.setImageResource(R.drawable.icon_ysq)
                                mBinding.toolView.toolViewOne.ysqTv.text =
                                    activity.getString(R.string.ysq)
                                DataReportHelper.castButtonClickEvent(
                                    "cast_page", 63
                                )
                            }
                        }
                    }
                })
        }


        //退出全屏
        mBinding.landScreenIvBack.setOnClickListener {
            DataReportHelper.castButtonClickEvent(
                "cast_page", 16
            )
            // Leaving full screen uses the same rotateScreen call as the orientation button, so it
            // toggles the orientation rather than setting one.
            DiscussTools.INSTANCE.rotateScreen(activity)
        }
        //如果当前接收端不支持斡旋
        if (!LelinkHelper.getInstance().switchOperation()) {
            mBinding.landScreenCommit.visibility = View.GONE
            mBinding.landScreenChangeUi.visibility = View.GONE
        }
        //通知接收端提交
        mBinding.landScreenCommit.setOnClickListener {
            LelinkHelper.getInstance().operateMeetingComment(5)
        }
        //切换云UI界面
        mBinding.landScreenChangeUi.setOnClickListener {
            LelinkHelper.getInstance().notifyCloudAppExitFullScreen()
        }
        //上传文件显示隐藏
        mBinding.toolView.uploadFileHiddenIv.setOnClickListener {
            // Starting from true, the first tap sets false, hides the list and the success tip,
            // and shows the up arrow; the next tap restores them with the down arrow.
            isShowFileList = !isShowFileList
            if (isShowFileList) {
                mBinding.toolView.uploadFileRecycle.visibility = View.VISIBLE
                mBinding.toolView.uploadFileSuccessTipTv.visibility = View.VISIBLE
                mBinding.toolView.uploadFileHiddenIv.setImageResource(R.drawable.wr_ic_down)
            } else {
                mBinding.toolView.uploadFileRecycle.visibility = View.GONE
                mBinding.toolView.uploadFileSuccessTipTv.visibility = View.GONE
                mBinding.toolView.uploadFileHiddenIv.setImageResource(R.drawable.wr_ic_up)

            }
        }
    }
}
