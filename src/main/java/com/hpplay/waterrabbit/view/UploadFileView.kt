/*
 * Shows a list of files being uploaded and runs each upload on its own background thread through
 * OSSHelper.multipartUpload. Every upload event is turned into a DeskFileBean with a status code
 * and posted to the UI thread by updateUploadProgress. The codes are 1 for added, 2 for in
 * progress, 3 for done and 4 for failed. That method edits mList, which the adapter shares, and
 * calls onUploadOver once no row is left in state 1 or 2. After a successful upload, document
 * files add a share link, either directly or through the WPS save endpoint, and photos have their
 * eTag resolved into urlMap.
 */
package com.hpplay.waterrabbit.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbetro.filepicker.model.EssFile
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.ShareLinkBean
import com.hpplay.picturelib.entity.LocalMedia
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.adapter.UploadFileAdapter
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.DocFileBean
import com.hpplay.waterrabbit.bean.ProgressBean
import com.hpplay.waterrabbit.bean.fileType
import com.hpplay.waterrabbit.bean.getSecurityType
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.http.UploadCallBack
import com.hpplay.waterrabbit.http.alioss.OSSHelper
import com.hpplay.waterrabbit.http.alioss.OSSUtils
import io.github.belvirel.rxhttp.util.Md5Util
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class UploadFileView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mCallback: Callback? = null

    /**
     * Same list instance the adapter renders, and it is mutated only on the UI thread. The
     * copy-on-write list lets the count getters iterate it without a
     * ConcurrentModificationException.
     */
    private val mList = CopyOnWriteArrayList<DeskFileBean>()
    /**
     * Filled after document uploads succeed. The linkList getter hands out this same instance, not
     * a copy.
     */
    private val mLinkList = ArrayList<ShareLinkBean>()
    /**
     * Maps a local file path to the first URL returned for that file's eTag.
     */
    private val mUrlMap = HashMap<String, String>()
    private var uploadFileAdapter: UploadFileAdapter

    internal fun addLinkFile(fileId: String, fileName: String, fileUrl: String, etag: String?) {
        val linkBean = ShareLinkBean(fileId, fileName, fileUrl, etag)
        mLinkList.add(linkBean)
    }

    /**
     * The eTag is appended to the request URL rather than sent as a body. A null or empty result,
     * or a failure, is only logged, so urlMap may have no entry for the key.
     */
    internal fun getUrlByTag(key: String, etag: String) {
        HttpTool.httpPost(
            WrApplication.getApplication().applicationContext,
            AppUrl.URL_ETAG_URL + "eTags=" + etag,
            null,
            TAG,
            object : HttpCallBack<List<String>?>() {
                override fun onSuccess(result: List<String>?) {
                    LePlayLog.i(TAG, "getPhotoEtagUrl,success: $result")
                    if (result == null || result.isEmpty()) {
                        return
                    }
                    mUrlMap[key] = result[0]
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "getPhotoEtagUrl,onFailure code:$code,msg:$msg")
                }
            })
    }

    internal fun getWpsUrl(
        fId: String,
        length: Long,
        originUrl: String,
        orgname: String,
        fileSuffix: String,
        type: Int,
        eTag: String
    ) { //保存文件到wps服务器，获取wps浏览地址
        // Only a non-null url in the reply adds a link; otherwise the document gets no entry in
        // linkList.
        val params = java.util.HashMap<String, Any>()
        params["etag"] = eTag
        params["fileid"] = fId
        params["length"] = length
        params["originUrl"] = originUrl
        params["orgname"] = orgname
        params["fileSuffix"] = fileSuffix
        params["type"] = type
        HttpTool.httpPost(
            WrApplication.getApplication().applicationContext,
            AppUrl.SAVE_FILE_TO_WPS,
            params,
            null,
            object : HttpCallBack<DocFileBean?>() {
                override fun onSuccess(result: DocFileBean?) {
                    LePlayLog.i(TAG, "getWpsUrl onSuccess:" + result?.url)
                    val url = result?.url ?: return
                    addLinkFile(fId, orgname, url, eTag)
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "getWpsUrl onFailure,code:$code,msg:$msg")
                }
            })
    }

    /**
     * 通知上传失败
     *
     * @param fId
     */
    internal fun notifyUploadFailed(fId: String) {
        // Marks the row with this id as failed (type 4), which removes it from uploadingCount.
        if (TextUtils.isEmpty(fId)) return
        val uploadInfo = DeskFileBean()
        uploadInfo.id = fId
        uploadInfo.type = 4
        val progressBean = ProgressBean(fId, -1, 1)
        uploadInfo.progressBean = progressBean
        updateUploadProgress(uploadInfo)
    }

    private fun notifyUploadStart(file: File): String? {
        if (file.exists() && file.canRead()) {
            // The id hashes the path plus the current time, so uploading the same file twice, for
            // example by retry, gives two distinct rows.
            val md5 = Md5Util.getMD5(file.absolutePath + System.currentTimeMillis())
            val uploadInfo = DeskFileBean()
            uploadInfo.id = md5
            uploadInfo.fileName = file.name
            uploadInfo.localUrl = file.absolutePath
            //为1表示刚加入的文件信息，未有任何上传相关数据
            uploadInfo.type = 1
            uploadInfo.fileType = fileType(file.name)
            uploadInfo.fileId = md5
            val progressBean = ProgressBean(md5, 0, 100)
            uploadInfo.progressBean = progressBean
            updateUploadProgress(uploadInfo)
            return md5
        } else {
            LePlayLog.w("Md5Util", "File unavailable: " + file.absolutePath)
        }
        return null
    }


    /**
     * 通知上传成功
     *
     * @param fId
     */
    internal fun notifyUploaded(fId: String) {
        // Sets the row to type 3. Only the type is copied onto the stored row, not this progress
        // bean.
        if (TextUtils.isEmpty(fId)) return
        val uploadInfo = DeskFileBean()
        uploadInfo.id = fId
        uploadInfo.type = 3
        //置已传输的百分比
        val progressBean = ProgressBean(fId, 100, 100)
        uploadInfo.progressBean = progressBean
        updateUploadProgress(uploadInfo)
    }

    /**
     * 通知上传上度
     *
     * @param fId
     * @param progressValue
     * @param total
     */
    internal fun notifyUploading(fId: String, progressValue: Long, total: Long) {
        // Progress beans are passed only to the adapter, and the stored row keeps type 1 until it
        // reaches 3 or 4.
        if (TextUtils.isEmpty(fId)) return
        val uploadBean = DeskFileBean()
        uploadBean.id = fId
        uploadBean.type = 2
        val progressBean =
            ProgressBean(fId, progressValue.toInt(), total.toInt())
        LePlayLog.i(TAG, "notifyUploading=" + progressBean.percent)
        // A full transfer, for example 5000000 of 5000000, is shown as 99 of 100, so the row looks
        // complete only after onSuccess calls notifyUploaded.
        if (progressBean.percent == 100) {
            //禁止100
            progressBean.progress = 99
            progressBean.total = 100
        }
        uploadBean.progressBean = progressBean
        updateUploadProgress(uploadBean)
    }

    /**
     * 更新上传进度，用于RecycleView的刷新
     *
     * @param bean
     */
    private fun updateUploadProgress(bean: DeskFileBean) {
        (context as Activity).runOnUiThread(Runnable {
            // The context is cast to Activity, so the view must be hosted with an Activity
            // context. Running here on the UI thread serialises every mList change and adapter
            // notification.
            when (bean.type) {
                1 -> {
                    // New rows are appended, and with reverseLayout the newest one appears at the
                    // top. The early return skips the completion check, since a new row is pending
                    // anyway.
                    mList.add(bean)
                    uploadFileAdapter.notifyItemRangeChanged(0, uploadFileAdapter.itemCount)
                    return@Runnable
                }

                2 -> {
                    //更新进度条
                    uploadFileAdapter.updateProgress(bean)
                    return@Runnable
                }

                else -> {
                    // Types 3 and 4 update the row whose id matches. An unknown id changes nothing
                    // but still reaches the check below.
                    for (info in mList) {
                        if (info.id == bean.id) {
                            info.type = bean.type
                            uploadFileAdapter.notifyItemRangeChanged(0, uploadFileAdapter.itemCount)
                        }
                    }
                }
            }


            // Fires on every terminal event that leaves nothing pending. For example, with two
            // files the first success leaves a count of 1 and no callback, and the second success
            // brings it to 0 and fires it.
            if (uploadingCount <= 0) mCallback?.onUploadOver()

        })
    }

    /**
     * 统计所有等待和上传中状态的个数
     *
     * @return
     */
    val uploadingCount: Int
        get() {
            // Counts rows still in state 1 or 2. In this class they leave those states only
            // through notifyUploaded or notifyUploadFailed.
            var count = 0
            for (info in mList) {
                if (info.type == 1 || info.type == 2) {
                    count += 1
                }
            }
            return count
        }

    /**
     * 统计所有失败状态的个数
     *
     * @return
     */
    val uploadFailedCount: Int
        get() {
            var count = 0
            for (info in mList) {
                if (info.type == 4) {
                    count += 1
                }
            }
            return count
        }

    init {
        View.inflate(context, R.layout.upload_file_layout, this)
        val mRecyclerView = rootView.findViewById<RecyclerView>(R.id.upload_file_recycle)!!
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        linearLayoutManager.reverseLayout = true
        mRecyclerView.layoutManager = linearLayoutManager
        uploadFileAdapter = UploadFileAdapter(context, mList)
        // A retry runs a full new upload with a fresh id and row. The !! throws if the adapter
        // passes a null flag.
        uploadFileAdapter.handleRetryCallback { file, isDocFile ->
            uploadFile(file, isDocFile!!)
        }
        uploadFileAdapter.setOnItemClickListener(object : UploadFileAdapter.ItemClickListener {
            override fun onItemClick(info: DeskFileBean, position: Int) {

            }

            // Removing a row can leave nothing pending, so the completion callback is checked here
            // too.
            override fun onRemove(info: DeskFileBean, position: Int) {
                if (uploadingCount <= 0) mCallback?.onUploadOver()
            }
        })
        mRecyclerView.adapter = uploadFileAdapter
    }


    private fun uploadFile(file: File, isDocFile: Boolean) {
        // The row is posted to the UI thread before the upload thread starts, so progress
        // callbacks find it in mList.
        val id = notifyUploadStart(file) //返回唯一标识
        id ?: return
        LePlayLog.i(TAG, "startUpload:" + id)
        Thread {
            // The content MD5 of the whole file is computed on this background thread before the
            // transfer begins.
            OSSHelper.multipartUpload(
                file.name,
                file.absolutePath,
                id,
                Md5Util.getMD5(file),
                getSecurityType(fileType(file.name)),
                object : UploadCallBack {

                    override fun onFailure(fId: String, code: String?, msg: String?) {
                        LePlayLog.i(
                            TAG,
                            "uploadFile, onFailure code:$code,msg:$msg fid: $fId"
                        )
                        notifyUploadFailed(fId)
                    }

                    override fun onProgress(id: String, currentSize: Long, totalSize: Long) {
                        LePlayLog.i(
                            TAG,
                            "uploadFile,upload onProgress=$id $currentSize $totalSize"
                        )
                        notifyUploading(id, currentSize, totalSize)
                    }

                    // Here id is the local row id used for the status, while fId is the
                    // server-side id used in the links.
                    override fun onSuccess(
                        id: String,
                        fId: String,
                        url: String,
                        fileName: String,
                        eTag: String?
                    ) {
                        LePlayLog.i(
                            TAG,
                            "uploadFile,upload success,fId: " + fId + " url: " + url + " fileName: " + fileName + " eTag: " + eTag
                        )
                        //更新进度
                        notifyUploaded(id)
                        // PDFs are linked to the uploaded URL directly. Other documents go to the
                        // WPS save endpoint with type 0 only when an eTag exists; without one they
                        // get no link. Photos with an eTag store their URL under file.path.
                        if (isDocFile) {
                            if (fileName.endsWith(".pdf", true)) {
                                addLinkFile(fId, fileName, url, eTag)
                            } else eTag?.let {
                                getWpsUrl(
                                    fId,
                                    file.length(),
                                    url,
                                    fileName, //带后缀名
                                    OSSUtils.getSuffixName(fileName),
                                    0,
                                    it
                                )
                            }
                        } else eTag?.let { getUrlByTag(file.path, it) }
                    }
                })
        }.start()
    }

    fun cancelAllUpload() {
        // This call changes no row states by itself.
        OSSHelper.cancelAllMultipartUpload()
    }

    /**
     * True while any row is in state 1 or 2.
     */
    fun checkHasUploading(): Boolean = uploadingCount > 0

    /**
     * Returns the live list, so later successful uploads still appear in a reference taken
     * earlier.
     */
    val linkList: ArrayList<ShareLinkBean>
        get() = mLinkList

    val urlMap: Map<String, String>
        get() = mUrlMap

    /**
     * 全部上传结束时的回调
     */
    interface Callback {
        fun onUploadOver()
    }

    fun handCallback(callback: Callback) {
        // Only one callback is kept; a later call replaces the earlier one.
        mCallback = callback
    }

    companion object {
        private const val TAG = "UploadFileView"
    }

    fun startUploadDocFile(list: ArrayList<EssFile>) {
        // Each file starts its own thread, so all the files in the list upload concurrently.
        for (essFile in list) {
            val file: File = essFile.file
            uploadFile(file, true)
        }
    }

    fun startUploadPhotoFile(list: ArrayList<LocalMedia>) {
        for (media in list) {
            // The picker hands over the path alone; realPath, where set, is the file itself.
            val file = File(media.realPath ?: media.path)
            // Photos take the non-document path, so a success resolves their eTag into urlMap
            // rather than adding a link.
            uploadFile(file, false)
        }
    }
}
