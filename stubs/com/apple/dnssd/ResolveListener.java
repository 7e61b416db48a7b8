/* Stand-in for Apple's Java DNS-SD API (not the vendor's code): resolve callback. */
package com.apple.dnssd;

public interface ResolveListener extends BaseListener {
    void serviceResolved(DNSSDService resolver, int flags, int ifIndex, String fullName, String hostName, int port,
                         TXTRecord txtRecord);
}
