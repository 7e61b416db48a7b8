/* Stand-in for Apple's Java DNS-SD API (not the vendor's code): browse callbacks. */
package com.apple.dnssd;

public interface BrowseListener extends BaseListener {
    void serviceFound(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain);

    void serviceLost(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain);
}
