package com.lantedex.common.interfaces;

/**
 * 负责adn的替身的接口
 */
public interface AdnBridgeAlternate extends IAdnBridge {

}
