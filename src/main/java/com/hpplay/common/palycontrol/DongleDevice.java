/*
 * Serializable message carrying an int type plus in/out string arrays; the constructors never set
 * sendType or out, which stay 0 and null.
 */
package com.hpplay.common.palycontrol;

import java.io.Serializable;

public class DongleDevice implements Serializable {

    public int msgtype;
    public int sendType;
    public String in[];
    public String out[];

    public DongleDevice(int msgtype, String[] in) {
        super();
        this.msgtype = msgtype;
        this.in = in;
    }

    public DongleDevice() {
        super();
    }

    public DongleDevice(int msgtype) {
        super();
        this.msgtype = msgtype;
    }
}
