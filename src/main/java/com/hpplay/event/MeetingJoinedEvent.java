/*
 * Fieldless event; its class alone is what receivers match on.
 */
package com.hpplay.event;

public class MeetingJoinedEvent {

    // 加入会议成功事件
}
