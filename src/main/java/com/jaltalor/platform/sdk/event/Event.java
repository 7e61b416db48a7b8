/*
 * A bus message carrying an integer code and a payload object, both passed to the RxMessage base.
 */
package com.jaltalor.platform.sdk.event;

import com.jaltalor.rxcore.RxMessage;

/**
 * 模块总线上的消息：观察者按它的代码选取（{@link com.jaltalor.platform.sdk.bus.BusMessage} 也是一种 Event）
 */
public class Event extends RxMessage {
    public Event(int code, Object object) {
        super(code, object);
    }
}
