package com.jaltalor.platform.helper;

/**
 * 页面拦截返回键
 */
public interface BackInterceptor {
    /**
     * @return true when the page handled the back press itself
     */
    boolean interceptBack();
}
