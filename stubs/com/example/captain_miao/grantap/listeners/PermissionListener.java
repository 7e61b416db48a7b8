/* Stand-in for the GrantAp permission library (not the vendor's code): the result of a permission check. */
package com.example.captain_miao.grantap.listeners;

public interface PermissionListener {
    void permissionGranted();

    void permissionDenied();
}
