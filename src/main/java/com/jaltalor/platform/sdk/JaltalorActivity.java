/*
 * Lets an activity hand out the helper that manages the module's page stack.
 */
package com.jaltalor.platform.sdk;

/**
 * 承载模块页面栈的 Activity
 */
public interface JaltalorActivity {
    JaltalorActivityHelper getJaltalorActivityHelper();
}
