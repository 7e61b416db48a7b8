/*
 * Fieldless event; its class alone is what receivers match on.
 */
package com.hpplay.event;

public class UserInfoChangeEvent {

    // 部分用户信息变更或获取到用户信息
}
