/* Stand-in for the NetEase Qiyu customer-service SDK's HTTPDNS part (not the vendor's code): one address of a domain and its measured round trip. */
package com.qiyukf.httpdns.speedtest;

public class IpCandidate {
    private final String domain;
    private final String ip;
    private final int penalty;
    private int rtt = -1;

    public IpCandidate(String domain, String ip, int penalty) {
        this.domain = domain;
        this.ip = ip;
        this.penalty = penalty;
    }

    public IpCandidate(IpCandidate other) {
        this(other.domain, other.ip, other.penalty);
        this.rtt = other.rtt;
    }

    public String getDomain() {
        return domain;
    }

    public String getIp() {
        return ip;
    }

    public int getPenalty() {
        return penalty;
    }

    /** Round trip in ms, -1 when the probe failed. */
    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    @Override
    public String toString() {
        return ip + "(" + rtt + "ms)";
    }
}
