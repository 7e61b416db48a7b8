/*
 * Adds the two "enterprise" activity routes to the router's route map once
 * ARouter$$Root$$enterprise directs the router here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hpplay.enterprise.EnterPriseMainActivity;
import com.hpplay.enterprise.activitys.EnterPriseBuyActivity;

import java.util.Map;

public class ARouter$$Group$$enterprise implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/enterprise/EnterPriseBuyActivity", RouteMeta.build(RouteType.ACTIVITY, EnterPriseBuyActivity.class, "/enterprise/enterprisebuyactivity", "enterprise", null, -1, Integer.MIN_VALUE));
    // This activity's class sits one package above the buy screen's, but both register under the
    // same "/enterprise/" group.
    atlas.put("/enterprise/EnterPriseMainActivity", RouteMeta.build(RouteType.ACTIVITY, EnterPriseMainActivity.class, "/enterprise/enterprisemainactivity", "enterprise", null, -1, Integer.MIN_VALUE));
  }
}
