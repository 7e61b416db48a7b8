package com.hpplay.happycast.activitys

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession
import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaFileUtils
import com.bytedance.sdk.commonsdk.biz.proguard.zq.ImagePicker
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.beans.FeedbackUploadBean
import com.hpplay.common.AppUrl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.LogUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.FeedbackItemAdapter
import com.hpplay.helper.PermissionChecker
import com.hpplay.helper.PermissionHelper
import com.hpplay.view.popupwindow.ConfirmPopupWindow
import com.hpplay.view.popupwindow.PermissionInfoWindow
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.GlideLoader
import com.hpplay.waterrabbit.utils.CommonUtil
import com.hpplay.waterrabbit.utils.PreferenceUtils

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.MessageFormat

class FeedbackActivity : BaseActivity() {
    private var mTitleTv: TextView? = null
    private var mBackIb: ImageButton? = null
    private var mChooseSceneLayout: LinearLayout? = null
    private var mChooseQuestionLayout: LinearLayout? = null
    private var mDescEt: EditText? = null
    private var mContactEt: TextView? = null
    private var mBtnSubmit: Button? = null
    private var mUploadIv: ImageView? = null

    private var mFileListRv: RecyclerView? = null
    private var mUploadAdapter: FeedbackItemAdapter? = null

    private var mSceneNames: List<String> = ArrayList()
    private var mSceneTags: List<String> = ArrayList()
    private var mQuestionNames: List<String> = ArrayList()
    private var mCastQuestionTags: List<String> = ArrayList()
    private var mMirrorQuestionTags: List<String> = ArrayList()
    private var columnsPerRow = 4 //每行的列数
    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true)
        EventReporter.getInstance().report(
            "feedback_form",
            "意见反馈页",
            "page_view",
            "view",
            null
        )
        mTitleTv = `$`(R.id.title_tv) as TextView
        mBackIb = `$`(R.id.back_ib) as ImageButton
        mChooseSceneLayout = `$`(R.id.layout_choose_scene) as LinearLayout
        mChooseQuestionLayout = `$`(R.id.layout_choose_questions) as LinearLayout
        val descLimitTv = `$`(R.id.desc_et_limit_tv) as TextView
        mDescEt = `$`(R.id.desc_et) as EditText
        mDescEt!!.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                override fun afterTextChanged(s: Editable) {
                    descLimitTv.text = s.length.toString() + "/50"
                }

            })
        }
        mFileListRv = `$`(R.id.rvList) as RecyclerView
        mUploadIv = `$`(R.id.ivUpload) as ImageView
        mContactEt = `$`(R.id.contact_et) as TextView
        mBtnSubmit = `$`(R.id.btn_submit) as Button
        mTitleTv!!.text = getString(R.string.feedback)
        mSceneNames = resources.getStringArray(R.array.FeedbackScene).asList()
        mSceneTags = resources.getStringArray(R.array.FeedbackSceneTag).asList()
        mQuestionNames = resources.getStringArray(R.array.FeedbackQuestions).asList()
        mCastQuestionTags = resources.getStringArray(R.array.FeedbackQuestionsCastTag).asList()
        mMirrorQuestionTags = resources.getStringArray(R.array.FeedbackQuestionsMirrorTag).asList()
        buildSceneViews()
        buildQuestionViews()
        mFileListRv!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mUploadAdapter = FeedbackItemAdapter(this, null)
        mFileListRv!!.adapter = mUploadAdapter
    }

    override fun initData() {
        mContactEt!!.setText(SpUtils.getString("mobile", ""))
    }

    override fun setListener() {
        mBackIb!!.setOnClickListener(this)
        mBtnSubmit!!.setOnClickListener(this)
        mContactEt!!.setOnClickListener(this)
        mUploadIv!!.setOnClickListener(this)
    }

    override fun widgetClick(view: View) {
        when (view.id) {
            R.id.back_ib -> finish()
            R.id.ivUpload -> requestMediaPermissionAndPick()
            R.id.btn_submit -> submitFeedback()
            R.id.contact_et -> showContactDialog()
        }
    }

    fun requestMediaPermissionAndPick() {
        if (PermissionChecker.checkMediaPermission(this)) {
            openMediaPicker()
            return
        }
        val permissions = PermissionChecker.getMediaPermissions()
        var permissionInfoWindow: PermissionInfoWindow? = null
        PermissionHelper.with(this)
            .permission(*permissions)
            .onStart {
                permissionInfoWindow = PermissionInfoWindow(this, permissions[0])
                permissionInfoWindow?.showWithDelay(
                    window.decorView,
                    Gravity.TOP, 0, 0, 300
                )
            }
            .onFinish {
                if (PermissionChecker.checkMediaPermission(this)) {
                    openMediaPicker()
                } else if (permissionInfoWindow == null || !permissionInfoWindow!!.isShowing) {
                    CommonUtil.showAlbumPermissionDeniedDialog(this) {
                        if (PermissionChecker.checkMediaPermission(this)) {
                            openMediaPicker()
                        }
                    }
                }
                permissionInfoWindow?.dismiss()
            }
            .start()
    }

    private fun buildSceneViews() {
        LePlayLog.i(TAG, "buildSceneLayout...")
        mChooseSceneLayout!!.removeAllViews()
        val length = mSceneNames.size
        val rowCount =
            if (length % columnsPerRow == 0) length / columnsPerRow else length / columnsPerRow + 1
        var index = 0
        val checkListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val oldOne = if (mChooseSceneLayout!!.tag == null) null else mChooseSceneLayout!!.tag as CheckBox
            if (isChecked) {
                mChooseSceneLayout!!.tag = buttonView
                if (oldOne != null && oldOne !== buttonView) {
                    oldOne.isChecked = false
                }
            } else {
                if (oldOne === buttonView) {
                    buttonView.isChecked = true
                }
            }
        }
        for (i in 0 until rowCount) {
            val rowLayout = LinearLayout(this)
            rowLayout.orientation = LinearLayout.HORIZONTAL

            //设置行布局的布局参数
            val rowLayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            rowLayout.gravity = Gravity.CENTER_HORIZONTAL
            mChooseSceneLayout!!.addView(rowLayout, rowLayoutParams)

            var columnCount = 0 //当前行列数
            var itemLayoutParams: LinearLayout.LayoutParams?
            while (index < length) {
                itemLayoutParams = LinearLayout.LayoutParams(
                        0,
                        dpToPx(34)
                )
                itemLayoutParams.weight = 1.0f

                //每行第一个不设置左边距
                if (index != 0 && index % columnsPerRow != 0) {
                    itemLayoutParams.setMargins(dpToPx(4), 0, 0, dpToPx(8))
                }
                val checkBox = CheckBox(this)
                checkBox.text = mSceneNames[index]
                checkBox.buttonDrawable = null
                checkBox.gravity = Gravity.CENTER
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                checkBox.setBackgroundResource(R.drawable.bg_feedback_selector)
                checkBox.setOnCheckedChangeListener(checkListener)
                checkBox.tag = mSceneTags[index]
                checkBox.setTextColor(resources.getColorStateList(R.color.color_text_feedback_selector))
                rowLayout.addView(checkBox, itemLayoutParams)
                columnCount++
                // 默认选中第一个场景，由监听器记录选中项
                if (index == 0) {
                    checkBox.isChecked = true
                }

                //达到行的最大列数时换行，从外循环进入下一行
                if (columnCount == columnsPerRow) {
                    index++
                    break
                }
                index++
            }

            //如果当前行不足最大列数，添加空的占位项
            if (columnCount > 0 && columnCount < columnsPerRow) {
                while (columnCount < columnsPerRow) {
                    itemLayoutParams = LinearLayout.LayoutParams(
                            0,
                            dpToPx(34)
                    )
                    itemLayoutParams.weight = 1.0f
                    itemLayoutParams.setMargins(dpToPx(4), 0, 0, dpToPx(8))
                    //添加一个空的占位项
                    val emptyView = View(this)
                    emptyView.isEnabled = false
                    rowLayout.addView(emptyView, itemLayoutParams)
                    columnCount++
                }
            }
        }
    }

    private val selectedFilePaths: ArrayList<String>
        get() {
            val paths = ArrayList<String>()
            val uploadBeans = mUploadAdapter!!.mData
            if (uploadBeans != null && !uploadBeans.isEmpty()) {
                for (bean in uploadBeans) {
                    paths.add(bean.filePath)
                }
            }
            return paths
        }

    private fun buildQuestionViews() {
        mChooseQuestionLayout!!.removeAllViews()
        val length = mQuestionNames.size
        val rowCount =
            if (length % columnsPerRow == 0) length / columnsPerRow else length / columnsPerRow + 1
        var i = 0
        var index = 0
        while (i < rowCount) {
            val rowLayout = LinearLayout(this)
            rowLayout.orientation = LinearLayout.HORIZONTAL

            //设置行布局的布局参数
            val rowLayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            rowLayout.gravity = Gravity.CENTER_HORIZONTAL
            rowLayout.setPadding(dpToPx(16), 0, dpToPx(16), 0)
            mChooseQuestionLayout!!.addView(rowLayout, rowLayoutParams)

            var columnCount = 0 //当前行列数
            var itemLayoutParams: LinearLayout.LayoutParams?
            while (index < length) {
                itemLayoutParams = LinearLayout.LayoutParams(
                        0,
                        dpToPx(34)
                )
                itemLayoutParams.weight = 1.0f

                //每行第一个不设置左边距
                if (index != 0 && index % columnsPerRow != 0) {
                    itemLayoutParams.setMargins(dpToPx(4), 0, 0, dpToPx(8))
                }
                val checkBox = CheckBox(this)
                checkBox.text = mQuestionNames[index]
                checkBox.buttonDrawable = null
                checkBox.gravity = Gravity.CENTER
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                checkBox.setBackgroundResource(R.drawable.bg_feedback_selector)
                checkBox.tag = index
                checkBox.setTextColor(resources.getColorStateList(R.color.color_text_feedback_selector))
                rowLayout.addView(checkBox, itemLayoutParams)
                columnCount++

                //达到行的最大列数时换行，从外循环进入下一行
                if (columnCount == columnsPerRow) {
                    index++
                    break
                }
                index++
            }

            //如果当前行不足最大列数，添加空的占位项
            if (columnCount > 0 && columnCount < columnsPerRow) {
                while (columnCount < columnsPerRow) {
                    itemLayoutParams = LinearLayout.LayoutParams(
                            0,
                            dpToPx(34)
                    )
                    itemLayoutParams.weight = 1.0f
                    itemLayoutParams.setMargins(dpToPx(4), 0, 0, dpToPx(8))
                    //添加一个空的占位项
                    val emptyView = View(this)
                    emptyView.isEnabled = false
                    rowLayout.addView(emptyView, itemLayoutParams)
                    columnCount++
                }
            }
            i++
        }
    }

    private val sceneTag: String
        get() {
            val checkBox = mChooseSceneLayout!!.tag as CheckBox?
            val scene: String = if (checkBox == null) "" else checkBox.tag as String
            if (TextUtils.isEmpty(scene)) {
                return ""
            }
            val builder = StringBuilder()
            for (i in 0 until mChooseQuestionLayout!!.childCount) {
                val rowLayout = mChooseQuestionLayout!!.getChildAt(i) as ViewGroup
                for (j in 0 until rowLayout.childCount) {
                    val child = rowLayout.getChildAt(j)
                    if (child is CheckBox && child.isChecked) {
                        val position = child.tag as Int
                        builder.append(scene)
                        if (TextUtils.equals(scene, "20")) {
                            builder.append(mMirrorQuestionTags[position]).append(",")
                        } else {
                            builder.append(mCastQuestionTags[position]).append(",")
                        }
                    }
                }
            }
            if (builder.isEmpty()) {
                return ""
            }
            builder.deleteCharAt(builder.length - 1)
            LePlayLog.i(TAG, "getSceneTag:$builder")
            return builder.toString()
        }

    private val uploadedUrls: Pair<String, String>
        get() {
            val imageUrl = StringBuilder()
            val uploadBeans = mUploadAdapter!!.mData
            var coverUrl = ""
            var urls = ""
            if (uploadBeans == null || uploadBeans.isEmpty()) {
                return Pair(urls, coverUrl)
            }
            for (bean in uploadBeans) {
                if (MediaFileUtils.isVideo(bean.filePath)) {
                    coverUrl = bean.url
                    continue
                }
                imageUrl.append(bean.url).append(",")
            }
            if (imageUrl.isNotEmpty()) {
                urls = imageUrl.substring(0, imageUrl.length - 1)
            }
            return Pair(urls, coverUrl)
        }

    private fun validateForm(): Boolean {
        val questions = sceneTag
        if (TextUtils.isEmpty(questions)) {
            ToastUtils.toastMessage(
                this,
                getString(R.string.text_toast_no_choose_question),
                4
            )
            return false
        }
        if (mDescEt!!.text.toString().length > 250) {
            ToastUtils.toastMessage(
                this,
                MessageFormat.format(
                        resources
                                .getString(R.string.text_toast_feedback_desc_too_more), "250"
                ),
                4
            )
            return false
        }
        val beans = mUploadAdapter!!.mData
        if (beans != null && !beans.isEmpty()) {
            for (mediaBean in beans) {
                if (mediaBean.uploadProgress != 100) {
                    ToastUtils.toastMessage("上传中,请稍后重试")
                    return false
                }
            }
        }
        return true
    }

    private fun submitFeedback() {
        if (!validateForm()) {
            return
        }
        DialogUtils.showWaitingDialog(this, R.string.please_await)
        val map = HashMap<String, String>()
        map["a"] = "2001"
        map["aid"] = ChannelUtil.APP_KEY
        map["uid"] = LoginSession.getInstance().uid
        map["hid"] = LoginSession.getInstance().hid
        map["j"] = Build.MODEL
        map["f"] = Build.MANUFACTURER
        map["osv"] = "" + Build.VERSION.SDK_INT
        map["appv"] = "6.0.50"
        map["sdkv"] = "4.33.14"
        map["ls"] = "" + System.currentTimeMillis() / 1000
        map["et"] = sceneTag
        val languagePreferences =
                Utils.getContext().getSharedPreferences("LanguageActivity", Context.MODE_PRIVATE)
        val language = languagePreferences.getString("language", "def")
        map["language"] = language!!
        map["version"] = "1.1"
        if (!TextUtils.isEmpty(mContactEt!!.text.toString())) {
            map["pn"] = mContactEt!!.text.toString()
        }
        if (!TextUtils.isEmpty(mDescEt!!.text.toString())) {
            var context: String = mDescEt!!.text.toString()
            try {
                context = URLEncoder.encode(context, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                LePlayLog.w(TAG, e)
            }
            map["context"] = context
        }
        map["euqid"] = LoginSession.getInstance().userId
        //imageUrl, videoUrl
        val urls: Pair<String, String> = uploadedUrls
        if (!TextUtils.isEmpty(urls.first)) {
            map["images"] = urls.first
        }
        if (!TextUtils.isEmpty(urls.second)) {
            map["video"] = urls.second
        }
        val callback = LogUtil.UploadLogCallback { status, msg ->
            LePlayLog.d(TAG, "reportLog uploadLogCallback status: $status msg: $msg")
            runOnUiThread(Runnable {
                DialogUtils.dismissDialog()
                if (status == 200) {
                    ToastUtils.toastMessage(
                            this@FeedbackActivity, getString(R.string.text_toast_feedback_submit_success), 2
                    )
                    ActivityUtils.getInstance().exitAllActivitys()
                } else {
                    ToastUtils.toastMessage(
                            this@FeedbackActivity, msg,
                            4
                    )
                }
            })
        }
        LogUtil.getInstance().uploadLogs(AppUrl.FEEDBACK_URL, map, callback)
    }

    private fun showContactDialog() {
        try {
            val contactWindow = ConfirmPopupWindow(
                this, getString(R.string.text_label_feedback_contact),
                getString(R.string.text_hint_feedback_contact), true,
                null, null,
                object : ConfirmPopupWindow.ButtonEditOnclickListener {
                    override fun onCancel() {}
                    override fun onConfirm(content: String?) {
                        if (!TextUtils.isEmpty(content)) {
                            mContactEt!!.text = content
                        }
                    }
                })
            if (!TextUtils.isEmpty(mContactEt!!.text.toString().trim { it <= ' ' })) {
                contactWindow.setText(mContactEt!!.text.toString().trim { it <= ' ' })
            }
            contactWindow.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 打开媒体选择器
     */
    private fun openMediaPicker() {
        var imageSingleMaxSize = 10
        var videoSingleMaxSize = 50
        try {
            imageSingleMaxSize =
                    PreferenceUtils.getInstance().get("verify_image_size", "10")!!.toInt()
            videoSingleMaxSize =
                    PreferenceUtils.getInstance().get("verify_video_size", "50")!!.toInt()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }

        ImagePicker.getInstance()
                .setTitle("选择图片")
                .setCrop(false)
                .setShowCamera(true)
                .setShowVideo(true)
                .setShowOriginal(false)
                .setImageLoader(GlideLoader())
                .setImagePaths(selectedFilePaths)
                .setMaxCount(MAX_COUNT)
                .setCastPrivate(false)
                .setMaxImageSizeMb(imageSingleMaxSize)
                .setMaxVideoSizeMb(videoSingleMaxSize)
                .setCastToTv(false)
                .setFrom(1)
                .startFeedback(this, REQUEST_CODE_PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LePlayLog.i(
            TAG,
            "onActivityResult:requestCode" + requestCode + " resultCode:" + resultCode
        )
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PICK && resultCode == Activity.RESULT_OK) {
            val localPaths = data?.getStringArrayListExtra("selectItems")
            if (localPaths != null && !localPaths.isEmpty()) {
                // 计算新增和减少的文件
                val currentPaths = selectedFilePaths
                val toAddPaths = ArrayList(localPaths)
                toAddPaths.removeAll(currentPaths)
                val toRemovePaths = ArrayList(currentPaths)
                toRemovePaths.removeAll(localPaths)

                // 移除已删除的文件
                for (pathToRemove in toRemovePaths) {
                    val mediaBean = FeedbackUploadBean()
                    mediaBean.filePath = pathToRemove
                    mUploadAdapter!!.removeItem(mediaBean)
                }

                // 添加新增的文件
                for (newPath: String? in toAddPaths) {
                    val mediaBean = FeedbackUploadBean()
                    mediaBean.filePath = newPath
                    if (MediaFileUtils.isVideo(newPath)) {
                        mUploadAdapter!!.addItem(mediaBean, 0)
                    } else {
                        mUploadAdapter!!.addItem(mediaBean, -1)
                    }
                }
            } else {
                val beans = mUploadAdapter!!.mData
                if (beans != null) {
                    for (bean in beans) {
                        mUploadAdapter!!.removeItem(bean)
                    }
                }
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                resources.displayMetrics
        ).toInt()
    }

    override fun onDestroy() {
        if (mUploadAdapter != null) {
            mUploadAdapter!!.release()
            mUploadAdapter = null
        }
        DialogUtils.dismissDialog()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "FeedbackActivity"

        private const val REQUEST_CODE_PICK = 259

        private const val MAX_COUNT =
                6
    }
}
