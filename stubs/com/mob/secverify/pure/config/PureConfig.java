/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): process-wide flags from the server config. */
package com.mob.secverify.pure.config;

public class PureConfig {
    private static final PureConfig INSTANCE = new PureConfig();
    private volatile int allowNoUI;

    public static PureConfig getInstance() {
        return INSTANCE;
    }

    public void setAllowNoUI(int allowNoUI) {
        this.allowNoUI = allowNoUI;
    }
}
