package com.hpplay.happycast.dongle.controller;

/**
 * Callback of the remote controller's floating window that the activity lifecycle keeps while
 * the app is in the foreground.
 */
public interface FloatCallBack {
}
