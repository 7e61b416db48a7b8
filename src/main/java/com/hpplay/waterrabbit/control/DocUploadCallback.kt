/*
 * Receives the upload results for a document file and keeps DiscussTools' shared upload state in
 * step with them. Every callback first checks whether the upload id is still in
 * discussTools.uploadingFiles. An id that is no longer there stops the upload when progress
 * arrives and is ignored when success arrives. Failure and success each remove the id, notify
 * DiscussTools and report an analytics event timed from discussTools.uploadFileStartTime. On
 * success, a PDF is sent straight to the cloud desk, while other documents with an eTag go through
 * getWpsUrl.
 */
package com.hpplay.waterrabbit.control

import com.bytedance.sdk.commonsdk.biz.proguard.ir.FileSizeUtils
import com.bytedance.sdk.commonsdk.biz.proguard.media.FileInfoUtils
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.openDocAtCloudDesk
import com.hpplay.waterrabbit.http.UploadCallBack
import com.hpplay.waterrabbit.http.alioss.OSSHelper
import com.hpplay.waterrabbit.http.alioss.OSSUtils
import com.hpplay.waterrabbit.utils.Logger
import java.io.File

/**
 * 文档文件上传回调
 */
internal class DocUploadCallback(
    private var fileId: String,
    private val file: File,
    private val discussTools: DiscussTools
) : UploadCallBack {
    /**
     * Only the first failure for an id still in uploadingFiles has any effect. Removing the id
     * before notifying means a repeated failure, or a later progress call, cannot act on it again.
     */
    override fun onFailure(fId: String, code: String?, msg: String?) {
        Logger.i(
            "DiscussTools",
            "uploadDocFile, onFailure code:" + code + ",msg:" + msg + " fid: " + fId
        )
        if (discussTools.uploadingFiles.contains(fId)) {
            discussTools.uploadingFiles.remove(fId)
            discussTools.notifyUploadFailed(fId)
            // The report uses the constructor's fileId together with the local file's byte size
            // and MIME type. The elapsed time is now minus uploadFileStartTime; for example, a
            // start of 1000 and a now of 4500 report 3500.
            DataReportHelper.castFileEvent("request_lebocloud_upload_file_after",
                null,
                null,
                0,
                code,
                msg,
                fileId,
                file.getName(),
                FileSizeUtils.getFileSize(file.getAbsolutePath(), FileSizeUtils.SIZE_TYPE_B),
                FileInfoUtils.getMimeType(file.getAbsolutePath()),
                System.currentTimeMillis() - discussTools.uploadFileStartTime)
        }
    }

    /**
     * A progress call for an id that has been dropped cancels the multipart upload through
     * OSSHelper and forwards nothing. Otherwise the raw byte counts go to notifyUploading.
     */
    override fun onProgress(id: String, currentSize: Long, totalSize: Long) {
        Logger.i(
            "DiscussTools",
            "uploadDocFile,upload onProgress=" + id + " " + currentSize + " " + totalSize
        )
        if (!discussTools.uploadingFiles.contains(id)) {
            OSSHelper.cancelMultipartUpload(id)
            return
        }
        discussTools.notifyUploading(id, currentSize, totalSize)
    }

    /**
     * The id is the key for uploadingFiles and notifyUploaded. The fId is what is passed to the
     * cloud desk JSON and to getWpsUrl.
     */
    override fun onSuccess(id: String, fId: String, url: String, fileName: String, eTag: String?) {
        Logger.i(
            "DiscussTools",
            ("uploadDocFile,upload success,fId: " + fId + " url: " + url
                    + " fileName: " + fileName + " eTag: " + eTag)
        )
        if (!discussTools.uploadingFiles.contains(id)) {
            return
        }
        // The id is removed before any follow-up work, so a second success call for the same id
        // returns at the check above.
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
        // The suffix check ignores case, so "Report.PDF" takes this branch. A non-PDF file without
        // an eTag takes neither branch but is still marked as uploaded.
        if (fileName.endsWith(".pdf", true)) {
            // 需要通知云桌端打开PDF文件
            openDocAtCloudDesk(
                discussTools.createNotifyCloudDeskJson(url, fId, fileName, eTag)
            )
        } else if (eTag != null) {
            // Passes the local file length in bytes and the suffix that OSSUtils.getSuffixName
            // extracts from fileName.
            discussTools.getWpsUrl(
                fId,
                file.length(),
                url,
                fileName,
                OSSUtils.getSuffixName(fileName),
                0,
                eTag
            )
        }
        // Runs last, after the cloud desk or WPS request has been started.
        discussTools.notifyUploaded(id)
    }

}
