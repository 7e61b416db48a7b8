/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the device-side error kinds the app tells apart. */
package com.mob.secverify.exception;

public enum VerifyErr {
    C_LACK_OF_PERMISSIONS(6119001, "The app lacks a permission one-click login needs"),
    C_NO_SIM(6119002, "No SIM card"),
    C_UNSUPPORTED_OPERATOR(6119003, "One-click login is not available"),
    C_CELLULAR_DISABLED(6119004, "Mobile data is off");

    private final int code;
    private final String message;

    VerifyErr(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
