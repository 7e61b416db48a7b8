/*
 * Represents one moment of an HTTP request (start, progress, success or failure) as a mutable
 * value the callbacks post to LiveData. Companion factories build each kind, mapping a response
 * envelope to SUCCESS or FAIL, and handle() dispatches it to the observer's matching lambda.
 */
package com.hpplay.waterrabbit.vm

import com.hpplay.waterrabbit.http.TKErrorCode
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.http.exception.NullResponseException
import com.hpplay.waterrabbit.http.exception.ServerException

class TKState<T: Any> {
    /**
     * Stays -1 unless the throwable constructor fills it.
     */
    var code = -1
    /**
     * No constructor sets it; the callbacks assign it afterwards.
     */
    var fName = ""
    /**
     * One of START, SUCCESS, FAIL or PROGRESS; the default 0 equals START.
     */
    var state: Int = 0
    var progress: Long = 0
    var total: Long = 0
    var id: String = ""
    var data: T? = null
    var msg: String? = null


    companion object {
        const val START = 0
        const val SUCCESS = 1
        const val FAIL = 2
        const val PROGRESS = 3

        fun <T: Any> start(id: String) =
            TKState<T>(START, id)

        fun <T: Any> progress(id: String, progress: Long, total: Long) =
            TKState<T>(PROGRESS, id, progress, total)

        fun <T: Any> response(response: TKResponse<T>?, id: String): TKState<T> {
            if (response == null) {
                // A missing envelope becomes a FAIL state whose code and msg come from
                // TKErrorCode.handleThrowable.
                return error(id, NullResponseException(-3, "response data is null"))
            }
            // Only a successful envelope yields data, with msg null; otherwise its code and msg
            // travel in a ServerException through error().
            return if (response.isSuccess())
                TKState(SUCCESS, id, response.data, null)
            else
                error(id, ServerException(response.code, response.msg))
        }

        fun <T: Any> error(id: String, t: Throwable?) =
            TKState<T>(FAIL, id, t)
    }

    constructor(state: Int, id: String) : this(state, id, null, "")
    constructor(state: Int, id: String, data: T?): this(state, id, data, "" )
    constructor(state: Int, id: String, data: T?, msg: String?) {
        this.state = state
        this.data = data
        this.msg = msg
        this.id = id
    }
    /**
     * code and msg both come from the pair handleThrowable returns; data stays null.
     */
    constructor(state: Int, id: String, throwable: Throwable?) {
        this.state = state
        this.id = id
        val (code1, msg1) = TKErrorCode.handleThrowable(throwable)
        code = code1
        msg = msg1
    }
    constructor(state: Int, id: String, progress: Long, total: Long) {
        this.state = state
        this.progress = progress
        this.total = total
        this.id = id
    }

    /**
     * Example: state FAIL (2) calls onFailure(code, msg) then onComplete; PROGRESS (3) calls only
     * onProgress. Unset handlers are skipped.
     */
    fun handle(handleCallback: (HandleCallback<T>.() -> Unit)) {
        val callback = HandleCallback<T>()
        handleCallback.invoke(callback)
        // Assigned after the block runs, so the block itself sees empty strings; handler lambdas
        // invoked later see these values.
        callback.fId = this.id
        callback.fName = this.fName
        when (state) {
            START -> callback.onStart?.invoke()
            SUCCESS -> callback.onSuccess?.invoke(data as T)
            PROGRESS -> callback.onProgress?.invoke(id, progress, total)
            FAIL -> callback.onFailure?.invoke(code, msg)
        }
        if (state == SUCCESS || state == FAIL) {
            callback.onComplete?.invoke()
        }
    }

    /**
     * Each setter replaces the earlier handler, so the last registration for a state wins.
     */
    open class HandleCallback<T> {
        var fName = ""
        var fId = ""
        var onStart: (() -> Unit)? = null
        var onSuccess: ((T) -> Unit)? = null
        var onFailure: ((Int, String?) -> Unit)? = null
        var onProgress: ((String, Long, Long) -> Unit)? = null
        var onComplete: (() -> Unit)? = null

        fun onStart(onStart: (() -> Unit)?) {
            this.onStart = onStart
        }

        fun onSuccess(onSuccess: ((T) -> Unit)?) {
            this.onSuccess = onSuccess
        }

        fun onFailure(onFailure: ((Int, String?) -> Unit)?) {
            this.onFailure = onFailure
        }

        /** A failure handler that needs neither the code nor the message. */
        fun onFailure(onFailure: () -> Unit) {
            this.onFailure = { _, _ -> onFailure() }
        }

        fun onProgress(onProgress: ((String, Long, Long) -> Unit)?) {
            this.onProgress = onProgress
        }

        fun onComplete(onComplete: (() -> Unit)?) {
            this.onComplete = onComplete
        }

    }

}
