package com.hpplay.waterrabbit.view.dialog

/**
 * The answers of a ConfirmDialog2 (onOk, onCancel), under the name the meeting's dialogs use.
 */
interface ConfirmListener : ConfirmDialog2.ButtonOnclickListener
