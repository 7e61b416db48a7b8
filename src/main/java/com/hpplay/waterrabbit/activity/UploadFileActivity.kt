/*
 * Screen that uploads files chosen elsewhere and returns the result to its caller for casting. On
 * create it starts document uploads from the intent's selection and photo uploads from whatever
 * MediaCache already holds in videos. A non-empty cache sets isCastPhoto, which then steers the
 * back prompt, how the result is handed back, the auto-commit and every report payload. The commit
 * button, or an automatic click after a clean upload run, calls startCast, which passes data back,
 * reports the click and finishes. A page view is reported on create and a page leave on destroy.
 */
package com.hpplay.waterrabbit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenbetro.filepicker.model.EssFile
import com.bytedance.sdk.commonsdk.biz.proguard.mediacache.MediaCache
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.base.BaseMvvmActivity
import com.hpplay.waterrabbit.databinding.ActivityUploadFileBinding
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.view.UploadFileView
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.viewmodel.WpsFileViewModel
import org.json.JSONArray
import org.json.JSONObject

class UploadFileActivity : BaseMvvmActivity<WpsFileViewModel>() {
    companion object {
        const val TAG = "UploadFileActivity"
    }

    private lateinit var mBinding: ActivityUploadFileBinding

    private var confirmDialog: ConfirmDialog? = null
    /**
     * Set only in onCreate, so every method that reads it needs onCreate to have run first.
     */
    private var isCastPhoto = false

    override fun useDart(): Boolean {
        return true
    }

    private fun dismissConfirmDialog() {
        // Any exception from dismissing is swallowed, so callers such as finish are never
        // interrupted.
        try {
            confirmDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The previous dialog is dismissed first, so only one is shown at a time. With _quit true, OK
     * clears the cached videos, cancels all uploads and finishes; otherwise OK casts. Cancel does
     * nothing.
     */
    private fun showConfirmPopupWindow(title: String, msg: String, okBtn: String, _quit: Boolean = false) {
        try {
            dismissConfirmDialog()
            confirmDialog = ConfirmDialog(this, title, msg, okBtn,
                    Utils.getContext().getString(R.string.cancel),
                    object : ConfirmDialog.ButtonOnclickListener {
                        override fun onOk() {
                            if (_quit) {
                                MediaCache.getInstance().clearVideos()
                                mBinding.uploadFileView.cancelAllUpload()
                                finish()
                            } else {
                                startCast()
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            confirmDialog?.show()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }


    override fun onBackPressed() {
        goBack()
    }

    private fun goBack() {
        // In photo mode the user is asked before leaving; otherwise the screen closes at once.
        if (isCastPhoto) {
            showConfirmPopupWindow("是否退出", "此时离开将中断所有的视频图片投屏", "确定", true)
        } else {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish, so a dialog still open on any exit path is closed as well.
        dismissConfirmDialog()
    }

    private fun processPhotoData() {
        val urlMap = mBinding.uploadFileView.urlMap
        // In photo mode the URLs go back through MediaCache.extras, not through the result intent.
        MediaCache.getInstance().extras = urlMap
    }

    internal fun startCast() {
        val intent = Intent()
        if (isCastPhoto) {
            processPhotoData()
        } else {
            intent.putParcelableArrayListExtra("extra_result_selection", mBinding.uploadFileView.linkList)
        }
        // In photo mode the result intent carries no extras, so the caller has to read MediaCache.
        setResult(Activity.RESULT_OK, intent)
        buttonClickEvent()
        finish()
        // Called right after finish, so it applies to the closing transition.
        overridePendingTransition(com.hpplay.common.R.anim.left_out, 0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityUploadFileBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        val list = intent.getParcelableArrayListExtra<EssFile>("extra_result_selection")
        if (list != null) {
            mBinding.uploadFileView.startUploadDocFile(list)
        }
        // A copy of the cached list. When it is non-empty the screen switches to photo mode, and
        // document uploads may run alongside if the intent also held a selection.
        val preUpload = ArrayList(MediaCache.getInstance().videos)
        if (preUpload.isNotEmpty()) {
            isCastPhoto = true
            mBinding.uploadFileView.startUploadPhotoFile(preUpload)
        }
        mBinding.backIb.setOnClickListener {
            goBack()
        }
        if (isCastPhoto) {
            // In photo mode commit stays disabled until uploads end.
            mBinding.tvActionBarCommit.isEnabled = false
            mBinding.uploadFileView.handCallback(object : UploadFileView.Callback {
                override fun onUploadOver() {
                    // The button is enabled and auto-clicked only when no upload failed; with any
                    // failure it stays disabled. The 500 ms delay means the click reaches the
                    // listener set further down.
                    if (mBinding.uploadFileView.uploadFailedCount == 0) {
                        mBinding.tvActionBarCommit.isEnabled = true
                        mBinding.tvActionBarCommit.postDelayed({
                            mBinding.tvActionBarCommit.performClick()
                        }, 500)
                    }
                }
            })
        }
        mBinding.tvActionBarCommit.setOnClickListener {
            // When uploads are still running the user is warned, and OK on that dialog still calls
            // startCast.
            if (mBinding.uploadFileView.checkHasUploading()) {
                showConfirmPopupWindow("文件正在上传中", "发起投屏，上传中的文件将无法投屏成功", "继续投屏")
            } else {
                startCast()
            }
        }
        reportPageViewEvent()
    }

    // DataReport
    private fun buttonClickEvent() {
        // Builds a one-element JSON array whose content type and button type codes depend on the
        // mode.
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        if (isCastPhoto) {
            jsonObject.put("content_type", "28")
            jsonObject.put("cast_button_type", 401)
        } else {
            jsonObject.put("content_type", "27")
            jsonObject.put("cast_button_type", 1)
        }
        jsonArray.put(jsonObject)
        DataReportHelper.buttonClickEvent("select_content_page",
                "cast_button", jsonArray.toString())
    }

    private fun reportPageViewEvent() {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        if (isCastPhoto) {
            jsonObject.put("content_type", "28")
        } else {
            jsonObject.put("content_type", "27")
        }
        jsonArray.put(jsonObject)
        DataReportHelper.pageViewEvent("select_content_page", "cast_page",
                null, jsonArray.toString(), null)
    }

    private fun reportPageLeaveEvent() {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        if (isCastPhoto) {
            jsonObject.put("content_type", "28")
        } else {
            jsonObject.put("content_type", "27")
        }
        jsonArray.put(jsonObject)
        DataReportHelper.pageLeaveEvent("select_content_page", jsonArray.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the leave with the same mode-based content type that was used for the page view.
        reportPageLeaveEvent()
    }
}
