package com.hpplay.waterrabbit.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.github.belvirel.rxhttp.RxHttp

/**
 * Desc: In MVVM，network request and data processing are in Model, that is, in Repository.
 *
 * Each request answers a LiveData that receives its states (start, progress, success with the
 * envelope's data as T, failure); the type T is read from the call site, so the functions are
 * inline.
 */
object NetworkRepository {

    fun getInstance(): NetworkRepository = this

    inline fun <reified T : Any> httpGet(context: Context?, url: String, params: Map<String, Any>?, tag: Any?): MutableLiveData<TKState<T>> {
        val liveData = MutableLiveData<TKState<T>>()
        RxHttp.instance.get(context).url(url).params(params).tag(tag)
            .enqueue(NewCallback(object : MvvmHttpCallback<T>() {}.type, liveData))
        return liveData
    }

    inline fun <reified T : Any> httpPost(context: Context?, url: String, params: Map<String, Any>?, tag: Any?): MutableLiveData<TKState<T>> {
        val liveData = MutableLiveData<TKState<T>>()
        RxHttp.instance.post(context).url(url).params(params).tag(tag)
            .enqueue(NewCallback(object : MvvmHttpCallback<T>() {}.type, liveData))
        return liveData
    }

    inline fun <reified T : Any> httpPostForm(context: Context?, url: String, params: Map<String, Any>?, tag: Any?): MutableLiveData<TKState<T>> {
        val liveData = MutableLiveData<TKState<T>>()
        RxHttp.instance.postForm(context).url(url).params(params).tag(tag)
            .enqueue(HttpPostFormCallback(object : MvvmHttpCallback<T>() {}.type, liveData))
        return liveData
    }

    inline fun <reified T : Any> httpUpload(context: Context?, url: String, params: Map<String, Any>?, tag: Any?): MutableLiveData<TKState<T>> {
        val liveData = MutableLiveData<TKState<T>>()
        RxHttp.instance.upload(context).url(url).params(params).tag(tag)
            .enqueue(HttpUploadCallback(object : MvvmHttpCallback<T>() {}.type, liveData))
        return liveData
    }

    fun cancelRequest(tag: String) {
        RxHttp.instance.cancelRequest(tag)
    }
}
