/*
 * Its two observer methods take the same device and status arguments that ConnectListener's
 * onConnect and onDisConnect receive.
 */
package com.hpplay.happycast.common.listeners;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

// 被观察者接口,含有注册和移除观察者的方法
public interface SubjectListener {
    public abstract void add(ConnectListener conectObserver);
    public abstract void remove(ConnectListener connectObserver);
    public abstract void observerConnect(LelinkServiceInfo i, int status);
    public abstract void observerDisConnect(LelinkServiceInfo i, int status);
}
