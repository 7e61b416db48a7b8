package com.lantedex.common.interfaces;

/**
 * 只负责扩展
 */
public interface AdnBridgeExtension extends IAdnBridge {
}
