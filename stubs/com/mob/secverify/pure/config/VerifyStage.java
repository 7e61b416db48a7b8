/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the stages a verification timer guards. */
package com.mob.secverify.pure.config;

public enum VerifyStage {
    INIT(0),
    PRELOGIN(1),
    LOGIN(2);

    private final int code;

    VerifyStage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
