/*
 * Shows a local document file on an external screen and forwards page, laser and drawing commands
 * to the container layout that hosts it. Construction runs initView, which starts a periodic
 * rotation animation on the alpha view and finds the container. initFile then picks a viewer by
 * file extension, installs the license from assets, checks for encryption and either asks for a
 * password or loads directly. When loading finishes, the document and drawing-board views are
 * added to the container and the viewer jumps to the stored page. distroy releases the viewer and
 * ends the animation loop.
 */
package com.hpplay.externalscreen.doc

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
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.component.screencapture.view.SecondMirrorView
import com.hpplay.externalscreen.BaseExternalScreen
import com.hpplay.externalscreen.R
import com.hpplay.externalscreen.repository.DocExternalDataCenter
import com.hpplay.sdk.source.process.LelinkSdkManager
import com.lanrobex.sdk.DocumentView
import com.lanrobex.sdk.DocumentViewController
import com.lanrobex.sdk.DocumentViewFactory
import com.lanrobex.sdk.LicenseData
import com.lanrobex.sdk.LoadListener
import com.lanrobex.sdk.PageViewController
import java.io.File
import java.io.FileInputStream
import java.util.HashMap
import java.util.Locale

class NewDocExternalScreen(mActivity: Activity, layout: Int) : BaseExternalScreen(mActivity, layout) {
    private var mDocView: DocumentView? = null
    private var mPageViewController: PageViewController? = null
    private var mDocViewController: DocumentViewController? = null
    private lateinit var mDocContainerLayout: DocContainerLayout
    /**
     * Set by cancelExternalScreenAnimation and read by the animation end listener, which stops
     * rescheduling once it is true.
     */
    var isDestory = false
    /**
     * Kept so that each rescheduled animator rotates the same view; cleared on cancel.
     */
    var mView: View? = null
    var animator: ObjectAnimator? = null

    /**
     * Page to open once loading completes; it stays 0 unless setCurrentPage runs before the
     * delayed jump in onDocumentLoaded.
     */
    private var mCurrentPage = 0

    fun setMirrorView(view: SecondMirrorView) {
        LelinkSdkManager.getInstance().setSecondMirrorView(view)
    }

    init {
        initView()
    }

    override fun initView() {
        startExternalScreenAnimation(mRoot.findViewById(R.id.alpha_view))
        mDocContainerLayout = mRoot.findViewById(R.id.content_container)
    }


    fun initFile(filePath: String?) {
        try {
            // A null path throws here and ends in the catch block, which finishes the activity.
            val file = File(filePath!!)
            // Must run before the encryption check, because it creates the controller that
            // checkEncrypted and loadFile are called on.
            initDocument(file)
            var inputStream = weakReferenceActivity.get()?.assets?.open("com.hpplay.happycast.lic")
            val buffer = ByteArray(1024)
            // Passes the buffer together with the byte count that a single read call returned.
            LicenseData.setLicense(buffer, 0, inputStream!!.read(buffer))
            inputStream.close()

            // The stream is closed by use; comparing with true treats a null result (no
            // controller, e.g. an unmatched extension) as unencrypted.
            if (FileInputStream(file).use { mDocViewController?.checkEncrypted(it, true) } == true) {
                requestPasswordAndLoadFile()
            } else {
                loadDocument(null)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, "检查文件加密出错", e)
            // Any failure in setup, including a failed PageViewController cast in initDocument,
            // closes the activity.
            weakReferenceActivity.get()?.finish()
        }
    }

    private fun requestPasswordAndLoadFile() {
        var activity = weakReferenceActivity.get()

        var conEditText = EditText(activity)
        conEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        AlertDialog.Builder(activity).setTitle("请输入密码:")
            .setView(conEditText)
            .setPositiveButton(
                "打开"
            ) { dialogInterface: DialogInterface?, i: Int ->
                val conPassword = conEditText.text.toString()
                // The typed text is passed as is; an empty field still goes to loadFile as an
                // empty string rather than null.
                loadDocument(conPassword)
            }
            .setNegativeButton(
                "取消"
            ) { dialogInterface: DialogInterface?, i: Int -> activity?.finish() }.show()
    }

    private fun loadDocument(password: String?) {
        mDocViewController?.loadFile(password, object : LoadListener {
            override fun onProgressChanged(newProgress: Int) {}
            override fun onWrongPassword(docId: String, failureReason: Throwable?) {
                // Posting through the container's view runs the toast on the UI thread.
                mDocContainerLayout.post(Runnable {
                    ToastUtils.toastMessage(weakReferenceActivity.get(), "密码错误", 4).show()
                })
                weakReferenceActivity.get()?.finish()
            }

            override fun onError(docId: String, failureReason: Throwable?) {
                LePlayLog.i(TAG, "onError+++++++++")

                mDocContainerLayout.post(Runnable {
                    ToastUtils.toastMessage("文档解析失败，3s后为您切换会议")
                })

                // Finishes with RESULT_OK after 3000 ms, so the caller receives a result once the
                // toast has been shown.
                mDocContainerLayout.postDelayed({
                    weakReferenceActivity.get()?.let {
                        it.setResult(Activity.RESULT_OK)
                        it.finish()
                    }
                }, 3000L)
            }

            override fun onDocumentLoaded() {
                LePlayLog.i(TAG, "onDocumentLoaded+++++++++")
                weakReferenceActivity.get()?.let {
                    // View attachment must run on the UI thread; the document view is added first,
                    // so the drawing board sits above it.
                    it.runOnUiThread {
                        mDocView?.asView()?.let {
                            mDocContainerLayout.addDocView(it)
                            mDocContainerLayout.addDrawBoardView()
                        }
                    }
                }
                // The 500 ms delay gives the added views time to attach before paging; for Word
                // and text files mPageViewController is null, so nothing happens.
                mHandler.postDelayed({
                    mPageViewController?.gotoPage(mCurrentPage)
                }, 500L)
            }
        })
    }

    private fun initDocument(file: File) {
        // Locale.US keeps the extension match independent of the device locale, e.g. "Report.PDF"
        // becomes "report.pdf" and takes the PDF branch.
        val filelowercase = file.name.lowercase(Locale.US)
        DocExternalDataCenter.getInstance()?.notifySimple(DocExternalDataCenter.FILE_NAME, filelowercase)
        val mSdkSettings: MutableMap<String, String?> = HashMap()
        // These settings are only passed to the Word/text viewer.
        mSdkSettings["OP_SCALE"] = "0.5"
        mSdkSettings["OP_ENCODING"] = "UTF-8"
        val activity = weakReferenceActivity.get()
        // Stops loading on any controller from an earlier initFile call before it is replaced.
        mDocViewController?.stopLoading()
        if (filelowercase.endsWith(".doc") || filelowercase.endsWith(".docx") || filelowercase.endsWith(".txt")) {
            mDocView = DocumentViewFactory.newWordView(activity, mSdkSettings)
            mDocViewController = mDocView?.controller
            mPageViewController = null
            mDocContainerLayout.setPageViewController(mPageViewController)
            DocExternalDataCenter.getInstance()?.notifySimple(DocExternalDataCenter.SHOW_PRE_NEXT, View.GONE)
        } else if (filelowercase.endsWith(".xls") || filelowercase.endsWith(".xlsx")) {
            mDocView = DocumentViewFactory.newSpreadsheetView(activity)
            mDocViewController = mDocView?.controller
            // The cast throws if the controller is not a PageViewController; initFile catches
            // that.
            mPageViewController = mDocViewController as PageViewController
            DocExternalDataCenter.getInstance()?.notifySimple(DocExternalDataCenter.SHOW_PRE_NEXT, View.GONE)
        } else if (filelowercase.endsWith(".ppt") || filelowercase.endsWith(".pptx")) {
            mDocContainerLayout.setFileType("ppt")
            mDocView = DocumentViewFactory.newPresentationView(activity)
            mDocViewController = mDocView?.controller
            mPageViewController = mDocViewController as PageViewController
            mDocContainerLayout.setPageViewController(mPageViewController)
        } else if (filelowercase.endsWith(".pdf")) {
            mDocContainerLayout.setFileType("pdf")
            mDocView = DocumentViewFactory.newPDFView(activity)
            mDocViewController = mDocView?.controller
            mPageViewController = mDocViewController as PageViewController
            mDocContainerLayout.setPageViewController(mPageViewController)
        }
    }

    fun onTouch(event: MotionEvent) {
        // Re-dispatches a touch event received elsewhere into this screen's view tree, so the
        // container's drawing and paging handlers see it.
        mRoot.dispatchTouchEvent(event)
    }

    fun onLaserState(checked: Boolean) {
        mDocContainerLayout.onLaserState(checked)
    }

    fun onGraffitiBox(checked: Boolean) {
        mDocContainerLayout.onGraffitiBox(checked)
    }

    fun onGraffitiToolSelect(action: Int, colorInt: Int) {
        mDocContainerLayout.onGraffitiToolSelect(action, colorInt)
    }

    fun setCurrentPage(currentPage: Int) {
        this.mCurrentPage = currentPage
    }

    fun prevPage() {
        mDocContainerLayout.goPrevPage()
    }

    fun nextPage() {
        mDocContainerLayout.goNextPage()
    }

    fun distroy() {
        mDocView?.destroy()
        cancelExternalScreenAnimation()
    }

    private fun startExternalScreenAnimation(view: View) {
        mView = view
        // Keyframes 0, 360, 0 over 2000 ms: one full turn forward and back.
        animator = ObjectAnimator.ofFloat(
            view,
            "rotation",
            0f,
            360f,
            0f
        )
        animator?.duration = 2000
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The guard is what ends the loop; without it every end would schedule another
                // animator.
                if (isDestory) return
                LePlayLog.i(TAG, "onAnimationEnd++++")
                // Repeat the rotation every 30 seconds until destroyed
                animator = ObjectAnimator.ofFloat(mView, "rotation", 0f, 360f, 0f)
                animator?.startDelay = 30000
                // Reusing this listener makes each new animator schedule the next one again, 30 s
                // after the previous run ends.
                animator?.addListener(this)
                animator?.duration = 2000
                animator?.start()
            }
        })
        animator?.start()
    }

    private fun cancelExternalScreenAnimation() {
        LePlayLog.i(TAG, "cancelExternalScreenAnimation")
        // Set before cancel because cancelling fires onAnimationEnd, and the flag stops that
        // callback from starting a new animator.
        isDestory = true
        if (animator != null) {
            animator?.cancel()
            mView = null
        }
    }

    companion object {
        const val TAG = "NewDocExternalScreen"
    }
}
