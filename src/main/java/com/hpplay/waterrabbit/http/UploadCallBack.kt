package com.hpplay.waterrabbit.http

/**
 * Events of one file upload, all keyed by the upload id: progress in bytes, then success with the
 * stored file's id, link, name and etag, or failure with the error code and message.
 */
interface UploadCallBack {
    fun onProgress(id: String, currentSize: Long, totalSize: Long)

    fun onSuccess(id: String, fId: String, url: String, fileName: String, eTag: String?)

    fun onFailure(fId: String, code: String?, msg: String?)
}
