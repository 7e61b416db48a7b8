/*
 * Lets an implementer receive the DispatchListener it should use.
 */
package com.zaltelio.proto;

/**
 * 设置分发监听器
 */
public interface DispatchListenerSetter {

	void setDispatchListener(DispatchListener listener);
}
