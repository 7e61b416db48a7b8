/*
 * Keeps the state of a room screen and sends its room and file requests to the server. Each piece
 * of UI state is a private MutableLiveData behind a read-only LiveData, and it changes only
 * through its matching setter, all of which use postValue. The request methods hand params and tag
 * to networkbaseRepository from BaseViewModel and return its MutableLiveData<TKState<T>> for the
 * caller to observe. A request started with a String tag can be stopped with cancelRequest. Some
 * URLs add meetingId to the query string, and that value is read each time the method is called.
 */
package com.hpplay.waterrabbit.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hpplay.common.util.ChannelUtil
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.DocFileBean
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.bean.FileBean
import com.hpplay.waterrabbit.bean.MainBean
import com.hpplay.waterrabbit.bean.ResourceBean
import com.hpplay.waterrabbit.bean.RoomBean
import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.helper.isOpenMic
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.upload
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.vm.BaseViewModel
import com.hpplay.waterrabbit.vm.TKState

class CreateDiscussViewModel(application: Application) : BaseViewModel(application) {
    val TAG = "CreateDiscussViewModel"

    /**
     * Starts at -1, so an observer that subscribes before any setCreateRoomState call receives -1
     * at once and can tell that value apart from the ones callers post later.
     */
    private val _createRoomState = MutableLiveData(-1)
    val createRoomState: LiveData<Int>
        get() = _createRoomState

    private val _screenCapture = MutableLiveData(false)
    val screenCapture: LiveData<Boolean>
        get() = _screenCapture

    private val _castStatus = MutableLiveData(false)
    val castStatus: LiveData<Boolean>
        get() = _castStatus

    private val _openWhiteBoard = MutableLiveData(false)
    val openWhiteBoard: LiveData<Boolean>
        get() = _openWhiteBoard

    private val _cameraOn = MutableLiveData(false)
    val cameraOn: LiveData<Boolean>
        get() = _cameraOn

    /**
     * Seeded from the isOpenMic helper once, when the ViewModel is built; later changes to
     * isOpenMic reach observers only if someone calls setMicOn.
     */
    private val _micOn = MutableLiveData(isOpenMic)
    val micOn: LiveData<Boolean>
        get() = _micOn

    /**
     * Starts at 2 until setSpeakerState posts another value.
     */
    private val _speakerState = MutableLiveData(2)
    val speakerState: LiveData<Int>
        get() = _speakerState

    private val _fullScreen = MutableLiveData(false)
    val fullScreen: LiveData<Boolean>
        get() = _fullScreen

    private val _canControlDesk = MutableLiveData(false)
    val canControlDesk: LiveData<Boolean>
        get() = _canControlDesk

    /**
     * Seeded from the upload helper at construction, like _micOn, and changed afterwards only by
     * setAllowUpload.
     */
    private val _allowUpload = MutableLiveData(upload)
    val allowUpload: LiveData<Boolean>
        get() = _allowUpload

    private val _autoBecomeHost = MutableLiveData(false)
    val autoBecomeHost: LiveData<Boolean>
        get() = _autoBecomeHost

    private val _memberIsMax = MutableLiveData(false)
    val memberIsMax: LiveData<Boolean>
        get() = _memberIsMax

    private val _isManager = MutableLiveData(false)
    /**
     * getIsManager() and the isManager property return the same instance, so setManager reaches
     * observers of either one.
     */
    fun getIsManager(): LiveData<Boolean> = _isManager
    /** The same LiveData, for the tool bars, which read it as a property. */
    val isManager: LiveData<Boolean> get() = _isManager

    private val _hasMeetingRights = MutableLiveData(false)
    fun hasMeetingRights(): LiveData<Boolean> = _hasMeetingRights


    private val _hasNewFile = MutableLiveData(false)
    fun hasNewFile(): LiveData<Boolean> = _hasNewFile

    private val _isAllMute = MutableLiveData(false)
    /**
     * Kotlin gives a property named isAllMute a JVM getter called isAllMute(), which would clash
     * with the isAllMute() function below; the annotation renames the getter so both members can
     * exist.
     */
    @get:JvmName("getIsAllMute")
    val isAllMute: LiveData<Boolean>
        get() = _isAllMute
    /** The same LiveData, for the tool bars, which call it. */
    fun isAllMute(): LiveData<Boolean> = _isAllMute

    private val _isFetchedMemberList = MutableLiveData(false)
    val isFetchedMemberList: LiveData<Boolean>
        get() = _isFetchedMemberList

    private val _isReconnectStopCapture = MutableLiveData(false)
    val isReconnectStopCapture: LiveData<Boolean>
        get() = _isReconnectStopCapture

    private val _isMeeting = MutableLiveData(false)
    fun getIsMeeting(): LiveData<Boolean> = _isMeeting
    /** The same LiveData, for callers that read it as a property. */
    val isMeeting: LiveData<Boolean> get() = _isMeeting

    /**
     * A plain var, not LiveData, so assigning it notifies nobody; it stays null until a caller
     * sets it and is read directly.
     */
    var addContentDialogConfig: List<ResourceDataBaseBean>? = null

    /**
     * postValue lets callers on any thread use these setters, but the value reaches observers
     * later on the main thread. If several posts happen before then, only the last one is
     * delivered, and reading .value right after a set can still give the old value. Every setter
     * below behaves the same way.
     */
    fun setCreateRoomState(value: Int) {
        _createRoomState.postValue(value)
    }

    fun setScreenCapture(value: Boolean) {
        _screenCapture.postValue(value)
    }

    fun setCastStatus(value: Boolean) {
        _castStatus.postValue(value)
    }

    fun setOpenWhiteBoard(value: Boolean) {
        _openWhiteBoard.postValue(value)
    }

    fun setCameraOn(value: Boolean) {
        _cameraOn.postValue(value)
    }

    fun setMicOn(value: Boolean) {
        _micOn.postValue(value)
    }

    fun setSpeakerState(value: Int) {
        _speakerState.postValue(value)
    }

    fun setFullScreen(value: Boolean) {
        _fullScreen.postValue(value)
    }

    fun setCanControlDesk(value: Boolean) {
        _canControlDesk.postValue(value)
    }

    fun setAllowUpload(value: Boolean) {
        _allowUpload.postValue(value)
    }

    fun setAutoBecomeHost(value: Boolean) {
        _autoBecomeHost.postValue(value)
    }

    fun setMemberIsMax(value: Boolean) {
        _memberIsMax.postValue(value)
    }

    fun setManager(value: Boolean) {
        _isManager.postValue(value)
    }

    fun setHasNewFile(value: Boolean) {
        _hasNewFile.postValue(value)
    }

    fun setAllMute(value: Boolean) {
        _isAllMute.postValue(value)
    }

    fun setFetchedMemberList(value: Boolean) {
        _isFetchedMemberList.postValue(value)
    }

    fun setHasMeetingRights(value: Boolean) {
        _hasMeetingRights.postValue(value)
    }

    fun setReconnectStopCapture(value: Boolean) {
        _isReconnectStopCapture.postValue(value)
    }

    fun setIsMeeting(value: Boolean) {
        _isMeeting.postValue(value)
    }


    /**
     * Passes the tag to the repository; the request methods accept tag as Any?, but only requests
     * tagged with a String can be cancelled through this method.
     */
    fun cancelRequest(tag: String) {
        networkbaseRepository.cancelRequest(tag)
    }

    /**
     * Sends params as a POST to CHECK_HOST; params and tag default to null, so the request can be
     * made with no arguments.
     */
    fun checkHost(
        params: Map<String, Any>? = null, tag: Any? = null,
    ): MutableLiveData<TKState<MainBean>> = networkbaseRepository.httpPost<MainBean>(
        context,
        AppUrl.CHECK_HOST,
        params,
        tag
    )


    /**
     * Deletes a desk file through DELETE_DESK_FILE; delDeskFileByCode below targets a different
     * endpoint with the same signature, so the params a caller builds decide which key is sent.
     */
    fun delDeskFile(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<EmptyBean>> = networkbaseRepository.httpPost<EmptyBean>(
        context,
        AppUrl.DELETE_DESK_FILE,
        params,
        tag
    )


    fun delDeskFileByCode(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<EmptyBean>> = networkbaseRepository.httpPost<EmptyBean>(
        context,
        AppUrl.DELETE_DESK_FILE_BY_CODE,
        params,
        tag
    )


    /**
     * 房间解散接口
     */
    fun dissolutionRoom(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<EmptyBean>> = networkbaseRepository.httpPost<EmptyBean>(
        context,
        AppUrl.URL_DISSOLUTION_ROOM,
        params,
        tag
    )

    /**
     * Goes through httpUpload rather than httpPost, and params has no default here, so every
     * caller must pass it explicitly, even as null.
     */
    fun docFileUpload(
        params: Map<String, Any>?,
        tag: Any? = null,
    ): MutableLiveData<TKState<DocFileBean>> = networkbaseRepository.httpUpload<DocFileBean>(
        context,
        AppUrl.URL_UPLOAD_WPS,
        params,
        tag
    )


    /**
     * Same upload path as docFileUpload but to URL_UPLOAD, with the response parsed as FileBean
     * instead of DocFileBean.
     */
    fun fileUpload(
        params: Map<String, Any>?,
        tag: Any? = null,
    ): MutableLiveData<TKState<FileBean>> = networkbaseRepository.httpUpload<FileBean>(
        context,
        AppUrl.URL_UPLOAD,
        params,
        tag
    )

    /**
     * 添加内容背景数据
     */
    fun getBackground(
        params: Map<String, Any>? = null, tag: Any? = null,
    ): MutableLiveData<TKState<List<ResourceBean>>> = networkbaseRepository.httpGet<List<ResourceBean>>(
        context,
        "${AppUrl.GET_APP_RESOURCE}/rabbit-background",
        params,
        tag
    )




    /**
     * A GET whose response body is returned as a raw String in TKState; params go to httpGet
     * unchanged.
     */
    fun getRoomFileStateByCode(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<String>> = networkbaseRepository.httpGet<String>(
        context,
        AppUrl.GET_BY_ROOM_CODE,
        params,
        tag
    )

    /**
     * The query string is built when the method is called from meetingId and ChannelUtil.APP_KEY,
     * inserted as they are; with meetingId "123" the path ends "?code=123&appId=" followed by
     * APP_KEY. params are still passed to httpPost alongside it.
     */
    fun getRoomInfo(
        params: Map<String, Any>? = null, tag: Any? = null,
    ): MutableLiveData<TKState<RoomInfoBean>> = networkbaseRepository.httpPost<RoomInfoBean>(
        context,
        "${AppUrl.URL_GET_ROOM_INFO}?code=${meetingId}&appId=${ChannelUtil.APP_KEY}",
        params,
        tag
    )

    fun getRoomMemberInfo(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<RoomMemberBean>> = networkbaseRepository.httpPost<RoomMemberBean>(
        context,
        AppUrl.GET_ROOM_MEMBER_INFO,
        params,
        tag
    )

    /**
     * Logs each call, then adds only code=meetingId to the query; the response is parsed as a list
     * of RoomMemberBean.
     */
    fun getRoomMembers(
        params: Map<String, Any>? = null, tag: Any? = null,
    ): MutableLiveData<TKState<List<RoomMemberBean>>> {
        Logger.i(TAG, "getRoomMembers")
        return networkbaseRepository.httpPost<List<RoomMemberBean>>(
            context,
            "${AppUrl.GET_ROOM_MEMBER}?code=${meetingId}",
            params,
            tag
        )
    }

    /**
     * 加入房间
     */
    fun joinRoom(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<RoomBean>> = networkbaseRepository.httpPost<RoomBean>(
        context,
        AppUrl.URL_JOIN_ROOM,
        params,
        tag
    )


    /**
     * Posts to MANAGER_CHANGED and returns the member data as a single RoomMemberBean.
     */
    fun memberChanged(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<RoomMemberBean>> = networkbaseRepository.httpPost<RoomMemberBean>(
        context,
        AppUrl.MANAGER_CHANGED,
        params,
        tag
    )


    /**
     * POST to URL_EXIT_ROOM; EmptyBean means the observer only learns whether the call succeeded,
     * not any returned data.
     */
    fun quitRoom(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<EmptyBean>> = networkbaseRepository.httpPost<EmptyBean>(
        context,
        AppUrl.URL_EXIT_ROOM,
        params,
        tag
    )


    /**
     * The only request in this class that goes through httpPostForm; the result comes back as a
     * mutable ArrayList of DeskFileBean.
     */
    fun requestDeskFileList(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<ArrayList<DeskFileBean>>> = networkbaseRepository.httpPostForm<ArrayList<DeskFileBean>>(
        context,
        AppUrl.URL_DESK_FILE_LIST,
        params,
        tag
    )


    /**
     * POST to SAVE_DESK_FILE with an EmptyBean result, mirroring delDeskFile.
     */
    fun saveDeskFile(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<EmptyBean>> = networkbaseRepository.httpPost<EmptyBean>(
        context,
        AppUrl.SAVE_DESK_FILE,
        params,
        tag
    )


    /**
     * Logs each call before the POST to SET_ROOM_ADMIN.
     */
    fun setRoomAdmin(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<EmptyBean>> {
        Logger.i(TAG, "setRoomAdmin")
        return networkbaseRepository.httpPost<EmptyBean>(
            context,
            AppUrl.SET_ROOM_ADMIN,
            params,
            tag
        )
    }


    /**
     * Parses the reply as RoomInfoBean, the same type getRoomInfo returns, so both results can be
     * handled by the same code.
     */
    fun switchToMeeting(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<RoomInfoBean>> = networkbaseRepository.httpPost<RoomInfoBean>(
        context,
        AppUrl.SWITCH_TO_MEETING,
        params,
        tag
    )


    /**
     * POST to URL_CHANGE_ROOM_INFO; the fields to change come entirely from params.
     */
    fun updateRoomInfo(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<EmptyBean>> = networkbaseRepository.httpPost<EmptyBean>(
        context,
        AppUrl.URL_CHANGE_ROOM_INFO,
        params,
        tag
    )


    /**
     * Logs each call, then posts params to MEMBER_INFO_STATUS_URL with an EmptyBean result.
     */
    fun updateRoomMemberInfo(
        params: Map<String, Any>? = null,
        tag: Any? = null,
    ): MutableLiveData<TKState<EmptyBean>> {
        Logger.i(TAG, "updateRoomMemberInfo")
        return networkbaseRepository.httpPost<EmptyBean>(
            context,
            AppUrl.MEMBER_INFO_STATUS_URL,
            params,
            tag
        )
    }


}
