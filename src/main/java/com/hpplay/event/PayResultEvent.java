/*
 * Event carrying two ints, payType and code, both set by its constructor.
 */
package com.hpplay.event;

public class PayResultEvent {

    public int payType; // 支付类型
    public int code; // 支付结果

    public PayResultEvent(int payType, int code) {
        this.payType = payType;
        this.code = code;
    }
}
