/*
 * Holds integer codes for payment channels and payment outcomes, plus helpers that test whether a
 * channel is a monthly contract and turn a channel code into a short label.
 */
package com.hpplay.pay;

public class PayConstants {
    public static final int WX_PAY = 1;
    public static final int ALI_PAY = 2;
    public static final int WX_CONTRACT_PAY = 3;//微信连续包月
    public static final int ALI_CONTRACT_PAY = 4;//支付宝连续包月
    public static final int IOS_PAY = 5;//ios苹果支付

    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILURE = 0;
    public static final int PAY_CANCEL = 2;

    /**
     * 是否是连续包月支付
     */
    public static boolean isContractPay(int payType) {
        // True only for 3 and 4.
        return payType == WX_CONTRACT_PAY || payType == ALI_CONTRACT_PAY;
    }

    /**
     * IOS_PAY (5) has no case, so it gets "5" like any other unknown code.
     */
    public static String payTypeName(int payType) {
        switch (payType) {
            case WX_PAY: {
                return "wx";
            }
            case ALI_PAY: {
                return "ali";
            }
            case WX_CONTRACT_PAY: {
                return "wx_contract";
            }
            case ALI_CONTRACT_PAY: {
                return "ali_contract";
            }
            default:
                return String.valueOf(payType);
        }
    }
}
