/*
 * Runs the network requests behind the cast-content screen: listing connected devices, joining,
 * quitting, dissolving and reading rooms, and listing or deleting desk files. Each request method
 * sets the trace id to the session uid and builds a POST on the shared RxHttp instance. It reads a
 * Type from a MvvmHttpCallback subclass and enqueues a callback that posts TKState values into a
 * LiveData made for that call. The LiveData is returned before any response arrives. A separate
 * flag records whether creating a room on the TV failed.
 */
package com.hpplay.waterrabbit.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hpplay.AppSession
import com.hpplay.common.util.ChannelUtil
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.DevBean
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.bean.RoomBean
import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.vm.BaseViewModel
import com.hpplay.waterrabbit.vm.TKState

import io.github.belvirel.rxhttp.RxHttp
import io.github.belvirel.rxhttp.RxHttpHeaderManager

import java.util.ArrayList

/**
 * @describe: 推送内容的ViewModel
 */
class ChooseCastContentViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Starts as false; only setTvCreateRoomFail changes it, and the getter below exposes it
     * read-only.
     */
    private val _tvCreateRoomFail = MutableLiveData(false)
    val tvCreateRoomFail: LiveData<Boolean> get() = _tvCreateRoomFail

    /**
     * postValue lets any thread call this; observers get the value later on the main thread, and
     * if several values are posted before then only the last is delivered.
     */
    fun setTvCreateRoomFail(value: Boolean) {
        _tvCreateRoomFail.postValue(value)
    }

    /**
     * Every call returns a new LiveData, so an observer of one call never sees another call's
     * states; params and tag default to null and go to the request as given.
     */
    fun getDevList(params: Map<String, Any?>? = null, tag: Any? = null): MutableLiveData<TKState<ArrayList<DevBean>>> {
        // Result unused; the getter is still invoked.
        networkbaseRepository
        val context = this.context
        // The session uid is appended as is, e.g. uid "u1" gives URL_QUERY_CONNECTED_DEV_LIST +
        // "?uuid=u1", while params still travel in the POST.
        val url = AppUrl.URL_QUERY_CONNECTED_DEV_LIST + "?uuid=" + uid
        val data = MutableLiveData<TKState<ArrayList<DevBean>>>()
        // The trace id is set on the shared header manager before the request is built, so the
        // request carries the current session uid.
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        val request = RxHttp.instance.post(context).url(url).params(params).tag(tag)
        // The instance exists only to read its type, which goes to the callback's constructor with
        // the LiveData it will post to.
        val type = GetDevListMvvmCallback().type
        request.enqueue(GetDevListHttpCallback(type, data))
        return data
    }

    /**
     * Same steps as getDevList, against URL_JOIN_ROOM with no query string.
     */
    fun joinRoom(params: Map<String, Any?>? = null, tag: Any? = null): MutableLiveData<TKState<RoomBean>> {
        // Result unused; the getter is still invoked.
        networkbaseRepository
        val context = this.context
        val url = AppUrl.URL_JOIN_ROOM
        val data = MutableLiveData<TKState<RoomBean>>()
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        val request = RxHttp.instance.post(context).url(url).params(params).tag(tag)
        val type = JoinRoomMvvmCallback().type
        request.enqueue(ChooseCastContentViewModelJoinRoomInlinedHttpPostClosure2(type, data))
        return data
    }

    /**
     * Gets its type and callback from the ChooseCastContentViewModelQuitRoomInlinedHttpPostClosure
     * classes, yet yields TKState<EmptyBean> like dissolutionRoom.
     */
    fun quitRoom(params: Map<String, Any?>? = null, tag: Any? = null): MutableLiveData<TKState<EmptyBean>> {
        // Result unused; the getter is still invoked.
        networkbaseRepository
        val context = this.context
        val url = AppUrl.URL_EXIT_ROOM
        val data = MutableLiveData<TKState<EmptyBean>>()
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        val request = RxHttp.instance.post(context).url(url).params(params).tag(tag)
        val type = ChooseCastContentViewModelQuitRoomInlinedHttpPostClosure().type
        request.enqueue(ChooseCastContentViewModelQuitRoomInlinedHttpPostClosure2(type, data))
        return data
    }

    fun dissolutionRoom(params: Map<String, Any?>? = null, tag: Any? = null): MutableLiveData<TKState<EmptyBean>> {
        // Result unused; the getter is still invoked.
        networkbaseRepository
        val context = this.context
        val url = AppUrl.URL_DISSOLUTION_ROOM
        val data = MutableLiveData<TKState<EmptyBean>>()
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        val request = RxHttp.instance.post(context).url(url).params(params).tag(tag)
        val type = DissolutionRoomMvvmCallback().type
        request.enqueue(DissolutionRoomLiveDataCallback(type, data))
        return data
    }

    fun getRoomInfo(params: Map<String, Any?>? = null, tag: Any? = null): MutableLiveData<TKState<RoomInfoBean>> {
        // Result unused; the getter is still invoked.
        networkbaseRepository
        val context = this.context
        // meetingId goes in as code and ChannelUtil.APP_KEY as appId, e.g. meetingId "123" gives
        // "?code=123&appId=" plus the key; both are read at call time.
        val url = AppUrl.URL_GET_ROOM_INFO + "?code=" + meetingId + "&appId=" + ChannelUtil.APP_KEY
        val data = MutableLiveData<TKState<RoomInfoBean>>()
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        val request = RxHttp.instance.post(context).url(url).params(params).tag(tag)
        val type = GetRoomInfoMvvmCallback().type
        request.enqueue(RoomInfoResponseCallback(type, data))
        return data
    }
    
    fun requestDeskFileList(params: Map<String, Any?>? = null, tag: Any? = null): MutableLiveData<TKState<ArrayList<DeskFileBean>>> {
        // Result unused; the getter is still invoked.
        networkbaseRepository
        val context = this.context
        val url = AppUrl.URL_DESK_FILE_LIST
        val data = MutableLiveData<TKState<ArrayList<DeskFileBean>>>()
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        // The only request sent with postForm instead of post.
        val request = RxHttp.instance.postForm(context).url(url).params(params).tag(tag)
        val type = ChooseCastContentViewModelRequestDeskFileListInlinedHttpPostFormClosure().type
        request.enqueue(ChooseCastContentViewModelRequestDeskFileListInlinedHttpPostFormClosure2(type, data))
        return data
    }

    /**
     * Differs from delDeskFileByCode only in URL and callback classes.
     */
    fun delDeskFile(params: Map<String, Any?>? = null, tag: Any? = null): MutableLiveData<TKState<EmptyBean>> {
        // Result unused; the getter is still invoked.
        networkbaseRepository
        val context = this.context
        val url = AppUrl.DELETE_DESK_FILE
        val data = MutableLiveData<TKState<EmptyBean>>()
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        val request = RxHttp.instance.post(context).url(url).params(params).tag(tag)
        val type = DelDeskFileMvvmCallback().type
        request.enqueue(DelDeskFileLiveDataCallback(type, data))
        return data
    }

    fun delDeskFileByCode(params: Map<String, Any?>? = null, tag: Any? = null): MutableLiveData<TKState<EmptyBean>> {
        // Result unused; the getter is still invoked.
        networkbaseRepository
        val context = this.context
        val url = AppUrl.DELETE_DESK_FILE_BY_CODE
        val data = MutableLiveData<TKState<EmptyBean>>()
        RxHttpHeaderManager.instance.setTraceId(AppSession.instance.uid)
        val request = RxHttp.instance.post(context).url(url).params(params).tag(tag)
        val type = DelDeskFileByCodeMvvmCallback().type
        request.enqueue(DelDeskFileByCodeLiveDataCallback(type, data))
        return data
    }
}
