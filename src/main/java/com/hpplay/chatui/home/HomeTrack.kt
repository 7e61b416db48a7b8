package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

/**
 * The home cards' analytics reports, handed to [EventReporter] (page, page title, event type,
 * action, extra properties).
 */
internal fun reportEvent(
    pageId: String,
    pageName: String,
    eventType: String,
    action: String,
    extra: Map<String, Any?>? = null,
) {
    EventReporter.getInstance().report(pageId, pageName, eventType, action, extra)
}

/** Reports an event of the connect cards (device list, no-device guide, connected). */
internal fun trackConnectEvent(
    pageToken: String,
    pageName: String,
    eventType: String,
    eventToken: String,
    ext: Map<String, Any?>? = null,
) = reportEvent(pageToken, pageName, eventType, eventToken, ext)

/** Reports an event of the album picker. */
internal fun trackAlbumEvent(
    pageToken: String,
    pageName: String,
    eventType: String,
    eventToken: String,
    ext: Map<String, Any?>? = null,
) = reportEvent(pageToken, pageName, eventType, eventToken, ext)

internal fun isDeviceListEmpty(state: MutableState<Boolean>): Boolean = state.value
