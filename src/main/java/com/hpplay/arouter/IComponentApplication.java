/*
 * Hooks a component module supplies: setup on application creation, and route registration.
 */
package com.hpplay.arouter;

import com.hpplay.common.base.BaseApplication;

public interface IComponentApplication {
    void onCreate(BaseApplication application);

    void registerRoutes();
}
