/*
 * ConfirmDialog2 button listener whose OK and cancel callbacks both do nothing.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.view.dialog.ConfirmDialog2

private class NoPermissionJoinDialogListener : ConfirmDialog2.ButtonOnclickListener {
    override fun onOk() {
    }

    override fun onCancel() {
    }

}
