/*
 * Satisfies ConfirmDialog2.ButtonOnclickListener with two callbacks that ignore the press.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.view.dialog.ConfirmDialog2

/**
空实现
 */
private class RejectDialogListener :
    ConfirmDialog2.ButtonOnclickListener {
    override fun onOk() {
    }

    override fun onCancel() {
    }

}
