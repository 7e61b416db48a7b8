package com.torvalia.adsdk.lib.helper.interfaces;

/**
 * The outcome of handling a click on an ad.
 */
public interface IViewClickCallback {
    void onSuccess();

    void onFailure(int errorCode, String msg);
}
