package com.bytedance.sdk.commonsdk.biz.proguard.gd;

import com.hpplay.arouter.IComponentApplication;
import com.hpplay.common.logcollector.LePlayLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Route loader of the component modules: each module's registerRoutes hands itself to {@link #registerRoutes}.
 * The route table (RouteRegistry, named by string as ModuleConfig names the modules) is loaded into
 * ARouterUtils by the first module that registers, so every module's paths and providers resolve
 * before any module's onCreate runs, whichever module the list names first.
 */
public final class RouteLoader {
    private static final String TAG = "RouteLoader";
    private static final String ROUTE_TABLE = "com.bytedance.sdk.commonsdk.biz.proguard.routing.RouteRegistry";

    private static final Set<String> sModules = new HashSet<>();
    private static boolean sTableLoaded;

    private RouteLoader() {
    }

    /**
     * Registers the routes for a module. A module that registers again is ignored; the table is
     * tried again by the next module while it could not be loaded.
     */
    public static synchronized void registerRoutes(IComponentApplication module) {
        if (module == null || !sModules.add(module.getClass().getName())) {
            return;
        }
        LePlayLog.i(TAG, "registerRoutes " + module.getClass().getName());
        if (sTableLoaded) {
            return;
        }
        try {
            Class.forName(ROUTE_TABLE).getMethod("registerRoutes").invoke(null);
            sTableLoaded = true;
        } catch (ReflectiveOperationException | LinkageError e) {
            LePlayLog.w(TAG, "route table not loaded", e);
        }
    }
}
