/*
 * Tells the router that "enterprise" paths are loaded by ARouter$$Group$$enterprise, storing the
 * class rather than an instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$enterprise implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("enterprise", ARouter$$Group$$enterprise.class);
  }
}
