package com.hpplay.component.common.protocol;

/**
 * Result callback of a protocol request; cmdType tells which command the result belongs to.
 */
public abstract class ProtocolListener {
    public int cmdType;

    public abstract void onResult(int action, String... result);
}
