/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): no plugin is installed here. */
package com.qiyukf.unicorn;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public Object getPlugin() {
        return null;
    }
}
