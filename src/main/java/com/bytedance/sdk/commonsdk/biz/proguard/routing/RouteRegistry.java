/*
 * Registers routes with ARouterUtils in one static method: navigation path strings are mapped to
 * activity classes, and service interfaces are mapped to provider factories. It registers 39
 * activities, 29 of them under /app, followed by 3 providers. This class stores nothing itself,
 * because all registered state is held behind ARouterUtils. Nothing here calls registerRoutes, so
 * some caller must invoke it for these entries to exist.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.routing;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.dongle.activities.DongleConnectActivity;
import com.hpplay.dongle.activities.DongleManagerActivity;
import com.hpplay.dongle.activities.DongleSettingActivity;
import com.hpplay.dongle.activities.SetBackgroundImageActivity;
import com.hpplay.dongle.activities.TeleControllerActivity;
import com.hpplay.enterprise.EnterPriseMainActivity;
import com.hpplay.enterprise.activitys.EnterPriseBuyActivity;
import com.hpplay.externalscreen.doc.DocumentActivity;
import com.hpplay.externalscreen.photo.PictureExternalActivity;
import com.hpplay.happycast.activitys.AgreementWebActivity;
import com.hpplay.happycast.activitys.AuthLoginActivity;
import com.hpplay.happycast.activitys.CaptureActivity;
import com.hpplay.happycast.activitys.CastDevicesChooseActivity;
import com.hpplay.happycast.activitys.DeviceListActivity;
import com.hpplay.happycast.activitys.EditTvNameActivity;
import com.hpplay.happycast.activitys.EditTvSecurityModelActivity;
import com.hpplay.happycast.activitys.FreeCastActivity;
import com.hpplay.happycast.activitys.GuideActivity;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.activitys.HelpCenterActivity;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.activitys.LoginActivity;
import com.hpplay.happycast.activitys.MemberActivity;
import com.hpplay.happycast.activitys.MirrorScreenActivity;
import com.hpplay.happycast.activitys.MirrorThirdAppActivity;
import com.hpplay.happycast.activitys.NetDiskVideoPlayActivity;
import com.hpplay.happycast.activitys.ScreenShareViewerActivity;
import com.hpplay.happycast.activitys.StoppedMeetingActivity;
import com.hpplay.happycast.activitys.StoppedMirrorActivity;
import com.hpplay.happycast.activitys.ThirdAppCastActivity;
import com.hpplay.happycast.activitys.ThirdGuideActivity;
import com.hpplay.happycast.activitys.VideoGuideActivity;
import com.hpplay.happycast.activitys.VideoPlayControllerActivity;
import com.hpplay.happycast.activitys.WaitShareScreenActivity;
import com.hpplay.happycast.activitys.WallpaperCastActivity;
import com.hpplay.happycast.activitys.WpCastActivity;
import com.hpplay.happycast.search.SearchActivity;
import com.hpplay.happycast.search.SearchResultActivity;
import com.hpplay.happycast.share.provider.RoomStateProvider;
import com.hpplay.helper.IShareScreenRoomStateProvider;
import com.hpplay.helper.ITvStatusManagerProvider;
import com.hpplay.ui.vipGuard.IAccountGuardProvider;
import com.hpplay.waterrabbit.activity.UploadFileActivity;
import com.hpplay.waterrabbit.provider.TvStatusManagerProvider;
import com.bytedance.sdk.commonsdk.biz.proguard.accountguard.AccountGuardProvider;

public final class RouteRegistry {
    /**
     * Private so that no instance can be created; the class has no instance state and is used only
     * through its static method.
     */
    private RouteRegistry() {
    }

    /**
     * Callers navigate by these exact path strings, so renaming a path breaks every caller still
     * using the old one. Paths are grouped by their first segment: app, waterrabbit, dongle,
     * externalscreen and enterprise.
     */
    public static void registerRoutes() {
        //activity
        ARouterUtils.registerActivity("/app/AgreementWebActivity", AgreementWebActivity.class);
        // Each call pairs a literal path with a class literal. A removed or renamed activity class
        // breaks compilation here, but a mistyped path still compiles, since paths are plain
        // strings.
        ARouterUtils.registerActivity("/app/AuthLoginActivity", AuthLoginActivity.class);
        ARouterUtils.registerActivity("/app/CaptureActivity", CaptureActivity.class);
        ARouterUtils.registerActivity("/app/CastDevicesChooseActivity", CastDevicesChooseActivity.class);
        ARouterUtils.registerActivity("/app/DeviceListActivity", DeviceListActivity.class);
        ARouterUtils.registerActivity("/app/EditTvNameActivity", EditTvNameActivity.class);
        ARouterUtils.registerActivity("/app/EditTvSecurityModelActivity", EditTvSecurityModelActivity.class);
        ARouterUtils.registerActivity("/app/FreeCastActivity", FreeCastActivity.class);
        ARouterUtils.registerActivity("/app/GuideActivity", GuideActivity.class);
        ARouterUtils.registerActivity("/app/HelpCenterActivity", HelpCenterActivity.class);
        ARouterUtils.registerActivity("/app/HomePageActivity", HomePageActivity.class);
        // The path name differs from the class: /app/HelpH5Activity opens H5Activity, so searching
        // for the class name will not turn up this path.
        ARouterUtils.registerActivity("/app/HelpH5Activity", H5Activity.class);
        ARouterUtils.registerActivity("/app/LoginActivity", LoginActivity.class);
        ARouterUtils.registerActivity("/app/MemberActivity", MemberActivity.class);
        ARouterUtils.registerActivity("/app/MirrorThirdAppActivity", MirrorThirdAppActivity.class);
        ARouterUtils.registerActivity("/app/NetDiskVideoPlayActivity", NetDiskVideoPlayActivity.class);
        // Another mismatch: /app/ScreenCastActivity opens MirrorScreenActivity, not a class of the
        // same name.
        ARouterUtils.registerActivity("/app/ScreenCastActivity", MirrorScreenActivity.class);
        ARouterUtils.registerActivity("/app/ScreenShareViewerActivity", ScreenShareViewerActivity.class);
        ARouterUtils.registerActivity("/app/SearchActivity", SearchActivity.class);
        ARouterUtils.registerActivity("/app/SearchResultActivity", SearchResultActivity.class);
        ARouterUtils.registerActivity("/app/StoppedMeetingActivity", StoppedMeetingActivity.class);
        ARouterUtils.registerActivity("/app/StoppedMirrorActivity", StoppedMirrorActivity.class);
        ARouterUtils.registerActivity("/app/ThirdAppCastActivity", ThirdAppCastActivity.class);
        ARouterUtils.registerActivity("/app/ThirdGuideActivity", ThirdGuideActivity.class);
        ARouterUtils.registerActivity("/app/VideoGuideActivity", VideoGuideActivity.class);
        ARouterUtils.registerActivity("/app/VideoPlayControllerActivity", VideoPlayControllerActivity.class);
        ARouterUtils.registerActivity("/app/WaitShareScreenActivity", WaitShareScreenActivity.class);
        ARouterUtils.registerActivity("/app/WallpaperCastActivity", WallpaperCastActivity.class);
        ARouterUtils.registerActivity("/app/WpCastActivity", WpCastActivity.class);
        // The only /waterrabbit activity route; the same module also supplies
        // TvStatusManagerProvider, which is registered among the providers below.
        ARouterUtils.registerActivity("/waterrabbit/UploadFileActivity", UploadFileActivity.class);
        // The five /dongle routes start here, and each path's last segment matches its class name
        // in the dongle activities package.
        ARouterUtils.registerActivity("/dongle/DongleConnectActivity", DongleConnectActivity.class);
        ARouterUtils.registerActivity("/dongle/DongleManagerActivity", DongleManagerActivity.class);
        ARouterUtils.registerActivity("/dongle/DongleSettingActivity", DongleSettingActivity.class);
        ARouterUtils.registerActivity("/dongle/SetBackgroundImageActivity", SetBackgroundImageActivity.class);
        ARouterUtils.registerActivity("/dongle/TeleControllerActivity", TeleControllerActivity.class);
        // Two /externalscreen routes, a document screen and a picture screen, each path matching
        // its class name.
        ARouterUtils.registerActivity("/externalscreen/DocumentActivity", DocumentActivity.class);
        ARouterUtils.registerActivity("/externalscreen/PictureExternalActivity", PictureExternalActivity.class);
        // Two /enterprise routes: the main screen's class sits at that package's root, while the
        // buy screen's class lives in an activitys sub-package.
        ARouterUtils.registerActivity("/enterprise/EnterPriseMainActivity", EnterPriseMainActivity.class);
        ARouterUtils.registerActivity("/enterprise/EnterPriseBuyActivity", EnterPriseBuyActivity.class);

        //provider
        ARouterUtils.registerProvider(ITvStatusManagerProvider.class, TvStatusManagerProvider::new);
        // Providers are keyed by their interface class, not by a path. Each is given a constructor
        // reference, so this method creates no provider object itself.
        ARouterUtils.registerProvider(IShareScreenRoomStateProvider.class, RoomStateProvider::new);
        // The implementation comes from this code's own accountguard package while its interface
        // comes from a ui package; it follows the same interface-to-factory pattern.
        ARouterUtils.registerProvider(IAccountGuardProvider.class, AccountGuardProvider::new);
    }
}
