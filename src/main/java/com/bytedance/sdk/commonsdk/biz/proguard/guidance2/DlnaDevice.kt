package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/** A device that discovery found, as the guidance flow, the engine and the voice ranking read it. */
typealias DlnaDevice = DlnaDeviceLite
