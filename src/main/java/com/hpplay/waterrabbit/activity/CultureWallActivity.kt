/*
 * Shows a two-column grid of wall entries loaded from the server and a reverse-ordered list of
 * file uploads, and lets the user add, open, rename and delete entries. Files come from pickers
 * (activity results), the chooser paths in chooseFile, or a shared-file event, and are passed to
 * viewModel.uploadFile. Upload progress then arrives as DeskFileBean events in
 * updateUploadProgress, which updates mFileList and, once a file is uploaded, creates a wall entry
 * through createCultureWell (documents first go through WpsHelper.getWpsUrl). Server calls go
 * through the view model, with success and failure handlers attached via observeState. The
 * activity registers on the LeboEvent bus in onCreate and unregisters in onDestroy.
 */
package com.hpplay.waterrabbit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbetro.filepicker.model.EssFile
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.DesityUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.LogoutEvent
import com.hpplay.view.utils.GridSpaceItemDecoration
import com.hpplay.view.utils.MyGridLayoutManager
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.adapter.CultureFileUploadAdapter
import com.hpplay.waterrabbit.adapter.CultureWallAdapter
import com.hpplay.waterrabbit.base.BaseMvvmActivity
import com.hpplay.waterrabbit.bean.CultureWallBeanListData
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.ShareLinkBean
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.databinding.ActivityCultureWallBinding
import com.hpplay.waterrabbit.event.WechatFileEvent
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.http.alioss.OSSUtils
import com.hpplay.waterrabbit.http.wps.WpsHelper
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.dialog.EditTextDialog
import com.hpplay.waterrabbit.view.popupwindow.ChooseFilePopupWindow
import com.hpplay.waterrabbit.view.popupwindow.OperateCultureWallPopupWindow
import com.hpplay.waterrabbit.viewmodel.CultureWellViewModel
import com.hpplay.waterrabbit.vm.observeState
import com.hpplay.waterrabbit.bean.fileType
import com.hpplay.waterrabbit.bean.isDoc

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * 文化墙
 */
class CultureWallActivity : BaseMvvmActivity<CultureWellViewModel>(),
    EasyPermissions.PermissionCallbacks {
    internal val TAG = "CultureWallActivity"
    internal lateinit var mBinding: ActivityCultureWallBinding
    internal lateinit var mCultureWallAdapter: CultureWallAdapter
    /**
     * Upload rows shared with mFileUploadAdapter; a CopyOnWriteArrayList iterates over a snapshot,
     * so the update loops in updateUploadProgress do not throw if rows are added while they run.
     */
    private val mFileList = CopyOnWriteArrayList<DeskFileBean>()
    /**
     * Backing list of mCultureWallAdapter; click handlers index it by adapter position, so it must
     * stay in step with what the adapter shows.
     */
    private val mCultureWallList = ArrayList<CultureWallBeanListData>()
    private lateinit var mFileUploadAdapter: CultureFileUploadAdapter
    override fun useDart(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCultureWallBinding.inflate(layoutInflater)
        StatusBarUtil.transparentStatusBar(this, mBinding.titleBar)
        // Registration comes before any picker or upload can start, so progress events posted
        // later reach updateUploadProgress.
        LeboEvent.getDefault().register(this)
        setContentView(mBinding.root)
        // Same photo-picker call as chooseFile style 2.
        mBinding.createNewBtn.setOnClickListener {
            DiscussTools.INSTANCE.pickPhoto(this,false)
        }
        mBinding.backIb.setOnClickListener {
            finish()
        }
        mFileUploadAdapter = CultureFileUploadAdapter(this, mFileList)
        mFileUploadAdapter.setOnItemClickListener(object : CultureFileUploadAdapter.ItemClickListener {
            // Retries by uploading the row's local path again with its stored fileType; the
            // outcome arrives as new progress events.
            override fun onRetry(info: DeskFileBean) {
                viewModel.uploadFile(File(info.localUrl),info.fileType)
            }
        })
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        // With reverseLayout, position 0 is drawn at the bottom and rows appended to mFileList
        // stack upward.
        manager.reverseLayout = true
        mBinding.fileRecycleView.layoutManager = manager
        mBinding.fileRecycleView.adapter = mFileUploadAdapter

        mCultureWallAdapter = CultureWallAdapter(this, mCultureWallList)
        mBinding.culturalWallRecycleView.adapter = mCultureWallAdapter
        val manager1 = MyGridLayoutManager(this, 2)
        // The span count of 2 here must match the 2 columns of manager1, or spacing will be
        // computed for the wrong column count. Both gaps are converted from dp to px for the
        // current screen density.
        mBinding.culturalWallRecycleView.addItemDecoration(
            GridSpaceItemDecoration(
                2,
                DesityUtils.dip2px(this, 22f),
                DesityUtils.dip2px(this, 16f)
            )
        )
        mBinding.culturalWallRecycleView.layoutManager = manager1
        mCultureWallAdapter.setOnItemClickListener(object : CultureWallAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val item = mCultureWallList[position]
                // The item is wrapped in an AtomicReference so it can be handed to the HTTP
                // callback object.
                val itemRef = AtomicReference<CultureWallBeanListData?>(item)
                // Only entries of type "6" with a non-empty etag make the POST, with the etag
                // appended to the URL as the eTags query value; every other entry, including type
                // "6" with an empty or null etag, opens the preview with its title and
                // originFileName.
                if(item.type=="6"&&!TextUtils.isEmpty(item.etag)){
                    HttpTool.httpPost(this@CultureWallActivity,AppUrl.URL_ETAG_URL+"eTags="+item.etag,null,TAG,CultureWallActivityOnCreateOnItemClickClosure4x1(this@CultureWallActivity,itemRef))
                }else{
                    toH5(item.title, item.originFileName)
                }
                val jsonObject = JSONObject()
                jsonObject.put("action_session_id", item.id)
            }

            override fun onItemLongClick(position: Int) {
                operate(mCultureWallList[position])
            }

        })
        refreshData()
    }

    /**
     * Passes the display name under "fName" and the file address under "url" to
     * FilePreviewActivity.
     */
    internal fun toH5(fileName: String?, url: String?) {
        val bundle = Bundle()
        bundle.putString("fName", fileName)
        bundle.putString("url", url)
        ActivityUtils.startActivity(this,
            FilePreviewActivity::class.java,
            bundle,
            false)
    }

    /**
     * 长按弹出操作菜单
     */
    private fun operate(data: CultureWallBeanListData) {
        try {
            val operateCultureWallWindow =
                OperateCultureWallPopupWindow(this@CultureWallActivity)
            //显示在中间
            operateCultureWallWindow.showAtLocation(
                window.decorView,
                Gravity.CENTER, 0, 0
            )
            operateCultureWallWindow.backgroundAlpha(0.6f)
            // The popup reports 1 for rename and 2 for delete; any other value is ignored.
            // Exceptions from building or showing the popup are logged as warnings, not rethrown.
            operateCultureWallWindow.setOperateCultureWallPopupWindowCallback(object :
                OperateCultureWallPopupWindow.OperateCultureWallPopupWindowCallback {
                override fun onCallback(type: Int) {
                    when (type) {
                        //重命名
                        1 -> {
                            editName(data)
                        }
                        //删除
                        2 -> {
                            delete(data)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 删除文化墙
     */
    private fun delete(data: CultureWallBeanListData) {
        try {
            var confirmDialog = ConfirmDialog(
                this@CultureWallActivity,
                Utils.getContext().getString(R.string.confirm_delete_culture_wall),
                Utils.getContext().getString(R.string.confirm_use),
                Utils.getContext().getString(R.string.cancel),
                object : ConfirmDialog.ButtonOnclickListener {
                    // Deletion runs only after confirmation; cancelling leaves the entry
                    // untouched.
                    override fun onOk() {
                        //确认使用之后
                        doDelete(data)
                    }

                    override fun onCancel() {

                    }
                })
            confirmDialog.show()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }
    private fun doDelete(item: CultureWallBeanListData) {
        // The entry id is appended as a path segment, e.g. id 42 gives REMOVE_CULTURE_WALL +
        // "/42".
        val url = AppUrl.REMOVE_CULTURE_WALL + "/" + item.id
        viewModel.deleteOrUpdateCultureWall(url).observeState(this) {
            onSuccess(CultureWallActivityDoDeleteClosure1x1(this@CultureWallActivity))
            onFailure(CultureWallActivityDoDeleteClosure1x2(this@CultureWallActivity))
        }
    }

    private fun doEdit(item: CultureWallBeanListData, title: String) {
        // Uses the same view-model call as doDelete, but with a body whose only field is the new
        // title; the target URL comes from MODIFY_CULTURE_WALL.
        val url = AppUrl.MODIFY_CULTURE_WALL + "/" + item.id
        val paramsMap: HashMap<String, Any> = HashMap<String, Any>()
        paramsMap["title"] = title
        viewModel.deleteOrUpdateCultureWall(url, paramsMap).observeState(this) {
            onSuccess(CultureWallActivityDoEditClosure1x1(this@CultureWallActivity))
            onFailure(CultureWallActivityDoEditClosure1x2(this@CultureWallActivity))
        }
    }

    private fun editName(data: CultureWallBeanListData) {
        // The dialog is prefilled with the current title; the text the user enters is passed to
        // doEdit.
        val rename =
            EditTextDialog(
                this,
                Utils.getContext().getString(R.string.edit_culture_wall_name),
                data.title
            )
        rename.handleCallback {
            doEdit(data, it)
        }
        rename.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.i(TAG, "onActivityResult requestCode $requestCode")
        // Cancelled or failed picks are ignored. Each picked file is uploaded separately, so one
        // pick of three files starts three uploads and three rows of progress events.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //打开文档回调
                100 -> {
                    // Documents come back as EssFile objects; their upload type is derived from
                    // each file name by fileType.
                    val docs = data?.getParcelableArrayListExtra<EssFile>("extra_result_selection")
                    if (docs != null && docs.size > 0) {
                        for (file in docs) {
                            viewModel.uploadFile(file.file,fileType(file.name))
                        }
                    }
                }
                //打开图片回调
                200 -> {
                    // This result carries plain path strings, and every one is uploaded with the
                    // fixed type "6", the same value createCultureWell maps to the "lebosecurity"
                    // bucket.
                    val chatFiles = data?.getStringArrayListExtra("selectItems")
                    if (chatFiles != null && chatFiles.size > 0) {
                        for (file in chatFiles) {
                            viewModel.uploadFile(File(file),"6")
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            123 -> {
                // After a grant, request code 123 reopens the photo picker and 321 the document
                // picker; other codes do nothing.
                DiscussTools.INSTANCE.pickPhoto(this)
            }
            321 -> {
                DiscussTools.INSTANCE.pickDoc(this)
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog appears only when a permission was permanently denied, since the
        // system will no longer prompt for it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    /**
     * 选择文件PopupWindow
     */
    private fun showChooseFilePopupWindow() {
        try {
            val chooseFileWindow = ChooseFilePopupWindow(this@CultureWallActivity)
            //显示在中间
            chooseFileWindow.showAtLocation(
                window.decorView,
                Gravity.CENTER, 0, 0
            )
            chooseFileWindow.backgroundAlpha(0.6f)
            // The callback object receives both the popup and this activity.
            chooseFileWindow.handleCallback(CultureWallActivityShowChooseFilePopupWindowClosure(chooseFileWindow, this))
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Style defaults to 0 (document picker); null or any value other than 0, 1 or 2 does nothing.
     */
    fun chooseFile(style: Int? = 0) {
        Logger.i(TAG, "pickDoc,style:$style")
        when (style) {
            //本地文件
            0 -> {
                DiscussTools.INSTANCE.pickDoc(this)
            }
            //微信文件
            1 -> {
                WpsHelper.chooseWxFile(this)
            }

            //相册
            2 -> {
                DiscussTools.INSTANCE.pickPhoto(this,false)
            }
        }
    }
    /**
     * 请求文件数据回调
     */
    @LeboSubscribe
    fun updateUploadProgress(bean: DeskFileBean) {
        // bean.type drives the upload row state: 1 adds a new row, 2 updates progress, 3 marks it
        // uploaded and creates the wall entry, and any other value only updates the row's type.
        when (bean.type) {
            1 -> {
                mFileList.add(bean)
                // The new row is appended, and the whole range is then refreshed rather than a
                // single insertion.
                mFileUploadAdapter.notifyItemRangeChanged(0, mFileUploadAdapter.itemCount)
            }
            2 -> {
                mFileUploadAdapter.updateProgress(bean)
            }
            /**
             * 文件上传成功，提交服务器或者第三方服务申请预览地址
             */
            3 -> {
                Logger.i(TAG, "updateUploadProgress,TYPE_UPLOADED,data: $bean")
                //如果上传的文件更新一下本地状态
                for (item in mFileList) {
                    // Matching is by id; if several rows share the id, each one is updated and
                    // each triggers a full refresh.
                    if (item.id == bean.id) {
                        item.type = bean.type
                        mFileUploadAdapter.notifyItemRangeChanged(0, mFileUploadAdapter.itemCount)
                    }
                }
                // Non-document uploads create the entry straight away; documents first get a
                // preview address from WpsHelper.getWpsUrl, whose callback receives this bean.
                if(!isDoc(bean.fileType)){
                    createCultureWell(bean)
                }else{
                    WpsHelper.getWpsUrl(
                        bean.id,
                        bean.fileLength,
                        bean.fileUrl,
                        bean.fileName,
                        OSSUtils.getSuffixName(bean.fileName),
                        0, CultureWallActivityUpdateUploadProgressClosure2(bean,this), ""
                    )
                }
            }
            else -> {
                // 其他状态只更新本地状态
                for (item in mFileList) {
                    if (item.id == bean.id) {
                        item.type = bean.type
                        mFileUploadAdapter.notifyItemRangeChanged(0, mFileUploadAdapter.itemCount)
                    }
                }
            }
        }
    }

    /**
     * 创建文化墙
     */
    internal fun createCultureWell(bean: DeskFileBean){
        val paramsMap = HashMap<String, Any>()
        // Null fields are left out of the request rather than sent as null. The uploaded address
        // is sent as originFileName, and the file name is sent as both ossFileName and title.
        bean.etag?.let {
            paramsMap["etag"] = it
        }
        bean.fileUrl?.let{
            paramsMap["originFileName"] = it
        }
        bean.fileName?.let{
            paramsMap["ossFileName"] = it
            paramsMap["title"] = it
        }
        // TextUtils.isEmpty covers both null and "", so a missing type is derived from the file
        // name and written back into the bean. If fileName is also null, fileType stays null and
        // no "type" key is sent.
        if(TextUtils.isEmpty(bean.fileType)){

            bean.fileType = bean.fileName?.let { fileType(it) }
        }
        bean.fileType?.let {
            paramsMap["type"] = it
        }
        // Only type "6" gets "lebosecurity"; every other type, including null, gets
        // "filesecurity".
        if(bean.fileType=="6"){
            paramsMap["bucket"] = "lebosecurity"
        }else{
            paramsMap["bucket"] = "filesecurity"
        }
        viewModel.creteCultureWall(paramsMap).observeState(this){
            onSuccess(CultureWallActivityCreateCultureWellClosure6x1(this@CultureWallActivity))
            onFailure(CultureWallActivityCreateCultureWellClosure6x2(this@CultureWallActivity))
        }
    }
    /**
     * 刷新数据
     */
    internal fun refreshData(){
        // Always requests page 1 with size 10, so at most the first ten entries are loaded; there
        // is no paging beyond that here.
        val paramsMap = HashMap<String, Any>()
        paramsMap["current"] = 1
        paramsMap["size"] = 10
        viewModel.getCultureWall(paramsMap).observeState(this){
            onSuccess(CultureWallActivityRefreshDataClosure1x1(this@CultureWallActivity))
            onFailure(CultureWallActivityRefreshDataClosure1x2(this@CultureWallActivity))
        }
    }

    @LeboSubscribe
    fun onEvent(event: LogoutEvent) {
        // Only type 1 closes the screen; other logout event types are ignored.
        if (event.type == 1) {
            Logger.i(TAG, "account is kicked")
            finish()
        }
    }

    /**
     * wps打开微信文件回调
     */
    @LeboSubscribe
    fun onChooseWxChatFile(wechatFileEvent: WechatFileEvent) {
        // Only the first element of the list is used, and it is cast to ShareLinkBean, so an
        // element of another type throws ClassCastException.
        if (wechatFileEvent.list.size > 0) {
            var bean = DeskFileBean();
            bean.id = (wechatFileEvent.list[0] as ShareLinkBean).id
            bean.fileName = (wechatFileEvent.list[0] as ShareLinkBean).name
            bean.fileUrl = (wechatFileEvent.list[0] as ShareLinkBean).url
            // Posting with type 3 sends the bean back through the bus into updateUploadProgress's
            // uploaded branch. That branch updates no row, since this bean was never added to
            // mFileList by a type 1 event.
            bean.type = 3
            LeboEvent.getDefault().post(bean)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so bus events are no longer delivered to this
        // activity after it is destroyed.
        LeboEvent.getDefault().unRegister(this)
    }
}
