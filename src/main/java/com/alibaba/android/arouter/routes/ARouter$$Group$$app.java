/*
 * Fills the shared ARouter route map with fifteen activity routes for the "app" group. Each put
 * maps a mixed-case path key to a RouteMeta holding the target activity class, so navigation by
 * that path can start the activity. The runtime calls loadInto with its route table when the group
 * is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hpplay.happycast.activitys.AuthLoginActivity;
import com.hpplay.happycast.activitys.CaptureActivity;
import com.hpplay.happycast.activitys.CastDevicesChooseActivity;
import com.hpplay.happycast.activitys.GuideActivity;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.activitys.HelpCenterActivity;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.activitys.LoginActivity;
import com.hpplay.happycast.activitys.MemberActivity;
import com.hpplay.happycast.activitys.ScreenCastActivity;
import com.hpplay.happycast.activitys.StoppedMirrorActivity;
import com.hpplay.happycast.activitys.ThirdAppCastActivity;
import com.hpplay.happycast.activitys.ThirdGuideActivity;
import com.hpplay.happycast.activitys.VideoGuideActivity;
import com.hpplay.happycast.activitys.VideoPlayControllerActivity;

import java.util.Map;

/**
 * The loader keeps no state, so every call writes the same fifteen entries again. A repeated key
 * replaces the earlier value rather than adding a second entry.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The RouteMeta.build arguments are route type, destination class, lowercased path, group
    // name, parameter-type map, priority -1 and extra flag Integer.MIN_VALUE. The map is null
    // here, so no typed parameters are declared. The key keeps its case: "/app/AuthLoginActivity"
    // is stored with path "/app/authloginactivity".
    atlas.put("/app/AuthLoginActivity", RouteMeta.build(RouteType.ACTIVITY, AuthLoginActivity.class, "/app/authloginactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/CaptureActivity", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/app/captureactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/CastDevicesChooseActivity", RouteMeta.build(RouteType.ACTIVITY, CastDevicesChooseActivity.class, "/app/castdeviceschooseactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/GuideActivity", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/app/guideactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/HelpCenterActivity", RouteMeta.build(RouteType.ACTIVITY, HelpCenterActivity.class, "/app/helpcenteractivity", "app", null, -1, Integer.MIN_VALUE));
    // The key and the class differ here: "/app/HelpH5Activity" resolves to H5Activity, so callers
    // must use this path, not the class name.
    atlas.put("/app/HelpH5Activity", RouteMeta.build(RouteType.ACTIVITY, H5Activity.class, "/app/helph5activity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/HomePageActivity", RouteMeta.build(RouteType.ACTIVITY, HomePageActivity.class, "/app/homepageactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MemberActivity", RouteMeta.build(RouteType.ACTIVITY, MemberActivity.class, "/app/memberactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ScreenCastActivity", RouteMeta.build(RouteType.ACTIVITY, ScreenCastActivity.class, "/app/screencastactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/StoppedMirrorActivity", RouteMeta.build(RouteType.ACTIVITY, StoppedMirrorActivity.class, "/app/stoppedmirroractivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ThirdAppCastActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdAppCastActivity.class, "/app/thirdappcastactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ThirdGuideActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdGuideActivity.class, "/app/thirdguideactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/VideoGuideActivity", RouteMeta.build(RouteType.ACTIVITY, VideoGuideActivity.class, "/app/videoguideactivity", "app", null, -1, Integer.MIN_VALUE));
    // The group argument "app" must match the first path segment of every key in this method,
    // because the router picks the group loader by that segment.
    atlas.put("/app/VideoPlayControllerActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPlayControllerActivity.class, "/app/videoplaycontrolleractivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
