/*
 * Outgoing "udp_trans" message naming a destination port and a label; the port is sent as given,
 * with no range check.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class UdpTrans {
    @SerializedName("type")
    public String type = "udp_trans";
    @SerializedName("dest_port")
    public int destPort;
    @SerializedName("label")
    public String label;

    public UdpTrans(int destPort, String label) {
        this.destPort = destPort;
        this.label = label;
    }
}
