package com.hpplay.happycast.activitys

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.arouter.ARouterUtils
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.common.AppUrl
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.FileUtils
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.StringUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.entity.NickNameEntity
import com.hpplay.event.LeboEvent
import com.hpplay.event.UserInfoChangeEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.CustomIconAdapter
import com.hpplay.happycast.model.entity.HeadIconBean
import com.hpplay.happycast.view.widget.MultipleItemView
import com.hpplay.helper.AgreementUrlHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.PermissionChecker
import com.hpplay.helper.PermissionHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.picturelib.decoration.GridSpacingItemDecoration
import com.hpplay.view.popupwindow.PermissionInfoWindow
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.http.UploadCallBack
import com.hpplay.waterrabbit.http.alioss.OSSHelper
import com.hpplay.waterrabbit.utils.CommonUtil
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.yalantis.ucrop.a

import io.github.belvirel.rxhttp.util.Md5Util

import java.io.File
import java.util.ArrayList

import kotlin.math.min

import org.json.JSONException
import org.json.JSONObject

class UserInfoActivity : BaseActivity() {
    private lateinit var titleTv: TextView
    private lateinit var backButton: ImageButton
    private lateinit var logoutTv: TextView
    private lateinit var userImageRl: RelativeLayout
    private lateinit var userNameRl: RelativeLayout
    private lateinit var otherLoginRl: RelativeLayout
    private lateinit var deleteAccountRl: RelativeLayout
    private lateinit var passwordSettingRl: RelativeLayout
    private lateinit var mobileView: MultipleItemView
    private lateinit var nameTv: TextView
    private lateinit var userImage: ImageView

    private val headIcons: MutableList<HeadIconBean> = ArrayList()

    private val isEnabled = true
    private val maxFileSize: Long = 5L * 1024 * 1024

    private val leftIcons: MutableList<HeadIconBean> = ArrayList()
    private val rightIcons: MutableList<HeadIconBean> = ArrayList()
    private var isLeftGroup = true
    private var currentSelectedIndex: Int = 0

    private lateinit var pickImageLauncher: ActivityResultLauncher<Intent>
    private lateinit var cropLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun initData() {
        titleTv.text = resources.getString(R.string.user_title)
        val login = SpUtils.getBoolean("is_login", false)
        if (login) {
            logoutTv.visibility = View.VISIBLE
        }
        try {
            Glide4Helper.getInstance().loadRoundImage(
                0,
                ContextCompat.getDrawable(this, R.mipmap.headsculpture_small),
                userImage,
                SpUtils.getString("head_image", ""),
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
        loadHeadIcons()
    }

    private fun loadHeadIcons() {
        CommonDataSource.getInstance().getAppResource(
            "app_user_PFP",
            object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onFail(error: String) {
                    LePlayLog.i(TAG, "show guide onFail:$error")
                }

                override fun onSuccess(data: AppReSourceDataBean?) {
                    LePlayLog.i(TAG, "getHeadIconData onSuccess:$data")
                    if (data == null || data.data.isNullOrEmpty()) {
                        LePlayLog.i(TAG, "getHeadIconData data is empty")
                        return
                    }
                    headIcons.clear()
                    for (iconData in data.data) {
                        if (!TextUtils.isEmpty(iconData.image)) {
                            headIcons.add(HeadIconBean(iconData.image))
                        }
                    }
                }
            },
        )
    }

    override fun initView() {
        StatusBarUtil.setNavigationBarColor(
            this,
            ContextCompat.getColor(this, R.color.gray_F2F3F5), true
        )
        EventReporter.getInstance().report(
            "account_userinfo",
            "个人信息页",
            "page_view",
            "view",
            null
        )
        titleTv = `$`(R.id.title_tv) as TextView
        backButton = `$`(R.id.back_ib) as ImageButton
        mobileView = `$`(R.id.mv_mobile) as MultipleItemView
        nameTv = `$`(R.id.name_tv) as TextView
        logoutTv = `$`(R.id.logout_tv) as TextView
        userImage = `$`(R.id.user_iv) as ImageView
        passwordSettingRl = `$`(R.id.passwword_setting_rl) as RelativeLayout
        userImageRl = `$`(R.id.user_image_rl) as RelativeLayout
        userNameRl = `$`(R.id.user_name_rl) as RelativeLayout
        otherLoginRl = `$`(R.id.rl_other_login) as RelativeLayout
        deleteAccountRl = `$`(R.id.delete_account) as RelativeLayout

        pickImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            onPickImageResult(result)
        }

        cropLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            onCropResult(result)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            nameTv.text = SpUtils.getString("nick_name", "")
            val mobile = SpUtils.getString("mobile", "")
            if (!TextUtils.isEmpty(mobile)) {
                mobileView.setRightText(StringUtils.hiddenPhone(mobile))
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    override fun setListener() {
        backButton.setOnClickListener(this)
        passwordSettingRl.setOnClickListener(this)
        userNameRl.setOnClickListener(this)
        userImageRl.setOnClickListener(this)
        otherLoginRl.setOnClickListener(this)
        mobileView.setOnClickListener(this)
        deleteAccountRl.setOnClickListener(this)
        logoutTv.setOnClickListener(this)
        `$`<View>(R.id.mv_user_info_export).setOnClickListener(this)
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.back_ib -> finish()

            R.id.logout_tv -> {
                showLogoutDialog()
            }

            R.id.user_image_rl -> {
                try {
                    showUserPicWindow()
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }
            }

            R.id.user_name_rl -> {
                try {
                    val bundle = Bundle()
                    bundle.putString(
                        "name",
                        SpUtils.getString(
                            "nick_name",
                            ""
                        )
                    )
                    ActivityUtils.startActivity(
                        this,
                        NickNameActivity::class.java,
                        bundle,
                        false
                    )
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }
            }

            R.id.passwword_setting_rl -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("phoneNumber", SpUtils.getString("mobile", ""))
                    bundle.putString(
                        "title",
                        resources.getString(R.string.modify_pass_word)
                    )
                    ActivityUtils.startActivity(
                        this,
                        ForgetPasswordActivity::class.java,
                        bundle,
                        false
                    )
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }
            }

            R.id.rl_other_login -> {
                ActivityUtils.startActivity(this, OtherLoginActivity::class.java, null, false)
            }

            R.id.mv_mobile -> {
                ActivityUtils.startActivity(this, ChangeBindPhoneActivity::class.java, false)
            }

            R.id.delete_account -> {
                val bundle = Bundle()
                bundle.putString("h5title", getString(R.string.delete_account))
                bundle.putString("h5url", AppUrl.H5_HELP_DELETE_ACCOUNT)
                ARouterUtils.navigation("/app/HelpH5Activity", bundle)
            }

            R.id.mv_user_info_export -> {
                val bundle = Bundle()
                bundle.putString("h5url", AgreementUrlHelper.instance.personalInfoExportUrl)
                ARouterUtils.navigation("/app/HelpH5Activity", bundle)
            }
        }
    }

    private fun onPickImageResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data != null) {
            val sourceUri = result.data!!.data
            if (sourceUri != null) {
                startCrop(sourceUri)
            }
        }
    }

    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data != null) {
            a.e(result.data!!)
            val resultUri = result.data!!.getParcelableExtra<Uri?>("com.yalantis.ucrop.OutputUri")
            if (resultUri != null) {
                val path = FileUtils.getRealPathFromUri(this@UserInfoActivity, resultUri)
                uploadUserPic(File(path))
            }
        } else if (result.resultCode == 96) {
            LePlayLog.i(TAG, "裁剪出错:" + result.resultCode)
        } else if (result.resultCode == RESULT_CANCELED) {
            LePlayLog.i(TAG, "裁剪取消")
            // 用户取消了裁剪，重新打开图集
            launchImagePicker()
        }
    }

    inner class UserPicWindow(context: Context) : PopupWindow(context) {
        private val adapter: CustomIconAdapter

        private fun setWindowAlpha(alpha: Float) {
            val lp = this@UserInfoActivity.window.attributes
            lp.alpha = alpha
            this@UserInfoActivity.window.attributes = lp
        }

        private fun fillIconGroups() {
            leftIcons.clear()
            rightIcons.clear()
            val total = headIcons.size
            val middle = (total + 1) / 2 // 左边多放一个（如7->左4、右3）
            for (i in 0..<min(middle, total)) leftIcons.add(headIcons[i])
            for (i in middle..<total) rightIcons.add(headIcons[i])
        }

        private fun toggleGroup() {
            isLeftGroup = !isLeftGroup
            if (isLeftGroup) {
                adapter.setIcons(leftIcons)
            } else {
                adapter.setIcons(rightIcons)
            }
            currentSelectedIndex = -1
        }

        override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
            super.showAtLocation(parent, gravity, x, y)
            setWindowAlpha(0.6f)
        }

        init {
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.setBackgroundDrawable(ColorDrawable())
            this.isOutsideTouchable = true
            this.isFocusable = true
            val view =
                LayoutInflater.from(context).inflate(R.layout.user_pic_window, null, false)
            val ok = view.findViewById<TextView>(R.id.tv_ok)!!
            val choosePhoto = view.findViewById<TextView>(R.id.tv_choose_photo)!!
            val closePhoto = view.findViewById<ImageView>(R.id.iv_close)!!

            val mRecyclerView = view.findViewById<RecyclerView>(R.id.recycler_head)!!
            mRecyclerView.setLayoutManager(GridLayoutManager(context, 3))
            val spacing = (context.resources.displayMetrics.density * 16).toInt()
            mRecyclerView.addItemDecoration(GridSpacingItemDecoration(3, spacing, true))
            val tvSwitchGroup = view.findViewById<TextView>(R.id.tv_switch_group)!!
            fillIconGroups()
            //唯一一个adapter
            adapter = CustomIconAdapter()
            if (!leftIcons.isEmpty()) {
                ok.setVisibility(View.VISIBLE)
            }
            adapter.setIcons(leftIcons)
            mRecyclerView.setAdapter(adapter)
            adapter.setItemClickListener(object : CustomIconAdapter.IconItemClickListener {
                override fun onItemClick(position: Int) {
                    currentSelectedIndex = position
                }
            })
            closePhoto.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
            ok.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (currentSelectedIndex >= 0) {
                        val currentList = if (isLeftGroup) leftIcons else rightIcons
                        if (currentSelectedIndex < currentList.size) {
                            val picUrl = currentList[currentSelectedIndex].onlineIconUrl
                            updateUserPic(picUrl)
                        }
                    }
                    dismiss()
                }
            })
            choosePhoto.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (PermissionChecker.checkMediaPermission(this@UserInfoActivity)) {
                        launchImagePicker()
                        return
                    }
                    val permissions = PermissionChecker.getMediaPermissions()
                    var permissionWindow: PermissionInfoWindow? = null
                    PermissionHelper.with(this@UserInfoActivity)
                        .permission(*permissions)
                        .onStart {
                            permissionWindow = PermissionInfoWindow(
                                this@UserInfoActivity, permissions[0]
                            )
                            permissionWindow!!.showWithDelay(
                                this@UserInfoActivity.getWindow().decorView,
                                Gravity.TOP,
                                0, 0,
                                300
                            )
                        }
                        .onFinish { grantedPermissions ->
                            if (PermissionChecker.checkMediaPermission(this@UserInfoActivity)) {
                                launchImagePicker()
                            } else if (permissionWindow == null || !permissionWindow!!.isShowing()) {
                                CommonUtil.showAlbumPermissionDeniedDialog(
                                    this@UserInfoActivity,
                                ) {
                                    if (PermissionChecker.checkMediaPermission(this@UserInfoActivity)) {
                                        launchImagePicker()
                                    }
                                }
                            }
                            if (permissionWindow != null) {
                                permissionWindow!!.dismiss()
                            }
                        }
                        .start()
                    dismiss()
                }
            })

            if (tvSwitchGroup != null) {
                if (!rightIcons.isEmpty()) {
                    tvSwitchGroup.visibility = View.VISIBLE
                    tvSwitchGroup.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            toggleGroup()
                        }
                    })
                }
            }
            contentView = view
            // PopupWindow关闭时恢复透明度
            this.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    setWindowAlpha(1.0f)
                }
            })
        }
    }

    private fun launchImagePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setType("image/*")
        pickImageLauncher.launch(intent)
    }

    private fun updateUserPic(picUrl: String?) {
        LePlayLog.i(TAG, "setUserPic:$picUrl")
        if (!NetWorkUtils.isAvailable(this)) {
            try {
                ToastUtils.toastMessage(
                    this,
                    resources.getString(R.string.no_network_web_ex),
                    7
                )
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
            return
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("icon", picUrl)
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
        try {
            val userName = SpUtils.getString("user_name", "")
            val parameter = AsyncHttpParameter(
                AppUrl.EDIT_USER + SpUtils.getString("token", "") + "/username/" + userName,
                jsonObject.toString()
            )
            parameter.`in`.requestMethod = 1
            parameter.`in`.connectTimeout = 5000
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback(
                "setUserPic",
                parameter,
                object : AsyncHttpRequestListener {
                    override fun onRequestResult(result: AsyncHttpParameter?) {
                        try {
                            DialogUtils.dismissDialog()
                            LePlayLog.i(TAG, "jsonObject result:${result!!.out.result}")
                            val baseResult = Utils.parseResult(
                                parameter,
                                NickNameEntity::class.java
                            )
                            if (baseResult != null) {
                                if (baseResult.isSuccess) {
                                    ToastUtils.toastMessage(
                                        this@UserInfoActivity,
                                        resources.getString(R.string.setting_success),
                                        6
                                    )
                                    SpUtils.putString(
                                        "head_image",
                                        baseResult.data.icon
                                    )
                                    Glide4Helper.getInstance().loadImageNormal(
                                        userImage, baseResult.data.icon
                                    )
                                    LeboEvent.getDefault().post(UserInfoChangeEvent())
                                } else {
                                    ToastUtils.toastMessage(baseResult.message)
                                }
                            } else {
                                ToastUtils.toastMessage("修改头像失败!")
                            }
                        } catch (e: Exception) {
                            LePlayLog.w(TAG, e)
                        }
                    }
                })
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun showLogoutDialog() {
        try {
            LePlayLog.i(TAG, "showQuitWindow")
            if (Utils.isLiving(this)) {
                ConfirmDialog(
                    this,
                    "是否退出登录？",
                    "再次使用相关功能需重新登录",
                    "退出登录",
                    getString(R.string.cancel),
                    object : ConfirmDialog.ButtonOnclickListener {
                        override fun onCancel() {
                        }

                        override fun onOk() {
                            logout2(applicationContext)
                            this@UserInfoActivity.finish()
                        }
                    }).show()
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun showUserPicWindow() {
        try {
            LePlayLog.i(TAG, "showUserPicWindow")
            if (Utils.isLiving(this)) {
                val userPicWindow = UserPicWindow(this)
                userPicWindow.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    private fun startCrop(sourceUri: Uri) {
        // 创建输出文件
        val outputFile = File(externalCacheDir, "cropped_" + System.currentTimeMillis() + ".jpg")
        val destinationUri = FileProvider.getUriForFile(
            this@UserInfoActivity,
            this@UserInfoActivity.applicationContext.getPackageName() + ".provider",
            outputFile
        )
        val intent = Intent(this@UserInfoActivity, PhotoCropActivity::class.java)
        intent.putExtra("sourceUri", sourceUri)
        intent.putExtra("destinationUri", destinationUri)
        cropLauncher.launch(intent)
    }

    private fun uploadUserPic(file: File?) {
        if (file != null && file.exists()) {
            var imageSize: Long = 0
            try {
                imageSize = com.hpplay.common.logcollector.utils.FileUtils.getFileSize(file)
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
            if (imageSize > maxFileSize) {
                ToastUtils.toastMessage("图片超过5M!")
                return
            }
            if (!NetWorkUtils.isAvailable(this)) {
                try {
                    ToastUtils.toastMessage(
                        this,
                        resources.getString(R.string.no_network_web_ex),
                        7
                    )
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }
                return
            }
            DialogUtils.showWaitingDialog(this, R.string.please_await)
            AsyncManager.getInstance("APP").exeRunnable("uploadImage", object : Runnable {
                override fun run() {
                    val fileType = FileUtils.getFileExtension(file)
                    var fileExtension: String? = ""
                    if (!TextUtils.isEmpty(fileType)) {
                        fileExtension = ".$fileType"
                    }
                    val userId = SpUtils.getString("user_id", "")
                    val fileName = userId + "_" + System.currentTimeMillis() + fileExtension
                    val fileMd5 = Md5Util.getMD5(file)
                    OSSHelper.multipartUpload2(
                        "user/profilePhoto/",
                        fileMd5,
                        fileName,
                        file.getAbsolutePath(),
                        fileMd5,
                        15000,
                        object : UploadCallBack {
                            override fun onProgress(id: String, currentSize: Long, totalSize: Long) {
                            }

                            override fun onSuccess(id: String, fId: String, url: String, fileName: String, eTag: String?) {
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        updateUserPic(url)
                                    }
                                })
                            }

                            override fun onFailure(id: String, code: String?, msg: String?) {
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        DialogUtils.dismissDialog()
                                        ToastUtils.toastMessage("上传头像失败")
                                    }
                                })
                            }
                        })
                }
            }, null)
        } else {
            LePlayLog.w(TAG, "上传文件不存在: " + if (file != null) file.absolutePath else "null")
        }
    }

    companion object {
        private const val TAG = "UserInfoActivity"

        @JvmStatic
        fun logout2(context: Context) {
            try {
                LegacyAuth.markLoggedOut()
            } catch (t: Throwable) {
                LePlayLog.w(TAG, t)
                SpUtils.putBoolean("is_login", false)
                SpUtils.putString("token", "")
                SpUtils.putString("user_id", "")
            }
            try {
                DeviceCacheManager.getInstance().clearCollections()
                DeviceCacheManager.getInstance().getCollectDevices()
                VerificationHelperFactory.getInstance()
                    .logout(context, true)
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
            val token = SpUtils.getString("token", "")
            val appkey: String = ChannelUtil.APP_KEY
            val requestUrl = AppUrl.LOGIN_OUT
            val jsonObject = JSONObject()
            try {
                jsonObject.put("appid", appkey)
                jsonObject.put("token", token)
                jsonObject.put("deviceInfo", StringUtils.getDeviceInfoExtra(false))
            } catch (e: JSONException) {
                LePlayLog.w(TAG, e)
            }
            LePlayLog.i(TAG, "log out request url=$requestUrl")
            val parameter = AsyncHttpParameter(requestUrl, jsonObject.toString())
            parameter.`in`.requestMethod = 1
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback(
                "logOut",
                parameter,
                object : AsyncHttpRequestListener {
                    override fun onRequestResult(parameter: AsyncHttpParameter?) {
                        LePlayLog.i(TAG, "log out api done, result=${parameter != null}")
                    }
                })
        }
    }
}
