/*
 * Holds one process-wide flag; volatile so a write on one thread is seen on others.
 */
package com.jaltalor.platform.ui.activity;

/**
 * 页面开关：付费弹窗被抑制时（例如宿主正在展示自己的页面）不弹出
 */
public class ActivityFlags {
    public static volatile boolean payDialogSuppressed;
}
