/*
 * Loads the AI config and prompts, then builds a VoiceAgent whose actions are wired to
 * LegacyDiscovery, DeviceListSource and the optional callbacks held by EngineHost. It stores the
 * agent in EngineHost and starts it. Network recovery is registered only when the app config fetch
 * has not finished.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AppConfigFetcher
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.bytedance.sdk.commonsdk.biz.proguard.device.DeviceListSource
import com.bytedance.sdk.commonsdk.biz.proguard.device.deviceKey
import com.rennevel.touping.voice.VoiceAgent

/**
 * Engine 核心初始化协程体：
 * 1. 加载 AI 配置与提示词
 * 2. 创建并启动 VoiceAgent
 * 3. 配置尚未拉取完成时注册联网恢复
 */
internal suspend fun EngineInitCoroutine(castLauncher: CastLauncher, coordinatesOverlay: CoordinatesOverlay) {
    EngineHost.loadAiConfigAndPromptsOf()
// 初始化 VoiceAgent（exitAction 使用默认值）
    val voiceAgent = VoiceAgent(
    coroutineEngine = EngineHost.engine,
    castLauncher = castLauncher,
    coordinatesOverlay = coordinatesOverlay,
    recognizeAction = { VoiceRecognitionService.triggerRecognition() },
    connectByNameAction = { engineDev ->
    val dev = DeviceListSource.state.value.merged.firstOrNull {
    it.deviceKey() == engineDev.name
    }
    if (dev != null) LegacyDiscovery.connect(dev)
    },
    disconnectAction = { LegacyDiscovery.disconnect() },
    appContext = EngineHost.appContext,
    connectedDeviceProvider = {
    LegacyDiscovery.connectedDeviceFlow.value?.let { EngineHost.toCastDeviceOf(it) }
    },
    featureRequestCallback = { request -> EngineHost.featureRequestCallback?.invoke(request) },
    realtimeCallback = { open -> EngineHost.realtimeCallback?.invoke(open) },
    textCallback = { cmd -> EngineHost.textCallback?.invoke(cmd) },
    ssidProvider = { EngineHost.ssidProvider?.invoke() },
    realtimeEnabledProvider = { EngineHost.realtimeEnabledProvider?.invoke() == true },
    aiEnabledProvider = { AiEnabledSupplier.isEnabled },
    promptProvider = { PromptSupplier.get() }
    )
    // This must come before requireVoiceAgent on the next line, which reads the agent stored here.
    EngineHost.setVoiceAgent(voiceAgent)
    EngineHost.requireVoiceAgent().start()
    if (!AppConfigFetcher.isFinished) {
    // 配置尚未拉取完成时注册联网恢复
    EngineHost.registerNetworkRecoveryOf()
    }
}
