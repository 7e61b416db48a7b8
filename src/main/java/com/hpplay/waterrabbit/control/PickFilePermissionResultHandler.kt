/*
 * Runs the given callback only when the permission result reports the request as granted; a denial
 * does nothing.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.helper.PermissionHelper

internal class PickFilePermissionResultHandler(private val permissionGrantedCallback: () -> Unit) : Function1<PermissionHelper.PermissionResult, Unit> {
    override fun invoke(it: PermissionHelper.PermissionResult) {
        if (it.isGranted) {
            //权限授予
            permissionGrantedCallback()
        }
    }
}
