/*
 * Wraps a base Context and theme so that resource and asset lookups go to a separately supplied
 * Resources object when one is given. Views inflated through it then resolve IDs against that
 * package, and ResourceManager builds these wrappers for plugin use.
 */
package com.controller.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import com.draletro.core.api.APIFactory;

/**
 * 加载插件使用的自定义Context
 */
public class ContextPluginImp extends ContextThemeWrapper {
    private static final String TAG = "ContextPluginImp";
    private Resources plguinRes;//给插件使用的Resources

    public ContextPluginImp(Context context, int themeresid, Resources plguinRes) {
        super(context, themeresid);
        this.plguinRes = plguinRes;
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setPluginRes:" + plguinRes);
    }

    @Override
    public Resources getResources() {
        if (plguinRes != null) {
            return plguinRes;//给插件使用
        }
        return super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        // Assets come from the same Resources object, so resource lookups and asset reads stay
        // consistent with each other.
        if (plguinRes != null) {
            return plguinRes.getAssets();//给插件所使用
        }
        return super.getAssets();
    }
}
