package com.jaltalor.platform.sdk;

/**
 * 内容资源业务逻辑接口类：专辑详情的回调
 */
public interface XmlyResource {
}
