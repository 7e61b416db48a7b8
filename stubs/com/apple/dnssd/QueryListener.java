/* Stand-in for Apple's Java DNS-SD API (not the vendor's code): record query callback. */
package com.apple.dnssd;

public interface QueryListener extends BaseListener {
    void queryAnswered(DNSSDService query, int flags, int ifIndex, String fullName, int rrtype, int rrclass,
                       byte[] rdata, int ttl);
}
