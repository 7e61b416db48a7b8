/* Stand-in for the MobTech APM SDK logger (not the vendor's code): logs nothing. */
package com.mob.mobapm.log;

public class ApmLogger {
    private static final ApmLogger INSTANCE = new ApmLogger();

    public static ApmLogger getInstance() {
        return INSTANCE;
    }

    public void info(String message) {
    }

    public void debug(String message) {
    }
}
