/*
 * Integer codes naming the two supported payment types.
 */
package com.hpplay.happycast.pay;

/**
 * @description: 支付类型
 */
public class PayConstants {
    public static final int WX_PAY = 1;
    public static final int ALI_PAY = 2;
}
