/*
 * Holds one pairing card's display state as an immutable value: discovered devices, button labels
 * with their action strings, Wi-Fi details, a mirror start time and install progress fields. Every
 * property has a default, so callers set only the fields a card uses and derive updated states
 * with the generated copy.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvpairing

import com.hpplay.common.MyLelinkServiceInfo

/**
 * Generated equals and hashCode compare every property, including the lists, so two cards are
 * equal only when all fields match; only wifiErrorMessage and installSelectedDevice may be null.
 */
data class CardData(
    val title: String = "",
    val devices: List<MyLelinkServiceInfo> = emptyList(),
    val isActive: Boolean = true,
    val expandLabel: String = "",
    val wifiErrorMessage: String? = null,
    val ssid: String = "",
    val body: String = "",
    val mirrorStartedAtMs: Long = 0L,
    val primaryButtonLabel: String = "",
    val primaryAction: String = "",
    val secondaryButtonLabel: String = "",
    val secondaryAction: String = "",
    val rescanButtonLabel: String = "",
    val items: List<String> = emptyList(),
    val tvBrand: String = "",
    val installSteps: List<InstallStep> = emptyList(),
    val step: Int = 0,
    val ociState: String = "",
    val ociUserStep: Int = 0,
    val ociTotalSteps: Int = 0,
    val installSelectedDevice: TvDeviceLite? = null,
    val installCandidates: List<TvDeviceLite> = emptyList(),
    val installStage: String = "",
    val installPhase: String = "",
    val installAction: String = "",
    val installActionCode: String = "",
    val installActionDigits: Int = 0,
    val installPercent: Int = 0,
    val installPinLength: Int = 0,
    val installRetryCount: Int = 0,
    val installPinAttemptsLeft: Int = 0,
)
