/*
 * Carries one USB device's vid, pid, name and devFd in public fields and can be serialized. vid
 * and pid are Java shorts, so values above 0x7FFF read as negative; for example, 0x9000 shows as
 * -28672 in toString. The no-argument constructor leaves name null.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class AspUsbDeviceInfo implements Serializable {
    public short vid;
    public short pid;
    public String name;
    public int devFd;

    public AspUsbDeviceInfo() {
        vid = 0;
        pid = 0;
        devFd = 0;
    }

    public int getDevFd() {
        return devFd;
    }

    public String getName() {
        return name;
    }

    public short getPid() {
        return pid;
    }

    public short getVid() {
        return vid;
    }

    @Override
    public String toString() {
        return "AspUsbDeviceInfo{" + "vid=" + vid + ",pid=" + pid + ",name=" + name + ",devFd=" + devFd + "}";
    }

    public AspUsbDeviceInfo(short vid, short pid, String name, int devFd) {
        this.vid = vid;
        this.pid = pid;
        this.name = name;
        this.devFd = devFd;
    }
}
