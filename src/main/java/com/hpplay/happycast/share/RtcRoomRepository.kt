/*
 * Wraps the HTTP calls for real-time rooms: creating, joining, querying, leaving and dismissing
 * rooms, plus listing, kicking and updating members. Each public method builds a parameter map,
 * sends it with HttpTool as a POST or GET to one of the endpoint strings built from the server
 * base URL, and passes the outcome to the caller's Result callback. The class keeps no state
 * between calls beyond the context and the URL strings, so the methods have no required call
 * order. Calls that return data turn a null body into a failure, while calls that return Unit
 * count any success reply as success. Failures are logged as warnings and wrapped in an exception
 * that carries the server message, or fallback text when the message is null.
 */
package com.hpplay.happycast.share

import android.content.Context

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ServerManager
import com.hpplay.common.util.ChannelUtil
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool

/**
 * The context is held for the class's lifetime and passed to every HttpTool request.
 */
class RtcRoomRepository(private val context: Context) {

    internal val TAG = "RtcRoomRepository"

    /**
     * The base URL is read once, when the repository is constructed. The endpoint strings below
     * are built from it at the same moment, so reassigning this var later would not change any of
     * them, and a server change in ServerManager only takes effect in a new instance.
     */
    private var BASE_URL = ServerManager.getInstance().getServer().getSASSApiUrl()
    private val CREATE_ROOM = "$BASE_URL/api/lebo-rabbit/sdk/rtc/room/create"
    private val JOIN_ROOM = "$BASE_URL/api/lebo-rabbit/sdk/rtc/room/join"
    private val GET_ROOM_MEMBERS = "$BASE_URL/api/lebo-rabbit/sdk/rtc/room/roomMember/get"
    private val KICK_MEMBER = "$BASE_URL/api//lebo-rabbit/sdk/rtc/room/roomMember/kick"
    private val LEAVE_ROOM = "$BASE_URL/api/lebo-rabbit/sdk/rtc/room/leave"
    private val DISMISS_ROOM = "$BASE_URL/api/lebo-rabbit/sdk/rtc/room/dismiss"
    /**
     * This endpoint is shared by updateMicState and updateMirrorState. The two methods differ only
     * in which flag field they send.
     */
    private val UPDATE_MEMBER = "$BASE_URL/api/lebo-rabbit/sdk/rtc/room/roomMember/update"
    private val GET_ROOM_INFO = "$BASE_URL/api/lebo-rabbit/sdk/rtc/room/getInfo"

    // 创建房间
    fun createRtcRoom(roomName: String, uid: String, callback: (Result<RtcRoomInfo>) -> Unit) {
        // The acting uid comes from the caller here. In contrast, dismissRoom, getRoomInfo,
        // leaveRoom and kickMember take it from getUid().
        val params = mutableMapOf<String, Any>().apply {
            put("appid", ChannelUtil.APP_KEY)
            put("pols", "6")
            put("record", 0)
            put("roomName", roomName)
            put("uid", uid)
            put("clientAbilityVersion", 3)
            put("protocolVersion", "1.0")
        }
        HttpTool.httpPost(context, CREATE_ROOM, params, null, object : HttpCallBack<RtcRoomInfo>() {
            override fun onSuccess(result: RtcRoomInfo?) {
                // A null body on the success path is reported as a failure, so a success Result
                // always holds a non-null RtcRoomInfo.
                if (result != null) {
                    callback(Result.success(result))
                } else {
                    callback(Result.failure(Exception("Create room failed result is null")))
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.w(
                    TAG,
                    "onFailure Create room failed: code=$code, msg=$msg"
                )
                // Only this method keeps the server's numeric code, by wrapping it in
                // RtcRoomApiException. A null message becomes an empty string rather than fallback
                // text.
                callback(Result.failure(RtcRoomApiException(code, msg ?: "")))
            }
        })
    }

    // 解散房间
    fun dismissRoom(roomCode: String, callback: (Result<Unit>) -> Unit) {
        val params = mutableMapOf<String, Any>().apply {
            put("appid", ChannelUtil.APP_KEY)
            put("roomCode", roomCode)
            // The requester is always the user that getUid() returns, so no uid is passed in.
            put("uid", getUid())
        }
        HttpTool.httpPost(context, DISMISS_ROOM, params, null, object : HttpCallBack<Any>() {
            // The reply body is ignored, so any success callback counts as a dismissed room.
            override fun onSuccess(result: Any?) {
                LePlayLog.i(TAG, "Dismiss room success")
                callback(Result.success(Unit))
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.w(
                    TAG,
                    "Dismiss room failed: code=$code, msg=$msg"
                )
                callback(Result.failure(Exception(msg ?: "解散房间失败")))
            }
        })
    }

    // 房间信息查询
    fun getRoomInfo(roomCode: String, callback: (Result<RtcRoomInfo>) -> Unit) {
        // This request carries protocolVersion like createRtcRoom, but it is sent as a GET rather
        // than a POST.
        val params = mutableMapOf<String, Any>().apply {
            put("appid", ChannelUtil.APP_KEY)
            put("roomCode", roomCode)
            put("uid", getUid())
            put("protocolVersion", "1.0")
        }
        HttpTool.httpGet(context, GET_ROOM_INFO, params, null, object : HttpCallBack<RtcRoomInfo>(){
            override fun onSuccess(result: RtcRoomInfo?) {
                // As with createRtcRoom, a null body becomes a failure instead of a success
                // holding null.
                if (result != null) {
                    callback(Result.success(result))
                } else {
                    callback(Result.failure(Exception("Get room info failed, result is null")))
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.w(
                    TAG,
                    "Update member failed: code=$code, msg=$msg"
                )
                callback(Result.failure(Exception(msg ?: "获取房间信息失败")))
            }
        })
    }


    // 获取房间成员列表
    fun getRoomMembers(roomCode: String, callback: (Result<List<RoomMember>>) -> Unit) {
        // Only appid and roomCode are sent. Unlike getRoomInfo, this call includes no uid.
        val params = mutableMapOf<String, Any>().apply {
            put("appid", ChannelUtil.APP_KEY)
            put("roomCode", roomCode)
        }

        HttpTool.httpGet(
            context,
            GET_ROOM_MEMBERS,
            params,
            null,
            object : HttpCallBack<List<RoomMember>>() {
                override fun onSuccess(result: List<RoomMember>?) {
                    // An empty list is still delivered as success; only a null body fails.
                    if (result != null) {
                        callback(Result.success(result))
                    } else {
                        callback(Result.failure(Exception("Get room members failed, result is null")))
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.w(
                        TAG,
                        "Get room members failed: code=$code, msg=$msg"
                    )
                    callback(Result.failure(Exception(msg ?: "Get room members failed")))
                }
            })
    }

    // 加入房间
    fun joinRoom(roomCode: String, uid: String, callback: (Result<RtcRoomInfo>) -> Unit) {
        // The join request sends the caller's uid and the same pols value as createRtcRoom, but no
        // protocolVersion.
        val params = mutableMapOf<String, Any>().apply {
            put("appid", ChannelUtil.APP_KEY)
            put("roomCode", roomCode)
            put("pols", "6")
            put("uid", uid)
        }
        HttpTool.httpPost(context, JOIN_ROOM, params, null, object : HttpCallBack<RtcRoomInfo>() {
            override fun onSuccess(result: RtcRoomInfo?) {
                if (result != null) {
                    callback(Result.success(result))
                } else {
                    callback(Result.failure(Exception("Join room failed,result is null")))
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.w(
                    TAG,
                    "Join room failed: code=$code, msg=$msg"
                )
                callback(Result.failure(Exception(msg ?: "Join room failed")))
            }
        })
    }

    // 踢人出房间
    fun kickMember(roomCode: String, uid: String, callback: (Result<Unit>) -> Unit) {
        // The uid parameter names the member being removed and is sent as kickedUid. The acting
        // user comes from getUid() and is sent as uid.
        val params = mutableMapOf<String, Any>().apply {
            put("roomCode", roomCode)
            put("kickedUid", uid)
            put("uid", getUid())
        }
        HttpTool.httpPost(context, KICK_MEMBER, params, null, object : HttpCallBack<Any>() {
            // The body is ignored and nothing is logged on success; the caller gets Unit.
            override fun onSuccess(result: Any?) {
                callback(Result.success(Unit))
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.w(
                    TAG,
                    "Kick member failed: code=$code, msg=$msg"
                )
                callback(Result.failure(Exception(msg ?: "移除失败")))
            }
        })
    }

    // 离开房间
    fun leaveRoom(roomCode: String, callback: (Result<Unit>) -> Unit) {
        // Like dismissRoom, this identifies the leaving user through getUid(), not through a
        // parameter.
        val params = mutableMapOf<String, Any>().apply {
            put("appid", ChannelUtil.APP_KEY)
            put("roomCode", roomCode)
            put("uid", getUid())
        }
        HttpTool.httpPost(context, LEAVE_ROOM, params, null, object : HttpCallBack<Any>(){
            // Any success reply is treated as a completed leave, whatever the body contains.
            override fun onSuccess(result: Any?) {
                LePlayLog.i(TAG, "Leave room success")
                callback(Result.success(Unit))
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.w(
                    TAG,
                    "Leave room failed: code=$code, msg=$msg"
                )
                callback(Result.failure(Exception(msg ?: "离开房间失败")))
            }
        })
    }

    // 更新麦克风状态
    fun updateMicState(
        roomCode: String,
        uid: String,
        micState: Int,
        callback: (Result<Unit>) -> Unit
    ) {
        // The uid is supplied by the caller, so this can target a member other than the current
        // user. micState is forwarded unchanged as isMic, with no range check.
        val params = mutableMapOf<String, Any>().apply {
            put("appid", ChannelUtil.APP_KEY)
            put("roomCode", roomCode)
            put("uid", uid)
            put("isMic", micState)
        }

        // The failure text falls back to a fixed message when the server's msg is null.
        HttpTool.httpPost(context, UPDATE_MEMBER, params, null, object : HttpCallBack<Any>() {
            override fun onSuccess(result: Any?) {
                LePlayLog.i(TAG, "Update member success")
                callback(Result.success(Unit))
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.w(
                    TAG,
                    "Update member failed: code=$code, msg=$msg"
                )
                callback(Result.failure(Exception(msg ?: "更新失败")))
            }
        })
    }

    /**
     * Mirrors updateMicState but sends isshare instead of isMic to the same endpoint. The value
     * passes through unchecked.
     */
    fun updateMirrorState(
        roomCode: String,
        uid: String,
        isshare:Int,
        callback: (Result<Unit>) -> Unit
    ) {
        val params = mutableMapOf<String, Any>().apply {
            put("appid", ChannelUtil.APP_KEY)
            put("roomCode", roomCode)
            put("uid", uid)
            put("isshare", isshare)
        }

        // Success and failure handling match updateMicState, including the log text, so the two
        // updates cannot be told apart in the logs.
        HttpTool.httpPost(context, UPDATE_MEMBER, params, null, object : HttpCallBack<Any>() {
            override fun onSuccess(result: Any?) {
                LePlayLog.i(TAG, "Update member success")
                callback(Result.success(Unit))
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.w(
                    TAG,
                    "Update member failed: code=$code, msg=$msg"
                )
                callback(Result.failure(Exception(msg ?: "更新失败")))
            }
        })
    }
}
