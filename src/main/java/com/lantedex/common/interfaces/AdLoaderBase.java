package com.lantedex.common.interfaces;

/**
 * 加载对应AdType具体实现的接口
 */
public interface AdLoaderBase {

}
