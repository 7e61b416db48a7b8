/* Stand-in for the NetEase Qiyu customer-service SDK's HTTPDNS part (not the vendor's code): the addresses known for one domain and the state of their speed test. */
package com.qiyukf.httpdns.model;

import java.util.ArrayList;
import java.util.List;

public class DomainResult {
    private final String domain;
    private final List<String> ipv4List;
    private final List<String> ipv6List;
    private final String sortIps;
    private final int penalty;
    private List<String> ips = new ArrayList<>();
    private int testCount;
    private boolean testing;

    /** sortIps "ipv6" prefers IPv6, then IPv4 addresses get penalty ms added to their RTT. */
    public DomainResult(String domain, List<String> ipv4List, List<String> ipv6List, String sortIps, int penalty) {
        this.domain = domain;
        this.ipv4List = ipv4List;
        this.ipv6List = ipv6List;
        this.sortIps = sortIps;
        this.penalty = penalty;
    }

    public String getDomain() {
        return domain;
    }

    public List<String> getIpv4List() {
        return ipv4List;
    }

    public List<String> getIpv6List() {
        return ipv6List;
    }

    public String getSortIps() {
        return sortIps;
    }

    public int getPenalty() {
        return penalty;
    }

    public List<String> getIps() {
        return ips;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public boolean isTesting() {
        return testing;
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }
}
