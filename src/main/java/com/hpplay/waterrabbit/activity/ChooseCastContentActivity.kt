/*
 * Presents a screen where the user picks what to cast to the connected receiver, with two flows
 * chosen by LelinkHelper's isSupportWr flag. When the flag is true, each card tap goes through
 * notifyTvCreate. That method either opens a picker or asks for a TV login, records the chosen
 * type on CastContentController, and asks the controller to create or join a room. Picker and
 * dialog results are stored in the CastContentData singleton and passed on through enterDeskPage,
 * which waits for the controller to report it has joined. When the flag is false, the cards route
 * straight to a document page or a picture page. The controller, the SDK player listener and the
 * tv_login_state preference are set up in onCreate and released in onDestroy.
 */
package com.hpplay.waterrabbit.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.zenbetro.filepicker.model.EssFile
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.base.BaseMvvmActivity
import com.hpplay.waterrabbit.control.CastContentController
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.databinding.ActivityChooseCastContentBinding
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.SoftKeyBoardListener
import com.hpplay.waterrabbit.view.dialog.InputEditDialog
import com.hpplay.waterrabbit.viewmodel.ChooseCastContentViewModel
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements EasyPermissions.PermissionCallbacks so that permission results for requests 123 and
 * 321 come back to onPermissionsGranted and onPermissionsDenied.
 */
class ChooseCastContentActivity :
    BaseMvvmActivity<ChooseCastContentViewModel>(),
    EasyPermissions.PermissionCallbacks {
    private lateinit var mBinding: ActivityChooseCastContentBinding
    internal lateinit var mCastContentController: CastContentController
    /**
     * When this is non-empty, a type 3 action only clears it instead of opening the URL input
     * dialog. It is a public var, so code outside this class can fill it.
     */
    var mCastWebFromClipboard = ""
    /**
     * Kept as a field so that the same instance registered in onCreate is the one removed in
     * onDestroy.
     */
    private val lelinkPlayerListenerImpl: LelinkPlayerListenerImpl =
        ChooseCastContentActivityLelinkPlayerListenerImplClosure(this, TAG)
    /**
     * Built once in onCreate and reused by each showInputDialog call; every use is null-checked.
     */
    internal var mInputEditDialog: InputEditDialog? = null
    private var softKeyBoardListener: SoftKeyBoardListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityChooseCastContentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl)
        // The cloud tag is shown only when a connection exists and its isLocalWifi is false.
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null &&
            !SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi) {
            mBinding.cloudTagTv.visibility = View.VISIBLE
        }
        mCastContentController = CastContentController(this, viewModel)
        // On state 1 the confirm popup is closed and, if tv_login_state was false, the flag is set
        // and the action for the stored castType is resumed. For example, a photo tap while logged
        // out stored castType 2 in notifyTvCreate, so pickPhoto runs here. On state 2 a time-out
        // toast is shown and the popup is closed. Any other state is ignored.
        mCastContentController.checkTvLoginStateCallBack { state ->
            if (state == 1) {
                if (confirmPopupWindow != null && confirmPopupWindow!!.isShowing) {
                    confirmPopupWindow?.dismiss()
                }
                // Because the flag is already true after the first state 1, a repeated state 1
                // does not reopen the picker.
                if (!SpUtils.getBoolean("tv_login_state", true)) {
                    SpUtils.putBoolean("tv_login_state", true)
                    when (mCastContentController.castType) {
                        1 -> DiscussTools.INSTANCE.pickDoc(this@ChooseCastContentActivity)
                        2 -> DiscussTools.INSTANCE.pickPhoto(this@ChooseCastContentActivity)
                        3 -> if (!TextUtils.isEmpty(mCastWebFromClipboard)) {
                            mCastWebFromClipboard = ""
                        } else {
                            showInputDialog()
                        }
                    }
                }
            } else if (state == 2) {
                ToastUtils.toastMessage(getString(R.string.tv_login_time_out))
                if (confirmPopupWindow != null && confirmPopupWindow!!.isShowing) {
                    confirmPopupWindow?.dismiss()
                }
            }
        }
        // In this branch the photo card is relabelled and the web card becomes a video card. The
        // controller is neither registered nor asked to check the TV state.
        if (!LelinkHelper.getInstance().isSupportWr) {
            mBinding.tvPhotoDescExt.text = getString(R.string.choose_photo_desc_ext)
            mBinding.ivWeb.setImageResource(R.drawable.icon_video)
            mBinding.tvWebDesc.text = getString(R.string.casting_video)
            mBinding.tvWebDescExt.text = getString(R.string.casting_video_desc)
        } else {
            val uId = SDKManager.getInstance().getConnectedUid()
            mCastContentController.register()
            mCastContentController.tvUid = uId
            // A true value re-enables all three cards. A false value marks only the card for the
            // current castType as waiting.
            viewModel.tvCreateRoomFail.observe(this,
                Observer<Boolean> { aBoolean ->
                    changeStateUI(mCastContentController.castType, aBoolean!!)
                })
            // The extra defaults to true, so the TV state check is skipped only when the caller
            // passes false explicitly.
            if (intent.getBooleanExtra("need_check_tv_state", true)) {
                mCastContentController.checkTvState()
            }
        }
        mBinding.chooseFileRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (LelinkHelper.getInstance().isSupportWr) {
                    notifyTvCreate(1)
                    DataReportHelper.buttonClickEvent("share_content", "shared_file_card")
                } else {
                    // CastModel type 3 is set before routing, so the document page sees it on
                    // arrival.
                    CastModel.setCastType(3)
                    ARouterUtils.navigation("/externalscreen/DocumentActivity")
                }
            }
        })
        mBinding.choosePhotoRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (LelinkHelper.getInstance().isSupportWr) {
                    notifyTvCreate(2)
                    DataReportHelper.buttonClickEvent("share_content", "shared_file_card")
                } else {
                    castPhoto(PHOTO_TYPE_IMAGE)
                }
            }
        })
        mBinding.inputWebRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (LelinkHelper.getInstance().isSupportWr) {
                    notifyTvCreate(3)
                    DataReportHelper.buttonClickEvent("share_content", "shared_url_card")
                } else {
                    castPhoto(PHOTO_TYPE_VIDEO)
                }
            }
        })
        mBinding.ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showExitPopWindow()
            }
        })
        mInputEditDialog = InputEditDialog(this,
            R.style.Dialog_Common,
            getString(R.string.input_url_address))
        if (mInputEditDialog != null) {
            // A sent URL is stored in CastContentData and then goes through enterDeskPage with
            // type 3, which applies the same joined-room check as picked files.
            mInputEditDialog!!.setmOnTextSendListener(object : InputEditDialog.OnTextSendListener {
                override fun onTextSend(msg: String) {
                    CastContentData.INSTANCE.webLink = msg
                    enterDeskPage(3)
                }
            })
        }
        mBinding.shareScreenRl.setOnClickListener(ChooseCastContentActivityOnCreateClosure8)
        mBinding.thirdAppRl.setOnClickListener(ChooseCastContentActivityOnCreateClosure9)
        // Paired with pageLeaveEvent in onDestroy.
        DataReportHelper.pageViewEvent("share_content")
    }

    /**
     * 通知TV端创建房间
     */
    fun notifyTvCreate(type: Int) {
        // The preference defaults to true when missing, so a user with no stored value is treated
        // as logged in and the picker opens at once.
        if (SpUtils.getBoolean("tv_login_state", true)) {
            when (type) {
                1 -> DiscussTools.INSTANCE.pickDoc(this)
                2 -> DiscussTools.INSTANCE.pickPhoto(this)
                3 -> if (!TextUtils.isEmpty(mCastWebFromClipboard)) {
                    mCastWebFromClipboard = ""
                } else {
                    showInputDialog()
                }
            }
        } else {
            confirmTvLogin()
            DataReportHelper.pageViewEvent("login_quick", "share_content")
        }
        // castType is set in both branches, so the login callback in onCreate can resume the
        // matching action once the TV confirms. The room request is sent either way, with 2000
        // passed to the controller.
        mCastContentController.castType = type
        mCastContentController.notifyTvCreateOrJoinRoom(2000)
    }

    /**
     * Sets CastModel type 4 and opens the picture page with chooseMode. The photo card passes
     * PHOTO_TYPE_IMAGE (1) and the video card passes PHOTO_TYPE_VIDEO (2).
     */
    private fun castPhoto(chooseMode: Int) {
        CastModel.setCastType(4)
        val bundle = Bundle()
        bundle.putInt("chooseMode", chooseMode)
        ARouterUtils.navigation("/externalscreen/PictureExternalActivity", bundle)
    }

    /**
     * 输入URL地址
     */
    private fun showInputDialog() {
        // Each call replaces softKeyBoardListener with a new instance before the dialog is shown.
        setEditText()
        val wm = windowManager
        val d = wm.defaultDisplay
        var p: WindowManager.LayoutParams? = null
        val window: Window?
        if (mInputEditDialog != null) {
            window = mInputEditDialog!!.window
            if (window != null) {
                p = window.attributes
            }
        }
        // p stays null if the dialog or its window is missing, and then the width change is
        // skipped. Otherwise the dialog spans the full display width.
        p?.width = d.width
        if (mInputEditDialog != null && mInputEditDialog!!.window != null) {
            mInputEditDialog!!.window!!.attributes = p
        }
        if (mInputEditDialog != null) {
            mInputEditDialog!!.setCancelable(true)
        }
        if (mInputEditDialog != null && mInputEditDialog!!.window != null) {
            // With ADJUST_RESIZE the dialog window is resized when the keyboard opens, so the
            // input field stays above the keyboard.
            mInputEditDialog!!.window!!
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        if (mInputEditDialog != null) {
            mInputEditDialog!!.show()
        }
    }

    private fun setEditText() {
        softKeyBoardListener = SoftKeyBoardListener(this)
        softKeyBoardListener!!.setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {}
            // Hiding the keyboard dismisses the URL dialog, so closing the keyboard also closes
            // the input.
            override fun keyBoardHide(height: Int) {
                if (mInputEditDialog != null) {
                    mInputEditDialog!!.dismiss()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The clipboard is read only in the isSupportWr flow, where a web link can be cast.
        if (LelinkHelper.getInstance().isSupportWr) {
            checkClipboard()
        }
        // Finishes the screen when no connection info is left, for example after a disconnect
        // while the activity was paused.
        if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
            this.finish()
        }
    }

    //读取剪贴板
    private fun checkClipboard() {
        // Posting to the decor view defers the clipboard read to the main-thread queue, after
        // onResume has returned.
        window.decorView.post(ChooseCastContentActivityCheckClipboardClosure(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.i(TAG, "onActivityResult requestCode $requestCode")
        // Cancelled or failed results are ignored. Empty or missing lists are also ignored, so
        // nothing is stored and the cards are unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> {
                    // Request 100 carries an EssFile list under extra_result_selection, which
                    // leads to the file desk page (type 1).
                    val essFileList = data?.getParcelableArrayListExtra<EssFile>("extra_result_selection")
                    if (essFileList != null && essFileList.size > 0) {
                        CastContentData.INSTANCE.essFileList = essFileList
                        enterDeskPage(1)
                    }
                }
                200 -> {
                    // Request 200 carries image paths under selectItems, which lead to the photo
                    // desk page (type 2).
                    val imagePaths = data?.getStringArrayListExtra("selectItems")
                    if (imagePaths != null && imagePaths.size > 0) {
                        CastContentData.INSTANCE.imagePaths = imagePaths
                        enterDeskPage(2)
                    }
                }
                2011 -> {
                    // Request 2011 returns a scanned string that the view model processes as a
                    // URL.
                    val result = data?.getStringExtra("result")
                    Logger.i(TAG, "qr result:$result")
                    if (result != null) {
                        viewModel.processUrl(result, TAG)
                    }
                }
            }
        }
    }

    /**
     * 跳转到桌面页面
     */
    fun enterDeskPage(castType: Int) {
        // Until the controller has joined a room, the chosen content stays in CastContentData and
        // the card only shows a waiting state.
        if (!mCastContentController.isJoined) {
            Logger.i(TAG, "wait tv create....")
            changeStateUI(castType, false)
            return
        }
        mCastContentController.enterDeskPage()
    }

    /**
     * 动态改变投屏类型样式
     */
    private fun changeStateUI(castType: Int, isFail: Boolean) {
        // A failure resets all three cards to their normal labels and re-enables them. Otherwise
        // only the card for castType changes. For example, castType 2 with isFail false shows
        // please_await_tv on the photo card and disables it. Values other than 1 to 3 leave the UI
        // unchanged.
        Logger.i(TAG, "changeStateUI: 1 投文件 2 投相册 3 投网页=$castType isFail: $isFail")
        if (isFail) {
            mBinding.tvFileDesc.text = resources.getString(R.string.cast_file)
            mBinding.chooseFileRl.isEnabled = true
            mBinding.tvPhotoDesc.text = resources.getString(R.string.cast_photo)
            mBinding.choosePhotoRl.isEnabled = true
            mBinding.tvWebDesc.text = resources.getString(R.string.cast_web)
            mBinding.inputWebRl.isEnabled = true
            return
        }
        when (castType) {
            1 -> {
                mBinding.tvFileDesc.text = resources.getString(R.string.please_await_tv)
                mBinding.chooseFileRl.isEnabled = false
            }
            2 -> {
                mBinding.tvPhotoDesc.text = resources.getString(R.string.please_await_tv)
                mBinding.choosePhotoRl.isEnabled = false
            }
            3 -> {
                mBinding.tvWebDesc.text = resources.getString(R.string.please_await_tv)
                mBinding.inputWebRl.isEnabled = false
            }
        }
    }

    /**
     * super is not called, so the back key goes to showExitPopWindow instead of finishing the
     * activity.
     */
    override fun onBackPressed() {
        showExitPopWindow()
    }

    private fun showExitPopWindow() {
    }

    override fun useDart(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The controller's unregister is called in both flows, including the one where register
        // was never called in onCreate.
        mCastContentController.unregister()
        DataReportHelper.pageLeaveEvent("share_content")
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl)
    }

    /**
     * Forwarding to EasyPermissions turns the raw result into calls to onPermissionsGranted or
     * onPermissionsDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Request 123 opens the photo picker and request 321 opens the document picker. Other
        // request codes are ignored.
        if (requestCode == 123) {
            DiscussTools.INSTANCE.pickPhoto(this)
        } else if (requestCode == 321) {
            DiscussTools.INSTANCE.pickDoc(this)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog is shown only when a permission was denied permanently. A simple
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    companion object {
        const val TAG = "ChooseCastContentActivity"
        const val TV_STATE = "tvState"
        const val PHOTO_TYPE_IMAGE = 1
        const val PHOTO_TYPE_VIDEO = 2
    }
}
