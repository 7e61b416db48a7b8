/* Stand-in for the GrantAp permission library (not the vendor's code): the result of a permission request. */
package com.example.captain_miao.grantap.a;

public interface PermissionCallback {
    void permissionGranted();

    void permissionDenied();
}
