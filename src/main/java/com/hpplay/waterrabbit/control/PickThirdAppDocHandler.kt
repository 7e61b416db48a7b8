/*
 * Permission result handler that runs the given file pick action only when the permission was
 * granted.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.helper.PermissionHelper

class PickThirdAppDocHandler(private val pickFileAction: (() -> Unit)) :
    (PermissionHelper.PermissionResult) -> Unit {
    override fun invoke(permissionResult: PermissionHelper.PermissionResult) {
        // A denied result does nothing: there is no toast and no retry.
        if (permissionResult.isGranted) {
            pickFileAction.invoke()
        }
    }

}
