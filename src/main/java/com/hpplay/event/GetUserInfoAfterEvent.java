package com.hpplay.event;

/**
 * 获取用户信息完毕后，发出此事件
 */
public class GetUserInfoAfterEvent {
}
