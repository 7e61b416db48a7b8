/*
 * Holds the route path strings, each shaped "/segment/PageName", that ARouterUtils keys its
 * activity table by. A page opens only when a string passed to navigation exactly equals the path
 * it was registered under, because resolveActivity is a plain map lookup. The first segment groups
 * pages by module: most routes sit under "/app", and others sit under "/externalscreen",
 * "/enterprise", "/dongle", "/waterrabbit" and "/common".
 */
package com.hpplay.arouter;

/**
 * Every field of an interface is implicitly public static final, so each path is a compile-time
 * constant that is inlined wherever it is used.
 */
public interface ARouterConstant {
    String NET_DISK_PAGE = "/app/WpCastActivity";
    String DEVICE_LIST_PAGE = "/app/DeviceListActivity";
    String CAPTURE_PAGE = "/app/CaptureActivity";
    String LOGIN_PAGE = "/app/LoginActivity";
    String AUTH_LOGIN_PAGE = "/app/AuthLoginActivity";
    /**
     * The only route under "/common"; changing any segment makes it a different key that must be
     * registered again.
     */
    String ACTIVITY_LIBRARY_WEB_VIEW ="/common/WebViewActivity";
    String AGREEMENT_WEB_PAGE = "/app/AgreementWebActivity";
    String HELP_CENTER = "/app/HelpCenterActivity";
    String OPEN_THIRD_APP_PAGE = "/app/ThirdAppCastActivity";
    String OPEN_THIRD_APP_GUIDE_PAGE = "/app/ThirdGuideActivity";
    String CHOOSE_DEVICE_PAGE = "/app/CastDevicesChooseActivity";
    String CAST_APP_PAGE = "/app/MirrorThirdAppActivity";
    String GUIDE_PAGE = "/app/GuideActivity";
    String WALLPAPER_PAGE = "/app/WallpaperCastActivity";
    String VIDEO_CONTROLLER_PAGE = "/app/VideoPlayControllerActivity";
    String VIDEO_GUIDE_PAGE = "/app/VideoGuideActivity";
    String CAST_PHOTO_PAGE = "/externalscreen/PictureExternalActivity";
    String CAST_DOC_PAGE = "/externalscreen/DocumentActivity";
    String CAST_SCREEN_PAGE = "/app/ScreenCastActivity";
    String EDIT_TV_NAME = "/app/EditTvNameActivity";
    String EDIT_TV_SECURITY_MODEL = "/app/EditTvSecurityModelActivity";
    String SCREEN_SHARE_VIEWER = "/app/ScreenShareViewerActivity";
    String WAIT_SHARE_SCREEN = "/app/WaitShareScreenActivity";
    String MEETING_STOP = "/app/StoppedMeetingActivity";
    String MIRROR_STOP = "/app/StoppedMirrorActivity";
    String MEMBER_BUY_PAGE = "/app/MemberActivity";
    String ENTERPRISE_MEMBER_BUY_PAGE = "/enterprise/EnterPriseBuyActivity";
    String ENTERPRISE_PAGE = "/enterprise/EnterPriseMainActivity";
    String SET_BACKGROUND = "/dongle/SetBackgroundImageActivity";
    String DONGLE_MANAGER = "/dongle/DongleManagerActivity";
    String DONGLE_CONNECT = "/dongle/DongleConnectActivity";
    String DONGLE_CONTROLLER = "/dongle/TeleControllerActivity";
    String DONGLE_SETING = "/dongle/DongleSettingActivity";
    String NETDISK_VIDEO_CONTROLLER_PAGE = "/app/NetDiskVideoPlayActivity";
    String H5_PAGE = "/app/HelpH5Activity";
    String SEARCH_PAGE = "/app/SearchActivity";
    String SEARCH_RESULT_PAGE = "/app/SearchResultActivity";
    String UPLOAD_FILE_PAGE = "/waterrabbit/UploadFileActivity";
}
