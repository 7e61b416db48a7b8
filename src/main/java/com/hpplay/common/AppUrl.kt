package com.hpplay.common

import com.hpplay.common.manager.ServerAddress

/**
 * The server addresses the app calls: the api host, the h5 page host and the ad host. Pages that
 * the business config hands out (policy, help, guide) are vars, so a fetched address replaces the
 * built-in one.
 */
object AppUrl {
    val BASE_URL_LOCAL = ServerAddress.of("https://api.castvendor.example")

    private val H5_BASE_URL = ServerAddress.of("https://h5.castvendor.example")

    private val AD_BASE_URL = ServerAddress.of("https://ad.castvendor.example")

    @JvmField
    val ACCEPT_AGREEMENT = "${BASE_URL_LOCAL}/api/accept-agreement"

    @JvmField
    val ACCOUNT_PASSWORD_LOGIN = "${BASE_URL_LOCAL}/api/account-password-login"

    @JvmField
    val ACTIVE_CODE_EXCHANGE = "${BASE_URL_LOCAL}/api/active-code-exchange"

    @JvmField
    val AD_ATTRIBUTION_LAUNCH = "${AD_BASE_URL}/api/ad-attribution-launch"

    @JvmField
    val AD_CONFIG_URL = "${AD_BASE_URL}/api/ad-config?"

    @JvmField
    val AD_ENGINE_URL_FETCHCREATIVE = "${AD_BASE_URL}/api/ad-engine-url-fetchcreative?"

    @JvmField
    val AD_NOTIFICATION = "${AD_BASE_URL}/api/ad-notification?"

    @JvmField
    val APPLY_JOIN_ROOM = "${BASE_URL_LOCAL}/api/apply-join-room"

    @JvmField
    val APPROVE_JOIN_ROOM = "${BASE_URL_LOCAL}/api/approve-join-room"

    @JvmField
    val APP_BUSINESS_CONFIG = "${BASE_URL_LOCAL}/api/app-business-config/"

    @JvmField
    val AUTHORIZE_LOGIN = "${BASE_URL_LOCAL}/api/authorize-login"

    @JvmField
    val BIND_MOBILE = "${BASE_URL_LOCAL}/api/bind-mobile/"

    @JvmField
    var BN_GUIDE_VIDEO = "${H5_BASE_URL}/h5/bn-guide-video.html"

    @JvmField
    var CAN_NOT_CONNECT = "${H5_BASE_URL}/h5/can-not-connect.html"

    @JvmField
    var CAST_SCREEN_WATCH_MOVIES = "${H5_BASE_URL}/h5/cast-screen-watch-movies.html"

    @JvmField
    val CHANGE_BIND_MOBILE = "${BASE_URL_LOCAL}/api/change-bind-mobile"

    @JvmField
    val CHECK_BIND_MOBILE = "${BASE_URL_LOCAL}/api/check-bind-mobile/"

    @JvmField
    val CHECK_HOST = "${BASE_URL_LOCAL}/api/check-host"

    @JvmField
    val CHECK_IS_CONTRACT = "${BASE_URL_LOCAL}/api/check-is-contract"

    @JvmField
    val CHECK_MEETING_BY_USER = "${BASE_URL_LOCAL}/api/check-meeting-by-user"

    @JvmField
    var CHECK_NET_WORK = "${H5_BASE_URL}/h5/check-net-work.html"

    @JvmField
    val CHECK_TEXT_CONTENT = "${BASE_URL_LOCAL}/api/check-text-content"

    @JvmField
    val CHECK_TV_VERSION_URL = "${BASE_URL_LOCAL}/api/check-tv-version"

    @JvmField
    val CHECK_VERSION_URL = "${BASE_URL_LOCAL}/api/check-version?"

    @JvmField
    val CLOUD_MIRROR_AVAILABLE = "${BASE_URL_LOCAL}/api/cloud-mirror-available"

    @JvmField
    val CLOUD_MIRROR_PREPARE = "${BASE_URL_LOCAL}/api/cloud-mirror-prepare"

    @JvmField
    val CLOUD_MIRROR_START = "${BASE_URL_LOCAL}/api/cloud-mirror-start"

    @JvmField
    val CLOUD_MIRROR_TOTAL_TIME = "${BASE_URL_LOCAL}/api/cloud-mirror-total-time"

    @JvmField
    var CONTINUE_FEE_AGREEMENT_URL = "${H5_BASE_URL}/h5/continue-fee-agreement.html"

    @JvmField
    val CREATE_CULTURE_WALL = "${BASE_URL_LOCAL}/api/create-culture-wall"

    @JvmField
    val DEDUCT_TO_MOTIVATIONAL_AD = "${BASE_URL_LOCAL}/api/deduct-to-motivational-ad"

    @JvmField
    val DEDUCT_TO_SUPPER_CONNECT = "${BASE_URL_LOCAL}/api/deduct-to-supper-connect"

    @JvmField
    val DELETE_DESK_FILE = "${BASE_URL_LOCAL}/api/delete-desk-file"

    @JvmField
    val DELETE_DESK_FILE_BY_CODE = "${BASE_URL_LOCAL}/api/delete-desk-file-by-code"

    @JvmField
    val DIVERSION_STATUS = "${BASE_URL_LOCAL}/api/diversion-status"

    @JvmField
    var DONGLE_HELP_CENTER = "${H5_BASE_URL}/h5/dongle-help-center.html"

    @JvmField
    val EDIT_TV_SECURITY_MODEL = "${BASE_URL_LOCAL}/api/edit-tv-security-model"

    @JvmField
    val EDIT_USER = "${BASE_URL_LOCAL}/api/edit-user/"

    @JvmField
    val FEEDBACK_URL = "${BASE_URL_LOCAL}/api/feedback"

    @JvmField
    val GET_AGREEMENT = "${BASE_URL_LOCAL}/api/get-agreement"

    @JvmField
    val GET_AGREEMENT_BY_CHANNEL = "${BASE_URL_LOCAL}/api/get-agreement-by-channel"

    @JvmField
    val GET_ALL_TV_INFO = "${BASE_URL_LOCAL}/api/get-all-tv-info"

    @JvmField
    val GET_APP_RESOURCE = "${BASE_URL_LOCAL}/api/get-app-resource"

    @JvmField
    val GET_BY_ROOM_CODE = "${BASE_URL_LOCAL}/api/get-by-room-code"

    @JvmField
    val GET_CAPTCHA = "${BASE_URL_LOCAL}/api/get-captcha"

    @JvmField
    val GET_CARD_PAGE = "${BASE_URL_LOCAL}/api/get-card-page"

    @JvmField
    val GET_CARD_TOP = "${BASE_URL_LOCAL}/api/get-card-top"

    @JvmField
    val GET_CAST_RECORD_LIST = "${BASE_URL_LOCAL}/api/get-cast-record-list"

    @JvmField
    val GET_CULTURE_WALL_LIST = "${BASE_URL_LOCAL}/api/get-culture-wall-list"

    @JvmField
    val GET_FAVORITE_RECORD_LIST = "${BASE_URL_LOCAL}/api/get-favorite-record-list"

    @JvmField
    val GET_FREE_TIME = "${BASE_URL_LOCAL}/api/get-free-time"

    @JvmField
    val GET_HOME_PAGE_UI_CONFIG = "${BASE_URL_LOCAL}/api/get-home-page-ui-config"

    @JvmField
    val GET_LOGIN_DEVICES = "${BASE_URL_LOCAL}/api/get-login-devices"

    @JvmField
    val GET_MEETING_STATUS_BY_ID = "${BASE_URL_LOCAL}/api/get-meeting-status-by-id"

    @JvmField
    val GET_MEMBER_RECORD_BY_UUID = "${BASE_URL_LOCAL}/api/get-member-record-by-uuid"

    @JvmField
    val GET_MESSAGE_LIST = "${BASE_URL_LOCAL}/api/get-message-list"

    @JvmField
    val GET_MOTIVATIONAL_AD_COUNT = "${BASE_URL_LOCAL}/api/get-motivational-ad-count"

    @JvmField
    val GET_RECOMMEND_MEDIA_LIST = "${BASE_URL_LOCAL}/api/get-recommend-media-list"

    @JvmField
    val GET_REGION = "${BASE_URL_LOCAL}/api/get-region"

    @JvmField
    val GET_ROOM_MEMBER = "${BASE_URL_LOCAL}/api/get-room-member"

    @JvmField
    val GET_ROOM_MEMBER_INFO = "${BASE_URL_LOCAL}/api/get-room-member-info"

    @JvmField
    val GET_SEARCH_RESULT = "${BASE_URL_LOCAL}/api/get-search-result"

    @JvmField
    val GET_SUGGEST = "${BASE_URL_LOCAL}/api/get-suggest"

    @JvmField
    val GET_THIRD_APP_INFO = "${BASE_URL_LOCAL}/api/get-third-app-info"

    @JvmField
    val GET_TV_CHANNEL = "${BASE_URL_LOCAL}/api/get-tv-channel"

    @JvmField
    val GET_TV_INFO = "${BASE_URL_LOCAL}/api/get-tv-info"

    @JvmField
    val GET_USER_FILES = "${BASE_URL_LOCAL}/api/get-user-files"

    @JvmField
    val GET_USER_INFO = "${BASE_URL_LOCAL}/api/get-user-info/"

    @JvmField
    val GET_VER_CODE = "${BASE_URL_LOCAL}/api/get-ver-code/"

    @JvmField
    val GET_VIDEO_CARD_LIST = "${BASE_URL_LOCAL}/api/get-video-card-list"

    @JvmField
    val GET_WEB_VIDEO_INFO = "${BASE_URL_LOCAL}/api/get-web-video-info"

    @JvmField
    val H5_AI_URL = "${H5_BASE_URL}/h5/ai.html"

    @JvmField
    val H5_BAIDU_NET_DISK_SEARCH = "${H5_BASE_URL}/h5/baidu-net-disk-search.html"

    @JvmField
    val H5_CAST_WEB_GUIDE_URL = "${H5_BASE_URL}/h5/cast-web-guide.html"

    @JvmField
    val H5_COMPANY_MEMBER_BUY = "${H5_BASE_URL}/h5/company-member-buy.html"

    @JvmField
    val H5_FRAUD_GUIDE_URL = "${H5_BASE_URL}/h5/fraud-guide.html"

    @JvmField
    val H5_HELP_APP_CAST_GUIDE = "${H5_BASE_URL}/h5/help-app-cast-guide.html"

    @JvmField
    var H5_HELP_CAST_VIDEO = "${H5_BASE_URL}/h5/help-cast-video.html"

    @JvmField
    var H5_HELP_CENTER = "${H5_BASE_URL}/h5/help-center.html"

    @JvmField
    val H5_HELP_DELETE_ACCOUNT = "${H5_BASE_URL}/h5/help-delete-account.html"

    @JvmField
    var H5_HELP_FIND_DEVICE = "${H5_BASE_URL}/h5/help-find-device.html"

    @JvmField
    val H5_HELP_FIND_TV = "${H5_BASE_URL}/h5/help-find-tv.html"

    @JvmField
    val H5_HELP_INSTALL_ENT = "${H5_BASE_URL}/h5/help-install-ent.html"

    @JvmField
    val H5_HELP_INSTALL_TV = "${H5_BASE_URL}/h5/help-install-tv.html"

    @JvmField
    val H5_HELP_Update_TV = "${H5_BASE_URL}/h5/help-update-tv.html"

    @JvmField
    val H5_HOT_DETAIL_URL = "${H5_BASE_URL}/h5/hot-detail.html"

    @JvmField
    val H5_MEMBER_BUY = "${H5_BASE_URL}/h5/member-buy.html"

    @JvmField
    var H5_MEMBER_CENTER = "${H5_BASE_URL}/h5/member-center.html"

    @JvmField
    val H5_MINE_CARD = "${H5_BASE_URL}/h5/mine-card.html"

    @JvmField
    val H5_MINE_PARTNER = "${H5_BASE_URL}/h5/mine-partner.html"

    @JvmField
    val H5_NFC_SALE_URL = "${H5_BASE_URL}/h5/nfc-sale.html"

    @JvmField
    var H5_NOT_FOUND_DEVICE = "${H5_BASE_URL}/h5/not-found-device.html"

    @JvmField
    val H5_PERSONAL_INFO_EXPORT = "${H5_BASE_URL}/h5/personal-info-export.html"

    @JvmField
    val H5_PERSONAL_INFO_URL = "${H5_BASE_URL}/h5/personal-info.html"

    @JvmField
    val H5_SERVER_URL = "${H5_BASE_URL}/h5/server.html"

    @JvmField
    val H5_SHARE_DEVICE_URL = "${H5_BASE_URL}/h5/share-device.html"

    @JvmField
    val H5_SUPPORT_NFC_URL = "${H5_BASE_URL}/h5/support-nfc.html"

    @JvmField
    val H5_THIRD_INFO_URL = "${H5_BASE_URL}/h5/third-info.html"

    @JvmField
    var H5_UPGRADE_TV = "${H5_BASE_URL}/h5/upgrade-tv.html"

    @JvmField
    val H5_VERIFY_URL = "${H5_BASE_URL}/h5/verify.html"

    @JvmField
    val H5_YOUNG_POLICY_URL = "${H5_BASE_URL}/h5/young-policy.html"

    @JvmField
    val LEBOBANG_APP_INFOS = "${BASE_URL_LOCAL}/api/lebobang-app-infos"

    @JvmField
    val LOGIN_OUT = "${BASE_URL_LOCAL}/api/login-out"

    /** Formatted with the device's uid, then its token. */
    @JvmField
    val LOGOUT_DEVICE = "${BASE_URL_LOCAL}/api/logout-device?uid=%s&token=%s"

    @JvmField
    val MANAGER_CHANGED = "${BASE_URL_LOCAL}/api/manager-changed"

    @JvmField
    val MEMBER_BUY_PAY_ORDER = "${BASE_URL_LOCAL}/api/member-buy-pay-order/"

    @JvmField
    val MEMBER_INFO_SERVER = "${BASE_URL_LOCAL}/api/member-info-server/"

    @JvmField
    val MEMBER_INFO_STATUS_URL = "${BASE_URL_LOCAL}/api/member-info-status"

    @JvmField
    val MEMBER_OWN_SERVER = "${BASE_URL_LOCAL}/api/member-own-server/"

    @JvmField
    val MEMBER_SERVE_INFO_URL = "${BASE_URL_LOCAL}/api/member-serve-info"

    @JvmField
    val MOBILE_LOGIN = "${BASE_URL_LOCAL}/api/mobile-login"

    @JvmField
    val MOBILE_QUICK_BIND = "${BASE_URL_LOCAL}/api/mobile-quick-bind"

    @JvmField
    val MOBILE_QUICK_BIND_MOB = "${BASE_URL_LOCAL}/api/mobile-quick-bind-mob"

    @JvmField
    val MOBILE_QUICK_RE_BIND = "${BASE_URL_LOCAL}/api/mobile-quick-re-bind"

    @JvmField
    val MOB_QUICK_LOGIN = "${BASE_URL_LOCAL}/api/mob-quick-login"

    @JvmField
    val MODIFY_CULTURE_WALL = "${BASE_URL_LOCAL}/api/modify-culture-wall"

    @JvmField
    val NEW_MOBILE_LOGIN_CODE = "${BASE_URL_LOCAL}/api/new-mobile-login-code/"

    @JvmField
    var NEW_USE_GUIDE_URL = "${H5_BASE_URL}/h5/new-use-guide.html"

    @JvmField
    var NOT_FOUND_PIN_CODE = "${H5_BASE_URL}/h5/not-found-pin-code.html"

    @JvmField
    val OBTAIN_DEVICE_PIN_CODE = "${BASE_URL_LOCAL}/api/obtain-device-pin-code"

    @JvmField
    val OBTAIN_FREE_TIME = "${BASE_URL_LOCAL}/api/obtain-free-time"

    @JvmField
    val PARSE_SHORT_URL = "${BASE_URL_LOCAL}/api/parse-short"

    @JvmField
    var PC_POLICY_URL = "${H5_BASE_URL}/h5/pc-policy.html"

    @JvmField
    var PC_PROTOCOL_URL = "${H5_BASE_URL}/h5/pc-protocol.html"

    @JvmField
    var POLICY_URL = "${H5_BASE_URL}/h5/policy.html"

    @JvmField
    var PROTOCOL_URL = "${H5_BASE_URL}/h5/protocol.html"

    @JvmField
    val PROVIDE_FOR_COUPON = "${BASE_URL_LOCAL}/api/provide-for-coupon"

    @JvmField
    var QUICKLY_FIX_TV = "${H5_BASE_URL}/h5/quickly-fix-tv.html"

    @JvmField
    val RECORD_FAVORITE = "${BASE_URL_LOCAL}/api/record-favorite"

    @JvmField
    val RECORD_MY_CAST = "${BASE_URL_LOCAL}/api/record-my-cast"

    @JvmField
    val REFUSE_JOIN_ROOM = "${BASE_URL_LOCAL}/api/refuse-join-room"

    @JvmField
    val REGISTER = "${BASE_URL_LOCAL}/api/register"

    @JvmField
    val REMOVE_CAST_RECORD = "${BASE_URL_LOCAL}/api/remove-cast-record"

    @JvmField
    val REMOVE_CULTURE_WALL = "${BASE_URL_LOCAL}/api/remove-culture-wall"

    @JvmField
    val REMOVE_USER_FILE = "${BASE_URL_LOCAL}/api/remove-user-file"

    @JvmField
    val REPORT_DEGRADE_USED_TIME = "${BASE_URL_LOCAL}/api/report-degrade-used-time"

    @JvmField
    val REPORT_MIRROR_COUNT = "${BASE_URL_LOCAL}/api/report-mirror-count"

    @JvmField
    val REPORT_MOTIVATIONAL_AD_COUNT = "${BASE_URL_LOCAL}/api/report-motivational-ad-count"

    @JvmField
    val REPORT_THIRD_APP = "${BASE_URL_LOCAL}/api/report-third-app"

    @JvmField
    val REPORT_URL_ADREPORT = "${AD_BASE_URL}/api/report-url-adreport"

    @JvmField
    val REPORT_URL_SERVICE = "${AD_BASE_URL}/api/report-url-service"

    @JvmField
    val RESCIND_CONTRACT_AUTO_RENEWALS = "${BASE_URL_LOCAL}/api/rescind-contract-auto-renewals"

    @JvmField
    val RESET_NICKNAME = "${BASE_URL_LOCAL}/api/reset-nickname/"

    @JvmField
    val RESET_PASSWORD = "${BASE_URL_LOCAL}/api/reset-password"

    @JvmField
    val SAVE_DESK_FILE = "${BASE_URL_LOCAL}/api/save-desk-file"

    @JvmField
    val SAVE_FILE_TO_WPS = "${BASE_URL_LOCAL}/api/save-file-to-wps"

    @JvmField
    val SCORE_GRADE = "${BASE_URL_LOCAL}/api/score-grade"

    @JvmField
    val SET_MESSAGE_STATUS = "${BASE_URL_LOCAL}/api/set-message-status"

    @JvmField
    val SET_ROOM_ADMIN = "${BASE_URL_LOCAL}/api/set-room-admin"

    @JvmField
    val SHARE_SUCCESS = "${BASE_URL_LOCAL}/api/share-success"

    @JvmField
    val SWITCH_TO_MEETING = "${BASE_URL_LOCAL}/api/switch-to-meeting"

    @JvmField
    val TEEN_MODE_FORGET = "${BASE_URL_LOCAL}/api/teen-mode-forget"

    @JvmField
    val TEEN_MODE_FORGET_CHECK = "${BASE_URL_LOCAL}/api/teen-mode-forget-check"

    @JvmField
    val TEEN_MODE_GET_PHONE = "${BASE_URL_LOCAL}/api/teen-mode-get-phone"

    @JvmField
    val TEEN_MODE_OFF = "${BASE_URL_LOCAL}/api/teen-mode-off"

    @JvmField
    val TEEN_MODE_ON_V2 = "${BASE_URL_LOCAL}/api/teen-mode-on-v2"

    @JvmField
    val THIRD_LOGIN = "${BASE_URL_LOCAL}/api/third-login"

    @JvmField
    val TUTORIAL_URL = "${H5_BASE_URL}/h5/tutorial.html"

    @JvmField
    var TV_POLICY_URL = "${H5_BASE_URL}/h5/tv-policy.html"

    @JvmField
    var TV_PROTOCOL_URL = "${H5_BASE_URL}/h5/tv-protocol.html"

    @JvmField
    val UN_BIND_MOBILE = "${BASE_URL_LOCAL}/api/un-bind-mobile/"

    @JvmField
    val UPDATE_PASSWORD = "${BASE_URL_LOCAL}/api/update-password/"

    @JvmField
    val URL_CHANGE_ROOM_INFO = "${BASE_URL_LOCAL}/api/change-room-info"

    @JvmField
    val URL_CHECK_FILE = "${BASE_URL_LOCAL}/api/check-file/"

    @JvmField
    val URL_CREATE_ROOM = "${BASE_URL_LOCAL}/api/create-room"

    @JvmField
    val URL_DESK_FILE_LIST = "${BASE_URL_LOCAL}/api/desk-file-list"

    @JvmField
    val URL_DISSOLUTION_ROOM = "${BASE_URL_LOCAL}/api/dissolution-room"

    @JvmField
    val URL_ETAG_URL = "${BASE_URL_LOCAL}/api/etag?"

    @JvmField
    val URL_EXIT_ROOM = "${BASE_URL_LOCAL}/api/exit-room"

    @JvmField
    val URL_GET_ROOM_INFO = "${BASE_URL_LOCAL}/api/get-room-info"

    @JvmField
    val URL_JOIN_ROOM = "${BASE_URL_LOCAL}/api/join-room"

    @JvmField
    val URL_QUERY_CONNECTED_DEV_LIST = "${BASE_URL_LOCAL}/api/query-connected-dev-list"

    @JvmField
    val URL_UPLOAD = "${BASE_URL_LOCAL}/api/upload"

    @JvmField
    val URL_UPLOAD_WPS = "${BASE_URL_LOCAL}/api/upload-wps"

    @JvmField
    val USER_AUTH_URL = "${BASE_URL_LOCAL}/api/user-auth"

    @JvmField
    val VERIFY_CAPTCHA = "${BASE_URL_LOCAL}/api/verify-captcha"

    @JvmField
    var VIP_AGREEMENT_URL = "${H5_BASE_URL}/h5/vip-agreement.html"

    @JvmField
    val VIP_AUTH = "${BASE_URL_LOCAL}/api/vip-auth"

    @JvmField
    val VIP_RES_INFO_URL = "${BASE_URL_LOCAL}/api/vip-res-info?"

    @JvmField
    val WALLPAPER_LIST = "${BASE_URL_LOCAL}/api/wallpaper-list/"

    @JvmField
    val WEBSITE_URL = "${BASE_URL_LOCAL}/api/website"
}
