/*
 * Wraps destroy() so that any Throwable, errors included, goes to showException instead of
 * reaching the caller.
 */
package com.lantedex.base.adapter;

/**
 * 广告平台适配器（各平台按广告类型注册的类）；innerDestroy 释放平台的广告且不向外抛出。
 */
public abstract class ProxyAdapter extends AdapterBase {

    public void innerDestroy() {
        try {
            destroy();
        } catch (Throwable e) {
            showException(e);
        }
    }
}
