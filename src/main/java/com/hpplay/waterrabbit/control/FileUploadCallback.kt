/*
 * Handles the upload results for an image or video file, using the same uploadingFiles guard as
 * the document upload callback. When a callback arrives, the id must still be present in
 * discussTools.uploadingFiles for it to act. Otherwise progress cancels the multipart upload and
 * success is ignored. Failure and success remove the id, notify DiscussTools and report an
 * analytics event with the elapsed time since uploadFileStartTime. A successful upload is then
 * opened on the cloud desk as either a video or an image, depending on the constructor flag.
 */
package com.hpplay.waterrabbit.control

import com.bytedance.sdk.commonsdk.biz.proguard.ir.FileSizeUtils
import com.bytedance.sdk.commonsdk.biz.proguard.media.FileInfoUtils
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.openImageAtCloudDesk
import com.hpplay.waterrabbit.helper.openVideoAtCloudDesk
import com.hpplay.waterrabbit.http.UploadCallBack
import com.hpplay.waterrabbit.http.alioss.OSSHelper
import com.hpplay.waterrabbit.utils.Logger
import java.io.File

/**
 * 文件上传回调
 */
internal class FileUploadCallback(
    private var fileId: String,
    private val isVideo: Boolean,
    private val file: File,
    private val discussTools: DiscussTools,
) : UploadCallBack {
    /**
     * The guard is keyed on fId. Only a failure for an id that is still uploading notifies
     * DiscussTools and reports the server code and message.
     */
    override fun onFailure(fId: String, code: String?, msg: String?) {
        Logger.i(
            "DiscussTools",
            "uploadFile onFailure code:" + code + ",msg:" + msg + " fid: " + fId
        )
        if (discussTools.uploadingFiles.contains(fId)) {
            discussTools.uploadingFiles.remove(fId)
            discussTools.notifyUploadFailed(fId)
            // The size is read in bytes from the local file. The duration is the current time
            // minus uploadFileStartTime; for example, 2000 and 9000 give 7000.
            DataReportHelper.castFileEvent(
                "request_lebocloud_upload_file_after",
                null,
                null,
                0,
                code,
                msg,
                fileId,
                file.getName(),
                FileSizeUtils.getFileSize(
                    file.getAbsolutePath(), FileSizeUtils.SIZE_TYPE_B
                ),
                FileInfoUtils.getMimeType(file.getAbsolutePath()),
                System.currentTimeMillis() - discussTools.uploadFileStartTime
            )
        }
    }

    /**
     * If the id is no longer tracked, this call stops the multipart upload and returns without
     * notifying.
     */
    override fun onProgress(id: String, currentSize: Long, totalSize: Long) {
        Logger.i("DiscussTools", "upload onProgress=$id $currentSize $totalSize")
        if (!discussTools.uploadingFiles.contains(id)) {
            OSSHelper.cancelMultipartUpload(id)
            return
        }
        discussTools.notifyUploading(id, currentSize, totalSize)
    }

    /**
     * Both the guard and notifyUploaded use the id. The fId, the link and fName are passed on to
     * the cloud desk JSON.
     */
    override fun onSuccess(id: String, fId: String, link: String, fName: String, eTag: String?) {
        Logger.i("DiscussTools", "upload success=$fId $link $fName")
        if (!discussTools.uploadingFiles.contains(id)) {
            return
        }
        // Removing the id first makes any duplicate success call for this id a no-op.
        discussTools.uploadingFiles.remove(id)
        LeboEvent.getDefault().post(MeetingEvent(19))
        DataReportHelper.castFileEvent(
            "request_lebocloud_upload_file_after",
            null,
            null,
            0,
            null,
            null,
            fileId,
            file.getName(),
            FileSizeUtils.getFileSize(
                file.getAbsolutePath(), FileSizeUtils.SIZE_TYPE_B
            ),
            FileInfoUtils.getMimeType(file.getAbsolutePath()),
            System.currentTimeMillis() - discussTools.uploadFileStartTime
        )
        // The two branches differ in the first argument and the boolean. A video passes the local
        // absolute path and false. An image passes the uploaded link and true. Both pass the local
        // path as the fourth argument.
        if (isVideo) {
            openVideoAtCloudDesk(
                discussTools.createNotifyCloudDeskJson(
                    file.absolutePath,
                    fId,
                    fName,
                    file.absolutePath,
                    false,
                    eTag
                )
            )
        } else {
            openImageAtCloudDesk(
                discussTools.createNotifyCloudDeskJson(
                    link,
                    fId,
                    fName,
                    file.absolutePath,
                    true,
                    eTag
                )
            )
        }
        // Marks the upload as finished only after the open request has been sent.
        discussTools.notifyUploaded(id)
    }

}
