/*
 * When the settings page cannot be opened, it logs a warning under the DiscussTools tag and tells
 * the user to grant all-files access in system settings.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils

/**
 * 方法调用失败时的处理
 */
internal object ThirdAppDocSettingsErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        LePlayLog.w(
                "DiscussTools",
                "pickThirdAppDoc:无法打开应用设置页面"
        )
        ToastUtils.toastMessage("请到系统设置中授予所有文件管理权限")
    }
}
