/*
 * Fixed on/off flag; to change the state, a writer has to be given a new switch.
 */
package com.lantedex.utils.log;

/**
 * 日志开关：配置文件打开日志时为 true。
 */
public class LogSwitch {
    private final boolean open;

    public LogSwitch(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
