/*
 * Base for ADN bridges; @Keep stops shrinkers from removing destroy.
 */
package com.lantedex.common.interfaces;

import androidx.annotation.Keep;

/**
 * adn sdk接口基类
 */
public interface IAdnBridge {
    @Keep
    void destroy();
}
