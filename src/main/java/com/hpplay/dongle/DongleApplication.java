/*
 * A component entry point that registers this module's routes through RouteLoader and does nothing
 * when the application is created.
 */
package com.hpplay.dongle;

import com.bytedance.sdk.commonsdk.biz.proguard.gd.RouteLoader;
import com.hpplay.arouter.IComponentApplication;
import com.hpplay.common.base.BaseApplication;

public class DongleApplication implements IComponentApplication {

    public static DongleApplication instance;

    @Override
    public void registerRoutes() {
        RouteLoader.registerRoutes(this);
    }

    @Override
    public void onCreate(BaseApplication context) {

    }

    /**
     * Returns whatever is in the public static field, whose default is null.
     */
    public static DongleApplication getInstance() {
        return instance;
    }
}
