/*
 * A one-method listener: onInstalled hands the implementer a package name.
 */
package com.torvalia.ptgapi.download.interfaces;

public interface InstalledCallback {
    void onInstalled(String packageName);
}
