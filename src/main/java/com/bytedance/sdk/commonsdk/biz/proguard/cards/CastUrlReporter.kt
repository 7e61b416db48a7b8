/*
 * Sends analytics events for a URL-casting prompt that has two variants: one where the TV needs a
 * login, and one where it does not support URLs. Each method uses the needLogin flag to pick an
 * event base and group name, taking NotLogin's constants when true and Unsupported's otherwise. It
 * then reports them through the EventReporter singleton, passing null as the last argument.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

object CastUrlReporter {

    /**
     * 电视不支持网址投屏
     */
    object Unsupported {
        const val EVENT_BASE = "url_unsupp"
        const val GROUP_NAME = "电视不支持网址投屏"
    }

    /**
     * 电视端未登录引导
     */
    object NotLogin {
        const val EVENT_BASE = "url_unauth"
        const val GROUP_NAME = "电视端未登录引导"
    }

    /** 上报按钮点击 */
    fun reportLoginRequired(needLogin: Boolean) {
        // When needLogin is true this sends "url_unauth" with action "scan_login". When it is
        // false it sends "url_unsupp" with "install_upgrade".
        val base = if (needLogin) NotLogin.EVENT_BASE else Unsupported.EVENT_BASE
        val group = if (needLogin) NotLogin.GROUP_NAME else Unsupported.GROUP_NAME
        EventReporter.getInstance().report(
            base,
            group,
            "click",
            if (needLogin) "scan_login" else "install_upgrade",
            null,
        )
    }

    /** 上报页面展示 */
    fun reportUrlView(needLogin: Boolean) {
        // View events always use "page_view" and "view", so only the base and group change with
        // the flag.
        val base = if (needLogin) NotLogin.EVENT_BASE else Unsupported.EVENT_BASE
        val group = if (needLogin) NotLogin.GROUP_NAME else Unsupported.GROUP_NAME
        EventReporter.getInstance().report(
            base,
            group,
            "page_view",
            "view",
            null,
        )
    }
}
