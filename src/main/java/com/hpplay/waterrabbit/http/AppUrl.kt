/*
 * Builds a fixed table of HTTP endpoint addresses by putting one base URL, read from the server
 * manager, in front of each relative path. The object is set up the first time it is used. At that
 * point the base is read, and each val becomes a plain string built once from it, in the order
 * declared. Callers only read these strings; nothing here sends requests, adds headers or encodes
 * parameters. A few entries end in "?", "=" or "/", and the caller is expected to append query
 * text or a path segment to them.
 */
package com.hpplay.waterrabbit.http

import com.hpplay.common.manager.ServerManager

object AppUrl {
    /**
     * This is read once, when the object is first touched. Although it is declared var, giving it
     * a new value later does not rebuild any of the vals below. Their string templates were
     * evaluated at initialization, so they keep whatever base was current then.
     */
    var BASE_URL_LOCAL = ServerManager.getInstance().server.sassApiUrl

    /**
     * Each entry has the form base + "/api/" + a service segment + a route. For a base of X, this
     * one becomes X/api/lebo-resource/endpoint/text-censor/check-content.
     */
    val CHECK_TEXT_CONTENT = "$BASE_URL_LOCAL/api/lebo-resource/endpoint/text-censor/check-content"

    val URL_UPLOAD = "$BASE_URL_LOCAL/api/lebo-resource/oss/endpoint/put-file"

    val URL_CHECK_FILE = "$BASE_URL_LOCAL/api/lebo-resource/oss/endpoint/checking-file"

    /**
     * This ends with "?", so the caller appends the query string directly, without adding a
     * separator.
     */
    val URL_ETAG_URL = "$BASE_URL_LOCAL/api//lebo-resource/oss/endpoint/getTempFileUrl?"

    /**
     * This upload route is separate from URL_UPLOAD above; the two differ only in their last path
     * segment.
     */
    val URL_UPLOAD_WPS = "$BASE_URL_LOCAL/api/lebo-resource/oss/endpoint/wps-put-file"

    val SAVE_FILE_TO_WPS = "$BASE_URL_LOCAL/api/lebo-rabbit/send/app/saveFileInfo"

    val GET_APP_RESOURCE = "$BASE_URL_LOCAL/api/lebo-desk/endpoint/app-resource"

    val GET_ROOM_MEMBER = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/getRoomMemberInfoList"

    val GET_ROOM_MEMBER_INFO = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/getRoomMemberInfo"

    val MANAGER_CHANGED = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/managerChange"

    /**
     * SET_HOST and SET_ROOM_ADMIN point to different paths (AppointManager versus
     * appoint-manager). Swapping one constant for the other changes which route is called.
     */
    val SET_HOST = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/AppointManager"

    val SET_ROOM_ADMIN = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/appoint-manager"

    val CHECK_HOST = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/isManager"


    /**
     * The room-file routes from here on share one prefix. DELETE_DESK_FILE and
     * DELETE_DESK_FILE_BY_CODE are two distinct routes, not two spellings of the same one.
     */
    val SAVE_DESK_FILE = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/saveRoomFileInfo"

    val DELETE_DESK_FILE = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/delRoomFileInfo"

    val UPDATE_DESK_FILE = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/updateRoomFileInfo"

    val DELETE_DESK_FILE_BY_CODE = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/delRoomFilesByCode"

    val URL_DESK_FILE_LIST = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/getRoomFileInfoList"

    val URL_QUERY_CONNECTED_DEV_LIST = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/getEquipmentRelationList"

    val URL_GET_VERIFY_PIC_LIST = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/get-verify-image-all"

    val URL_VERIFY_PIC = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/verify-image"

    val URL_EXIT_ROOM = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/quitRoom"

    val MEMBER_INFO_STATUS_URL = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/saveRoomMemberInfoStatus"

    /**
     * Room creation uses a path with a v2 segment, while the join, quit and dissolve routes nearby
     * have none.
     */
    val URL_CREATE_ROOM = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/v2/createRoom"

    val URL_JOIN_ROOM = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/addRoom"

    val URL_DISSOLUTION_ROOM = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/dissolutionRoom"

    val URL_GET_ROOM_INFO = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/getRoomInfo"

    val URL_CHANGE_ROOM_INFO = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/changeRoom"

    /**
     * This ends with a slash, so the caller appends a path segment without a leading slash to keep
     * a single separator.
     */
    val APP_BUSINESS_CONFIG = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/bizdict/"

    val SCORE_GRADE = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/score/addScore"

    val GET_THIRD_APP_LIST =
        "$BASE_URL_LOCAL/api/lebo-rabbit/app-card/third-party-app/recommend-apps"

    val GET_LB_HOT_PLAY_LIST = "$BASE_URL_LOCAL/api/lebo-rabbit/lebo/app/tvLbBillBoardList"

    val GET_CAST_RECORD_LIST = "$BASE_URL_LOCAL/api/lebo-rabbit/lebo/app/myCastRecord"

    val REMOVE_CAST_RECORD = "$BASE_URL_LOCAL/api/lebo-rabbit/lebo/app/removeMyCastRecord"

    val GET_FAVORITE_RECORD_LIST = "$BASE_URL_LOCAL/api/lebo-rabbit/lebo/app/myFavorite"

    val RECORD_FAVORITE = "$BASE_URL_LOCAL/api/lebo-rabbit/lebo/app/recordFavorite"

    val RECORD_MY_CAST = "$BASE_URL_LOCAL/api/lebo-rabbit/lebo/app/recordMyCast"

    val CREATE_CULTURE_WALL = "$BASE_URL_LOCAL/api/lebo-rabbit/cultureWall/add"

    val REMOVE_CULTURE_WALL = "$BASE_URL_LOCAL/api/lebo-rabbit/cultureWall/delete"

    val GET_CULTURE_WALL_LIST = "$BASE_URL_LOCAL/api/lebo-rabbit/cultureWall/page"

    val MODIFY_CULTURE_WALL = "$BASE_URL_LOCAL/api/lebo-rabbit/cultureWall/update"

    val GET_USER_FILES = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/get-user-files"

    val REMOVE_USER_FILE = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/del-user-file"

    /**
     * The member rights and usage routes use a different service segment from the room routes,
     * though both sit under the same base.
     */
    val GET_MEMBER_RIGHTS = "$BASE_URL_LOCAL/api/lebo-member/app/member/relation/rights"

    val REPORT_DEGRADE_USED_TIME = "$BASE_URL_LOCAL/api/lebo-member/app/member/paidConfig/reportDegradeUsedTime"

    val GET_MEETING_STATUS_BY_ID = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/getRoomInfoByRoomId"

    val CHECK_MEETING_BY_USER = "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/rooms/list-by-user"

    /**
     * This check route and the deduction route below share one prefix and differ only in their
     * last segment.
     */
    val GET_MOTIVATIONAL_AD_COUNT =
        "$BASE_URL_LOCAL/api/lebo-rabbit/mirror-incentive-ads/check"

    val REPORT_MOTIVATIONAL_AD_COUNT =
        "$BASE_URL_LOCAL/api/lebo-rabbit/mirror-incentive-ads/deduction"

    val GET_WEB_VIDEO_INFO =
        "$BASE_URL_LOCAL/api/lebo-vcraw/videoInfo"

    val GET_THIRD_APP_INFO =
        "$BASE_URL_LOCAL/api/lebo-card/app-card/third-party-app/detail"

    val GET_RECOMMEND_MEDIA_LIST =
        "$BASE_URL_LOCAL/api/lebo-card/app-card/recommend-media/list"

    val GET_VIDEO_CARD_LIST =
        "$BASE_URL_LOCAL/api/lebo-card/app-card/list"

    val GET_CARD_TOP =
        "$BASE_URL_LOCAL/api/lebo-card/app-card/list/top"

    val GET_CARD_PAGE =
        "$BASE_URL_LOCAL/api/lebo-card/app-card/page"

    val REPORT_THIRD_APP =
        "$BASE_URL_LOCAL/api/lebo-card/app-card/third-party-app/visit"

    /**
     * Both deduct routes share the rights/super-connect prefix. The ad variant adds an
     * incentive-ads segment before deduct.
     */
    val DEDUCT_TO_SUPPER_CONNECT =
        "$BASE_URL_LOCAL/api/lebo-member/app/member/relation/rights/super-connect/deduct"

    val DEDUCT_TO_MOTIVATIONAL_AD =
        "$BASE_URL_LOCAL/api/lebo-member/app/member/relation/rights/super-connect/incentive-ads/deduct"

    val GET_REGION =
        "$BASE_URL_LOCAL/api/lebo-resource/endpoint/ip-region/get-region"

    /**
     * The next two entries extend this exact path with /has-icon and /apk/ids. Each string is
     * written out in full, so editing this one does not change them.
     */
    val GET_ALL_TV_INFO =
        "$BASE_URL_LOCAL/api/lebo-resource/endpoint/channel/list-all-tv-apps"

    val GET_TV_INFO =
        "$BASE_URL_LOCAL/api/lebo-resource/endpoint/channel/list-all-tv-apps/has-icon"

    val GET_TV_CHANNEL =
        "$BASE_URL_LOCAL/api/lebo-resource/endpoint/channel/list-all-tv-apps/apk/ids"

    /**
     * This fuzzy search path carries a v2 segment. The suggest and search routes further down use
     * other routes under the same service segment.
     */
    val GET_MEDIA_BY_FUZZY =
        "$BASE_URL_LOCAL/api/lebo-mediaasset/app/media-asset/fuzzy-search/v2"

    val GET_FREE_TIME =
        "$BASE_URL_LOCAL/api/lebo-member/app/freeCast/getShareFreeTime"

    val SHARE_SUCCESS =
        "$BASE_URL_LOCAL/api/lebo-member/app/freeCast/shareSuccess"

    val OBTAIN_FREE_TIME =
        "$BASE_URL_LOCAL/api/lebo-member/app/freeCast/obtainFreeTime"

    /**
     * The agreement list, the per-channel list and the accept routes share one prefix.
     */
    val GET_AGREEMENT =
        "$BASE_URL_LOCAL/api/lebo-rabbit/app/agreement/list"

    val GET_AGREEMENT_BY_CHANNEL =
        "$BASE_URL_LOCAL/api/lebo-rabbit/app/agreement/list/channel"

    val ACCEPT_AGREEMENT =
        "$BASE_URL_LOCAL/api/lebo-rabbit/app/agreement/accept"

    val EDIT_TV_SECURITY_MODEL =
        "$BASE_URL_LOCAL/api/lebo-security/app/tvWorkPattern/update"

    val GET_BY_ROOM_CODE =
        "$BASE_URL_LOCAL/api/lebo-rabbit/app/client-control-transfer/get-by-room-code"

    val PROVIDE_FOR_COUPON =
        "$BASE_URL_LOCAL/api/lebo-partner/endpoint/partner/promotion/provide-for-coupon"

    val REPORT_MIRROR_COUNT =
        "$BASE_URL_LOCAL/api/lebo-member/app/member/cast-record/report"

    val GET_SUGGEST =
        "$BASE_URL_LOCAL/api/lebo-mediaasset/app/media-common/suggest"

    val GET_SEARCH_RESULT =
        "$BASE_URL_LOCAL/api/lebo-mediaasset/app/media-common/search"

    val GET_MEMBER_RECORD_BY_UUID =
        "$BASE_URL_LOCAL/api/lebo-partner/endpoint/partner/inviteRights/getByUuid"

    val GET_HOME_PAGE_UI_CONFIG =
        "$BASE_URL_LOCAL/api/lebo-card/app-card/screen-cast-config"

    val WALLPAPER_LIST =
        "$BASE_URL_LOCAL/api/lebo-desk/endpoint/image/recommend/getRecommendImages?channelId="
    
    val SWITCH_TO_MEETING =
        "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/quick-cast/switch-to-meeting"

    /**
     * Joining by request is split into apply, approve and refuse routes, which are separate from
     * URL_JOIN_ROOM above.
     */
    val APPLY_JOIN_ROOM =
        "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/apply-to-add"

    val APPROVE_JOIN_ROOM =
        "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/approve-to-add"

    val REFUSE_JOIN_ROOM =
        "$BASE_URL_LOCAL/api/lebo-rabbit/sdk/app/refuse-to-add"

    /**
     * The message box list and the status update share one prefix.
     */
    val GET_MESSAGE_LIST =
        "$BASE_URL_LOCAL/api/lebo-message/endpoint/msgBox/list"

    val SET_MESSAGE_STATUS =
        "$BASE_URL_LOCAL/api/lebo-message/endpoint/msgBox/setStatus"

    /**
     * Like every other entry, this string is fixed when the object initializes.
     */
    val AD_ATTRIBUTION_LAUNCH =
        "$BASE_URL_LOCAL/api/lebo-marketing-monitoring/endpoint/ad-attribution/launch"
}
