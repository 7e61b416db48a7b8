package com.draletro.core.manager;

import android.content.Context;

import com.draletro.core.datacenter.DataCenter;

/**
 * Resources of the play SDK's own views, looked up by name in the app's package.
 */
public class ResourceManager2 {

    public static Context getContext() {
        return DataCenter.getInstance().getConfig().context;
    }

    public static int getLayoutId(String name) {
        Context context = getContext();
        return context == null ? 0 : context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
