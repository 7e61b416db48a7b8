package com.draletro.core.cloudconfigcenter;

import android.content.Context;

import com.draletro.core.cloudconfigcenter.entity.CloudJsonEntity;
import com.draletro.core.datacenter.DataCenter;

/**
 * The cloud config in force for the session: the one {@link CloudConfigManager} chose (cache or
 * built-in), or the server's once it arrives.
 */
public class CloudConfigManager2 {
    private static final CloudConfigManager2 INSTANCE = new CloudConfigManager2();
    private CloudJsonEntity config;

    public static CloudConfigManager2 getInstance() {
        return INSTANCE;
    }

    /** Takes a config the server sent (kept only when it is valid for this access key). */
    public synchronized void updateFromServer(String json) {
        Context context = DataCenter.getInstance().getConfig().context;
        if (context != null) {
            config = new CloudConfigManager(context).parseAndSaveConfig(json);
        }
    }

    public synchronized CloudJsonEntity.BodyBean getBodyBean() {
        if (config == null) {
            Context context = DataCenter.getInstance().getConfig().context;
            if (context == null) {
                return null;
            }
            config = new CloudConfigManager(context).loadConfig();
        }
        return config == null ? null : config.getBody();
    }
}
