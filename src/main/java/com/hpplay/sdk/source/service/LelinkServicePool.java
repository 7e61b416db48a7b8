/*
 * Keeps one shared list of cast device connections, created by init from the first context passed
 * and reached through getInstance, which throws until init has run. addService replaces an entry
 * that isSameService matches for the new device, disconnecting the old one, and a new type-4 link
 * also disconnects and drops other type-4 entries. findService looks an entry up by service info
 * and removeService drops one by id. The list is copy-on-write, so its loops run over a snapshot
 * and removing inside them is allowed.
 */
package com.hpplay.sdk.source.service;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.util.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// 服务池，保存设备服务，同时具有操作服务的方法
public class LelinkServicePool {

    private static final String TAG = "LelinkServicePool";
    /**
     * getServiceList returns this same object, so callers see later changes.
     */
    private List<CastDevice> services;
    private Context context;

    private static LelinkServicePool instance;

    private LelinkServicePool(Context context) {
        services = new CopyOnWriteArrayList<CastDevice>();
        this.context = context;
    }

    public Context getContext() {
        if (context == null) {
            throw new NullPointerException("must call after init");
        }
        return context;
    }

    /**
     * Once an instance exists, later calls are ignored and the first context stays.
     */
    public static void init(Context context) {
        synchronized (LelinkServicePool.class) {
            if (instance == null) {
                instance = new LelinkServicePool(context);
            }
        }
    }

    public static synchronized LelinkServicePool getInstance() {
        if (instance == null) {
            throw new NullPointerException("must call after init");
        }
        return instance;
    }

    public synchronized List<CastDevice> getServiceList() {
        return services;
    }


    public synchronized void addService(CastDevice service) {
        Logger.e(TAG, "setLelinkService");
        // Devices without service info are dropped before anything is disconnected.
        if (service.getServiceInfo() == null) {
            return;
        }
        // 切换设备时，需要把对应的服务对象去掉并且断开链接
        if (services.size() > 0) {
            boolean isSameService = false;
            for (CastDevice device : services) {
                if (device.getServiceInfo() != null && service.getServiceInfo() != null) {
                    // Only the first matching entry is replaced; the break skips later entries,
                    // including later type-4 ones.
                    if (isSameService(device.getServiceInfo(), service.getServiceInfo(), false)) {
                        isSameService = true;
                        device.disconnect();
                        services.remove(device);
                        services.add(service);
                        break;
                    } else {
                        // Example: the pool holds A (type 4) and B (type 1); adding C of type 4
                        // that matches neither disconnects and removes A, keeps B, and appends C.
                        if (service.getLinkType() == 4
                                && device.getLinkType() == 4) {
                            device.disconnect();
                            services.remove(device);
                        }
                    }
                }
            }
            if (!isSameService) {
                services.add(service);
            }
        } else {
            services.add(service);
        }
    }


    /**
     * Not synchronized; returns the first entry whose info matches, or null.
     */
    public CastDevice findService(LelinkServiceInfo service) {
        if (services != null) {
            for (CastDevice device : services) {
                boolean is = isSameService(device.getServiceInfo(), service, false);
                if (is) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Equal non-null uids match; otherwise equal names require equal IPs, and two null names count
     * as equal. Any exception, such as from a null argument, is logged and gives false.
     */
    public boolean isSameService(LelinkServiceInfo cs1, LelinkServiceInfo cs2, boolean checkDevice) {
        try {
            if (cs1.getUid() != null && cs2.getUid() != null
                    && TextUtils.equals(cs1.getUid(), cs2.getUid())) {
                return true;
            }
            if (TextUtils.equals(cs1.getName(), cs2.getName())) {
                return TextUtils.equals(cs1.getIp(), cs2.getIp());
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
        return false;
    }

    public synchronized boolean removeService(CastDevice service) {
        if (services != null) {
            for (CastDevice castDevice : services) {
                // Matches by id, not service info; only the first match is removed.
                if (TextUtils.equals(castDevice.getId(), service.getId())) {
                    services.remove(castDevice);
                    return true;
                }
            }
        }
        return false;
    }
}
