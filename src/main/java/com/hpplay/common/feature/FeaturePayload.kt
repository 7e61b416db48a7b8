package com.hpplay.common.feature

/**
 * 功能请求附带的 payload。
 */
interface FeaturePayload
