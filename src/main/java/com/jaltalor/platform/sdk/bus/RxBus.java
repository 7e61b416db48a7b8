/*
 * Hands out the rxcore default bus from this package; the private constructor keeps the class from
 * being instantiated.
 */
package com.jaltalor.platform.sdk.bus;

/**
 * 模块的消息总线（与 {@link com.jaltalor.rxcore.RxBus} 是同一条总线）
 */
public final class RxBus {
    private RxBus() {
    }

    public static com.jaltalor.rxcore.RxBus getDefault() {
        return com.jaltalor.rxcore.RxBus.getDefault();
    }
}
