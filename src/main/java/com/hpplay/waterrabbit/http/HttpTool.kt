package com.hpplay.waterrabbit.http

import android.content.Context
import com.hpplay.waterrabbit.http.exception.NullResponseException
import com.hpplay.waterrabbit.http.exception.ServerException
import io.github.belvirel.rxhttp.RxHttp
import io.github.belvirel.rxhttp.callback.HttpCallback as RxCallback
import io.github.belvirel.rxhttp.request.AbsRequest
import io.github.belvirel.rxhttp.typebuilder.TypeBuilder
import okhttp3.Call
import org.json.JSONObject

/**
 * The business API calls of the app. httpGet sends params as a query and httpPost as a JSON body,
 * both through RxHttp with the shared headers. The answer goes to one of four callback forms: the
 * TKResponse envelope unpacked into an HttpCallBack, the raw text (IHpHttpCallback and
 * SimpleCallBack) or the parsed JSON object (HttpCallback). Callbacks run on the main thread.
 */
object HttpTool {

    interface IHpHttpCallback {
        fun onSuccess(res: String?)

        fun onFailure(err: Call?, msg: String)
    }

    interface HttpCallback {
        fun onSuccess(data: JSONObject)

        fun onError(msg: String)
    }

    interface SimpleCallBack {
        fun onSuccess(json: String)

        fun onFail(code: String, message: String)
    }

    fun <T> httpGet(context: Context?, url: String, params: Map<String, Any?>?, tag: Any?, callBack: HttpCallBack<T>) {
        request(RxHttp.instance.get(context), url, params, tag).enqueue(simpleHttpCallback(callBack))
    }

    fun <T> httpPost(context: Context?, url: String, params: Map<String, Any?>?, tag: Any?, callBack: HttpCallBack<T>) {
        request(RxHttp.instance.post(context), url, params, tag).enqueue(simpleHttpCallback(callBack))
    }

    fun httpGet(context: Context?, url: String, params: Map<String, Any?>?, tag: Any?, callBack: IHpHttpCallback) {
        request(RxHttp.instance.get(context), url, params, tag).enqueue(textCallback(callBack))
    }

    fun httpPost(context: Context?, url: String, params: Map<String, Any?>?, tag: Any?, callBack: IHpHttpCallback) {
        request(RxHttp.instance.post(context), url, params, tag).enqueue(textCallback(callBack))
    }

    fun httpGet(context: Context?, url: String, params: Map<String, Any?>?, tag: Any?, callBack: HttpCallback) {
        request(RxHttp.instance.get(context), url, params, tag).enqueue(jsonCallback(callBack))
    }

    fun httpPost(context: Context?, url: String, params: Map<String, Any?>?, tag: Any?, callBack: HttpCallback) {
        request(RxHttp.instance.post(context), url, params, tag).enqueue(jsonCallback(callBack))
    }

    fun httpGet(context: Context?, url: String, params: Map<String, Any?>?, tag: Any?, callBack: SimpleCallBack) {
        request(RxHttp.instance.get(context), url, params, tag).enqueue(simpleTextCallback(callBack))
    }

    fun httpPost(context: Context?, url: String, params: Map<String, Any?>?, tag: Any?, callBack: SimpleCallBack) {
        request(RxHttp.instance.post(context), url, params, tag).enqueue(simpleTextCallback(callBack))
    }

    private fun request(request: AbsRequest, url: String, params: Map<String, Any?>?, tag: Any?): AbsRequest =
        request.url(url).params(params).tag(tag)

    /**
     * Unpacks the TKResponse envelope for callBack: code 0 gives onSuccess(data), any other code
     * or a transport error gives onFailure with the code and message of TKErrorCode.
     */
    fun <T> simpleHttpCallback(callBack: HttpCallBack<T>): RxCallback<TKResponse<T>> {
        val type = TypeBuilder.newInstance(TKResponse::class.java).addTypeParam(callBack.dataType).build()
        return object : RxCallback<TKResponse<T>>(type) {
            override fun onStart() {
            }

            override fun onProgress(readBytes: Long, totalBytes: Long) {
                callBack.onProgress(readBytes, totalBytes)
            }

            override fun onError(e: Throwable?) {
                val (code, msg) = TKErrorCode.handleThrowable(e)
                callBack.onFailure(code, msg)
            }

            override fun onNext(response: TKResponse<T>?) {
                when {
                    response == null -> onError(NullResponseException(TKErrorCode.NULL_RESPONSE, "response data is null"))
                    response.isSuccess() -> callBack.onSuccess(response.data)
                    else -> onError(ServerException(response.code, response.msg))
                }
            }

            override fun onComplete() {
            }
        }
    }

    private fun textCallback(callBack: IHpHttpCallback) = object : RxCallback<String>(String::class.java) {
        override fun onStart() {
        }

        override fun onProgress(readBytes: Long, totalBytes: Long) {
        }

        override fun onError(e: Throwable?) {
            callBack.onFailure(null, TKErrorCode.handleThrowable(e).second ?: "")
        }

        override fun onNext(t: String?) {
            callBack.onSuccess(t)
        }

        override fun onComplete() {
        }
    }

    private fun jsonCallback(callBack: HttpCallback) = object : RxCallback<String>(String::class.java) {
        override fun onStart() {
        }

        override fun onProgress(readBytes: Long, totalBytes: Long) {
        }

        override fun onError(e: Throwable?) {
            callBack.onError(TKErrorCode.handleThrowable(e).second ?: "")
        }

        override fun onNext(t: String?) {
            val json = try {
                JSONObject(t ?: "")
            } catch (e: Exception) {
                onError(e)
                return
            }
            callBack.onSuccess(json)
        }

        override fun onComplete() {
        }
    }

    private fun simpleTextCallback(callBack: SimpleCallBack) = object : RxCallback<String>(String::class.java) {
        override fun onStart() {
        }

        override fun onProgress(readBytes: Long, totalBytes: Long) {
        }

        override fun onError(e: Throwable?) {
            val (code, msg) = TKErrorCode.handleThrowable(e)
            callBack.onFail(code.toString(), msg ?: "")
        }

        override fun onNext(t: String?) {
            callBack.onSuccess(t ?: "")
        }

        override fun onComplete() {
        }
    }
}
