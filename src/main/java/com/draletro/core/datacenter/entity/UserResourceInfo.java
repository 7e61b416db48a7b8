/*
 * Holds two long values in public fields with plain getters and setters, so callers can bypass the
 * accessors; toString prints them as uuid=… and vPad=….
 */
package com.draletro.core.datacenter.entity;

public class UserResourceInfo {
    public long uuid;
    public long vPad;

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public long getvPad() {
        return vPad;
    }

    public void setvPad(long vPad) {
        this.vPad = vPad;
    }

    @Override
    public String toString() {
        return "UserResourceInfo{" +
                "uuid=" + uuid +
                ", vPad=" + vPad +
                '}';
    }
}
