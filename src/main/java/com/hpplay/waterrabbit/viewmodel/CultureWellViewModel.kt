/*
 * Drives file uploads and the culture wall HTTP requests. uploadFile posts a start event
 * synchronously through notifyUploadStart, then runs OSSHelper.multipartUpload on a new thread
 * whose callbacks report progress, success or failure. Each stage goes to the LeboEvent default
 * bus as a DeskFileBean whose type is 1, 2, 3 or 4, and whose id ties the events of one upload
 * together. The three request methods each create a fresh MutableLiveData, set the trace id and
 * enqueue a request with an anonymous HttpCallback that posts TKState values into it. They return
 * that LiveData at once, before any result arrives.
 */
package com.hpplay.waterrabbit.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.hpplay.AppSession
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.bean.CultureWallBean
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.bean.ProgressBean
import com.hpplay.waterrabbit.bean.fileType
import com.hpplay.waterrabbit.bean.getSecurityType
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.http.UploadCallBack
import com.hpplay.waterrabbit.http.alioss.OSSHelper
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.vm.BaseViewModel
import com.hpplay.waterrabbit.vm.MvvmHttpCallback
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.RxHttp
import io.github.belvirel.rxhttp.RxHttpHeaderManager
import io.github.belvirel.rxhttp.callback.HttpCallback
import io.github.belvirel.rxhttp.request.AbsRequest
import io.github.belvirel.rxhttp.util.Md5Util
import java.io.File
import java.lang.reflect.Type

class CultureWellViewModel(application: Application) : BaseViewModel(application) {


    val TAG = "CultureWellViewModel"

    /**
     * fileType may be null; it goes through getSecurityType for the upload and later to
     * notifyUploaded, where null falls back to the name-derived type. The bean from
     * notifyUploadStart supplies fileId and fileMd5 to the uploader, so the start event is posted
     * before any progress event of this upload.
     */
    fun uploadFile(file: File, fileType: String?) {
        val notifyUploadBean = notifyUploadStart(file)
        // Each call starts its own thread, and the method returns without waiting for the upload.
        Thread {
            OSSHelper.multipartUpload(file.name, file.absolutePath,  notifyUploadBean.fileId, notifyUploadBean.fileMd5,getSecurityType(fileType),
                object : UploadCallBack {
                    override fun onProgress(id: String, currentSize: Long, totalSize: Long) {
                        Logger.i(TAG, "upload onProgress=" + id + " " + currentSize + " " + totalSize)
                        notifyUploading(id, currentSize, totalSize)
                    }

                    override fun onSuccess(id: String, fId: String, link: String, fName: String, eTag: String?) {
                        Logger.i("DiscussTools", "upload success=" + fId + " " + link + " " + fName)
                        // file.length() is read when the success callback runs, not when the
                        // upload starts.
                        notifyUploaded(id, fName, link, fileType, file.length(), eTag)
                    }

                    // Failure is reported under the callback's fId argument, whereas progress and
                    // success use their id argument.
                    override fun onFailure(fId: String, code: String?, msg: String?) {
                        Logger.i("DiscussTools", "uploadFile onFailure code:" + code + ",msg:" + msg + " fid: " + fId)
                        notifyUploadFailed(fId)
                    }

                })
        }.start()
    }

    /**
     * The event id hashes the absolute path plus the current time in milliseconds, so two uploads
     * of the same file get different ids; the same value becomes fileId. fileMd5 is computed from
     * the file on the calling thread, before uploadFile starts its worker thread. Progress begins
     * at 0 of 100.
     */
    fun notifyUploadStart(file: File): DeskFileBean {
        val id = Md5Util.getMD5(file.absolutePath + System.currentTimeMillis())
        val fileBean = DeskFileBean()
        fileBean.fileMd5=Md5Util.getMD5(file)
        fileBean.id = id
        fileBean.fileName = file.name
        fileBean.localUrl = file.absolutePath
        fileBean.type = 1
        fileBean.fileType = fileType(file.name)
        fileBean.fileId = id
        val progressBean = ProgressBean(id, 0, 100)
        fileBean.progressBean = progressBean
        LeboEvent.getDefault().post(fileBean)
        return fileBean
    }


    /**
     * When total exceeds Int.MAX_VALUE, both sizes are divided by total / Int.MAX_VALUE + 1. For
     * total 5,000,000,000 the scale is 2 + 1 = 3, giving a total of 1,666,666,666 and, for
     * progress 2,500,000,000, a progress of 833,333,333, both within Int. A null or empty fId
     * posts nothing.
     */
    fun notifyUploading(fId: String, progress: Long, total: Long) {
        if (!TextUtils.isEmpty(fId)) {
            val bean = DeskFileBean()
            bean.id = fId
            bean.type = 2
            // Sizes are scaled down to fit Int before the percentage is computed.
            val scale = if (total > Int.MAX_VALUE) total / Int.MAX_VALUE + 1 else 1L
            val progressBean = ProgressBean(fId, (progress / scale).toInt(), (total / scale).toInt())
            Logger.i("DiscussTools", "notifyUploading=" + progressBean.percent)
            // Holding 100 percent at 99 of 100 leaves notifyUploaded, which posts 100 of 100 with
            // type 3, as the only event that shows completion.
            if (progressBean.percent == 100) {
                //进度显示不超过99
                progressBean.progress = 99
                progressBean.total = 100
            }
            bean.progressBean = progressBean
            LeboEvent.getDefault().post(bean)
        }
    }

    /**
     * Posts the type 3 event with the final URL, length and eTag. eTag may be null and is stored
     * as given, and a null or empty fId posts nothing.
     */
    fun notifyUploaded(fId: String, fName: String, fUrl: String, fileType: String?, length: Long, eTag: String?) {
        if (!TextUtils.isEmpty(fId)) {
            val bean = DeskFileBean()
            bean.id = fId
            bean.fileName = fName
            // A null fileType falls back to the type derived from the file name.
            bean.fileType = fileType ?: com.hpplay.waterrabbit.bean.fileType(fName)
            bean.fileUrl = fUrl
            bean.type = 3
            bean.fileLength = length
            bean.etag=eTag
            val progressBean = ProgressBean(fId, 100, 100)
            bean.progressBean = progressBean
            LeboEvent.getDefault().post(bean)
        }
    }

    fun notifyUploadFailed(fId: String) {
        if (!TextUtils.isEmpty(fId)) {
            val bean = DeskFileBean()
            // Failure is marked by type 4 together with a progress of -1 against a total of 1.
            val progressBean = ProgressBean(fId, -1, 1)
            bean.id = fId
            bean.type = 4
            bean.progressBean = progressBean
            LeboEvent.getDefault().post(bean)
        }
    }

    /**
     * 创建文明墙
     * */
    fun creteCultureWall(params: Map<String, Any>? = null, tag: Any? = null): MutableLiveData<TKState<EmptyBean>> {
        networkbaseRepository
        val url = AppUrl.CREATE_CULTURE_WALL
        val data = MutableLiveData<TKState<EmptyBean>>()
        // The shared header manager's trace id is set to the session uid before the request is
        // built, and each request method here does the same.
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        val request: AbsRequest = RxHttp.instance.post(context).url(url).params(params).tag(tag)
        // The response Type is read from an anonymous MvvmHttpCallback subclass and handed to the
        // HttpCallback constructor.
        val type: Type = object : MvvmHttpCallback<EmptyBean>() {}.type
        request.enqueue(object : HttpCallback<TKResponse<EmptyBean>>(type) {
                override fun onStart() {
                    // postValue may run off the main thread; if several states are posted before
                    // the main thread handles them, observers see only the last one.
                    data.postValue(TKState.start<EmptyBean>(id).also { it.fName = fName })
                }

                override fun onNext(response: TKResponse<EmptyBean>) {
                    data.postValue(TKState.response(response, id).also { it.fName = fName })
                }

                override fun onError(e: Throwable) {
                    data.postValue(TKState.error<EmptyBean>(id, e).also { it.fName = fName })
                }

                // No state is posted on completion, so the LiveData ends with whatever response,
                // error or progress state was posted last.
                override fun onComplete() {
                }

                override fun onProgress(readBytes: Long, totalBytes: Long) {
                    // Progress states carry only the id and byte counts; fName is not copied onto
                    // them.
                    data.postValue(TKState.progress(id, readBytes, totalBytes))
                }
                })
        return data
    }

    /**
     * 更新和删除文明墙
     * */
    fun deleteOrUpdateCultureWall(url:String,params: Map<String, Any>? = null, tag: Any? = null): MutableLiveData<TKState<EmptyBean>> {
        networkbaseRepository
        val data = MutableLiveData<TKState<EmptyBean>>()
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        val request: AbsRequest = RxHttp.instance.post(context).url(url).params(params).tag(tag)
        val type: Type = object : MvvmHttpCallback<EmptyBean>() {}.type
        request.enqueue(object : HttpCallback<TKResponse<EmptyBean>>(type) {
                override fun onStart() {
                    data.postValue(TKState.start<EmptyBean>(id).also { it.fName = fName })
                }

                override fun onNext(response: TKResponse<EmptyBean>) {
                    data.postValue(TKState.response(response, id).also { it.fName = fName })
                }

                override fun onError(e: Throwable) {
                    data.postValue(TKState.error<EmptyBean>(id, e).also { it.fName = fName })
                }

                override fun onComplete() {
                }

                override fun onProgress(readBytes: Long, totalBytes: Long) {
                    data.postValue(TKState.progress(id, readBytes, totalBytes))
                }
            })
        return data
    }

    /**
     * 获取文明墙内容
     * */
    fun getCultureWall(params: Map<String, Any>? = null, tag: Any? = null): MutableLiveData<TKState<CultureWallBean>> {
        networkbaseRepository
        val url = AppUrl.GET_CULTURE_WALL_LIST
        val data = MutableLiveData<TKState<CultureWallBean>>()
        val type: Type = object : MvvmHttpCallback<CultureWallBean>() {}.type
        val callback = object :
            HttpCallback<TKResponse<CultureWallBean>>(type) {
            override fun onStart() {
                data.postValue(TKState.start<CultureWallBean>(id).also { it.fName = fName })
            }

            override fun onNext(response: TKResponse<CultureWallBean>) {
                data.postValue(TKState.response(response, id).also { it.fName = fName })
            }

            override fun onError(e: Throwable) {
                data.postValue(TKState.error<CultureWallBean>(id, e).also { it.fName = fName })
            }

            override fun onComplete() {
            }

            override fun onProgress(readBytes: Long, totalBytes: Long) {
                data.postValue(TKState.progress(id, readBytes, totalBytes))
            }
        }
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        RxHttp.instance.get(context).url(url).params(params).tag(tag).enqueue(callback)
        return data
    }

}
