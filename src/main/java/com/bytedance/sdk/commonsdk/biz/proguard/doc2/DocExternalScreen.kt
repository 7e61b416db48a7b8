/*
 * Shows a local document on a screen and hosts drawing and page turning over it. openFile builds a
 * viewer that matches the file extension, loads a license from an asset and checks whether the
 * file is encrypted. It then loads the file at once, or first asks for a password in a dialog.
 * When loading finishes, the view is put in the container and, 500 ms later, the viewer jumps to
 * currentPage. A load error or a wrong password finishes the activity. A separate rotation
 * animation repeats a 2 s spin every 30 s until cancelAnimation sets cancelled.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.doc2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.bytedance.sdk.commonsdk.biz.proguard.screen.BaseScreenPresenter
import com.bytedance.sdk.commonsdk.biz.proguard.selection.StateStore
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.component.screencapture.view.SecondMirrorView
import com.hpplay.externalscreen.R
import com.hpplay.externalscreen.doc.DocContainerLayout
import com.hpplay.sdk.source.process.LelinkSdkManager
import com.hpplay.view.utils.AnimationUtil
import com.lanrobex.sdk.DocumentView
import com.lanrobex.sdk.DocumentViewController
import com.lanrobex.sdk.DocumentViewFactory
import com.lanrobex.sdk.LicenseData
import com.lanrobex.sdk.LoadListener
import com.lanrobex.sdk.PageViewController
import java.io.File
import java.io.FileInputStream
import java.util.Locale

class DocExternalScreen(mActivity: Activity, layout: Int) :
    BaseScreenPresenter(mActivity, layout) {

    private lateinit var mDocContainerLayout: DocContainerLayout
    private var pageViewController: PageViewController? = null
    private var documentView: DocumentView? = null
    private var documentViewController: DocumentViewController? = null
    /**
     * Read only in the runnable that runs 500 ms after the document loads, so setCurrentPage must
     * be called before that to take effect.
     */
    private var currentPage = 0
    /**
     * Checked by the animator's end listener; once it is true, no further spin is scheduled.
     */
    private var cancelled = false
    private var rotationView: View? = null
    private var rotationAnimator: ObjectAnimator? = null

    init {
        initView()
    }

    override fun initView() {
        AnimationUtil.alphaAnimation(mRoot.findViewById(R.id.alpha_view))
        mDocContainerLayout = mRoot.findViewById(R.id.content_container)!!
    }

    /**
     * Setting cancelled before cancel() matters: cancelling fires onAnimationEnd, which would
     * otherwise schedule the next spin.
     */
    private fun cancelAnimation() {
        LePlayLog.i(TAG, "cancelExternalScreenAnimation")
        cancelled = true
        if (rotationAnimator != null) {
            rotationAnimator!!.cancel()
            rotationView = null
        }
    }

    /**
     * Picks the viewer type from the lowercased name, so "Report.PDF" becomes "report.pdf" and
     * takes the PDF branch. Any load in progress on the previous controller is stopped first. An
     * extension that matches no branch leaves the earlier view and controllers in place.
     */
    private fun createDocumentView(file: File) {
        val lowerCaseFileName = file.name.lowercase(Locale.US)
        StateStore.instance.callbackDoc(StateStore.codeThree, lowerCaseFileName)
        val properties: MutableMap<String, String> = hashMapOf()
        properties["OP_SCALE"] = "0.5"
        properties["OP_ENCODING"] = "UTF-8"
        val context = activity.get()
        if (documentViewController != null) {
            documentViewController!!.stopLoading()
        }
        // Word and text files get no page controller, and the container is given neither a file
        // type nor a page controller.
        if (lowerCaseFileName.endsWith(".doc") || lowerCaseFileName.endsWith(".docx") || lowerCaseFileName.endsWith(
                ".txt"
            )
        ) {
            documentView = DocumentViewFactory.newWordView(context, properties)
            documentViewController = if (documentView != null) documentView!!.controller else null
            StateStore.instance.callbackDoc(StateStore.codeOne, 8)
        } else if (lowerCaseFileName.endsWith(".xls") || lowerCaseFileName.endsWith(".xlsx")) {
            documentView = DocumentViewFactory.newSpreadsheetView(context)
            documentViewController = if (documentView != null) documentView!!.controller else null
            // The cast assumes the spreadsheet controller is a PageViewController; a failure here
            // is caught in openFile, which finishes the activity.
            pageViewController = documentViewController as PageViewController
            StateStore.instance.callbackDoc(StateStore.codeOne, 8)
        } else if (lowerCaseFileName.endsWith(".ppt") || lowerCaseFileName.endsWith(".pptx")) {
            // For presentations and PDFs the container gets both the file type and the page
            // controller, so its prevPage and nextPage can turn pages.
            mDocContainerLayout.setFileType("ppt")
            documentView = DocumentViewFactory.newPresentationView(context)
            documentViewController = if (documentView != null) documentView!!.controller else null
            pageViewController = documentViewController as PageViewController
            mDocContainerLayout.setPageViewController(pageViewController)
        } else if (lowerCaseFileName.endsWith(".pdf")) {
            mDocContainerLayout.setFileType("pdf")
            documentView = DocumentViewFactory.newPDFView(context)
            documentViewController = if (documentView != null) documentView!!.controller else null
            pageViewController = documentViewController as PageViewController
            mDocContainerLayout.setPageViewController(pageViewController)
        }
    }

    /**
     * Choosing the positive button retries the load with the typed password; choosing the negative
     * button finishes the activity.
     */
    private fun openPasswordDialog() {
        val mActivity = activity.get()
        val etPwd = EditText(mActivity)
        etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        AlertDialog.Builder(mActivity).setTitle("请输入密码:").setView(etPwd)
            .setPositiveButton("打开") { dialog: DialogInterface?, which: Int ->
                val pwd = etPwd.text.toString()
                loadDocument(pwd)
            }
            .setNegativeButton("取消") { dialog: DialogInterface?, which: Int -> mActivity?.finish() }
            .show()
    }

    /**
     * Does nothing when no controller exists, for example when the extension matched no branch in
     * createDocumentView.
     */
    private fun loadDocument(pwd: String?) {
        if (documentViewController != null) {
            documentViewController!!.loadFile(pwd, object : LoadListener {
                override fun onProgressChanged(progress: Int) {}
                override fun onDocumentLoaded() {
                    LePlayLog.i(TAG, "onDocumentLoaded+++++++++")
                    val activity = this@DocExternalScreen.activity.get()
                    if (activity != null) {
                        // Attaching the view and the draw board touches the view hierarchy, so
                        // this work is moved onto the UI thread.
                        activity.runOnUiThread {
                            if (documentView != null) {
                                val view = documentView!!.asView()
                                if (view != null) {
                                    mDocContainerLayout.setDocView(view)
                                    mDocContainerLayout.attachDrawBoard()
                                }
                            }
                        }
                    }
                    // Queued whether or not the view was attached; the page jump waits 500 ms and
                    // is skipped for word and text files, which have no page controller.
                    handler.postDelayed({
                        if (pageViewController != null) {
                            pageViewController!!.gotoPage(currentPage)
                        }
                    }, 500)
                }

                // The toast is posted to the container while the activity is finished right away.
                override fun onWrongPassword(msg: String?, e: Throwable?) {
                    mDocContainerLayout.post(Runnable {
                        ToastUtils.toastMessage(
                            this@DocExternalScreen.activity.get(),
                            "密码错误",
                            4
                        )
                    })
                    val activity = this@DocExternalScreen.activity.get()
                    activity?.finish()
                }

                // The toast shows first; 3000 ms later the activity finishes with RESULT_OK, so
                // the caller sees a normal result instead of a cancellation.
                override fun onError(msg: String?, e: Throwable?) {
                    LePlayLog.i(TAG, "onError+++++++++")
                    mDocContainerLayout.post { ToastUtils.toastMessage("文档解析失败，3s后为您切换会议") }
                    mDocContainerLayout.postDelayed({
                        val activity = this@DocExternalScreen.activity.get()
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    }, 3000L)
                }
            })
        }
    }

    /**
     * One cycle turns the view 0 to 360 to 0 degrees in 2000 ms. When it ends, the listener builds
     * a new animator on rotationView with a 30 s start delay and adds itself to it, so the spins
     * repeat every 32 s in total until cancelled becomes true.
     */
    private fun startRotationAnimation(v: View) {
        rotationView = v
        rotationAnimator = ObjectAnimator.ofFloat(
            v, "rotation",
            0f, 360f, 0f
        )
        rotationAnimator?.setDuration(2000)
        rotationAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (cancelled) return
                LePlayLog.i(TAG, "onAnimationEnd++++")
                rotationAnimator = ObjectAnimator.ofFloat(
                    rotationView, "rotation",
                    0f, 360f, 0f
                )
                rotationAnimator?.setStartDelay(30 * 1000L)
                rotationAnimator?.addListener(this) //设置自己不断递归
                rotationAnimator?.setDuration(2000) //动画时长
                rotationAnimator?.start()
            }
        })
        rotationAnimator?.start()
    }

    /**
     * Destroys the viewer before stopping the animation; the controller references stay set.
     */
    fun release() {
        if (documentView != null) {
            documentView!!.destroy()
        }
        cancelAnimation()
    }

    /**
     * Every failure in here is caught and finishes the activity. This covers a null path, a null
     * activity, a missing license asset and a failed cast or file read.
     */
    fun openFile(filePath: String?) {
        try {
            val file = File(filePath!!)
            createDocumentView(file)
            val context = activity.get()
            val `is` = context?.assets?.open("com.hpplay.happycast.lic")!!
            `is`.use {
                // The license is read with a single read of at most 1024 bytes, and only the byte
                // count actually read is passed on.
                val licenseSize = 1024
                val bytes = ByteArray(licenseSize)
                LicenseData.setLicense(bytes, 0, `is`.read(bytes))
            }
            // The comparison with true treats a null controller as not encrypted, and the stream
            // is closed by use once the check returns.
            if (FileInputStream(file).use { documentViewController?.checkEncrypted(it, true) } == true) {
                openPasswordDialog()
            } else {
                loadDocument(null)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, "检查文件加密出错", e)
            val activity = activity.get()
            activity?.finish()
        }
    }

    /**
     * Page turns go through the container, which holds the page controller only for presentations
     * and PDFs.
     */
    fun resumeLayout() {
        mDocContainerLayout.nextPage()
    }

    fun setLayoutChecked(isChecked: Boolean) {
        mDocContainerLayout.setPenMode(isChecked)
    }

    fun updateLayoutColor(action: Int, colorInt: Int) {
        mDocContainerLayout.applyPaintAction(action, colorInt)
    }

    fun setLayoutToggled(isChecked: Boolean) {
        mDocContainerLayout.setMarkerMode(isChecked)
    }

    /**
     * Forwards an event from elsewhere into this screen's root view hierarchy, which includes the
     * drawing layer.
     */
    fun dispatchTouchEvent(event: MotionEvent) {
        mRoot.dispatchTouchEvent(event)
    }

    fun resetLayout() {
        mDocContainerLayout.prevPage()
    }

    /**
     * These accessors let the caller inspect or replace the animation state that the end listener
     * reads.
     */
    fun getRotationAnimator() = rotationAnimator
    fun getRotationView() = rotationView

    companion object {
        const val TAG = "NewDocExternalScreen"
    }

    fun setRotationAnimator(rotationAnimator: ObjectAnimator?) {
        this.rotationAnimator = rotationAnimator
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    fun setRotationView(rotationView: View?) {
        this.rotationView = rotationView
    }

    fun isCancelled(): Boolean = cancelled

    /**
     * Passes the view to the shared SDK manager instance; this screen keeps no reference to it.
     */
    fun setSecondMirrorView2(view: SecondMirrorView) {
        LelinkSdkManager.getInstance().setSecondMirrorView(view)
    }
}
