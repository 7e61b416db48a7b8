/*
 * Adds five activity routes for the "dongle" group to the route map passed in by the router. Each
 * maps a mixed-case path to a RouteMeta that carries the activity class. ARouter$$Root$$dongle
 * points the router at this class, which then calls loadInto to add these entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hpplay.dongle.activities.DongleConnectActivity;
import com.hpplay.dongle.activities.DongleManagerActivity;
import com.hpplay.dongle.activities.DongleSettingActivity;
import com.hpplay.dongle.activities.SetBackgroundImageActivity;
import com.hpplay.dongle.activities.TeleControllerActivity;

import java.util.Map;

public class ARouter$$Group$$dongle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // As in the app group, each path is stored lowercased, with no parameter types (null),
    // priority -1 and extra flag Integer.MIN_VALUE. Keys must keep the "/dongle/" prefix to
    // resolve through this group.
    atlas.put("/dongle/DongleConnectActivity", RouteMeta.build(RouteType.ACTIVITY, DongleConnectActivity.class, "/dongle/dongleconnectactivity", "dongle", null, -1, Integer.MIN_VALUE));
    atlas.put("/dongle/DongleManagerActivity", RouteMeta.build(RouteType.ACTIVITY, DongleManagerActivity.class, "/dongle/donglemanageractivity", "dongle", null, -1, Integer.MIN_VALUE));
    atlas.put("/dongle/DongleSettingActivity", RouteMeta.build(RouteType.ACTIVITY, DongleSettingActivity.class, "/dongle/donglesettingactivity", "dongle", null, -1, Integer.MIN_VALUE));
    atlas.put("/dongle/SetBackgroundImageActivity", RouteMeta.build(RouteType.ACTIVITY, SetBackgroundImageActivity.class, "/dongle/setbackgroundimageactivity", "dongle", null, -1, Integer.MIN_VALUE));
    atlas.put("/dongle/TeleControllerActivity", RouteMeta.build(RouteType.ACTIVITY, TeleControllerActivity.class, "/dongle/telecontrolleractivity", "dongle", null, -1, Integer.MIN_VALUE));
  }
}
