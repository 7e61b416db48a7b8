package com.hpplay.chatui.home

import com.hpplay.common.util.ToastUtils

/** Shows the message as a toast. */
internal object ToastMessageAction : (String) -> Unit { override fun invoke(msg: String) { ToastUtils.toastMessage(msg) } }
