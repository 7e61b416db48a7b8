/* Stand-in for Apple's Java DNS-SD API (not the vendor's code): registration callback. */
package com.apple.dnssd;

public interface RegisterListener extends BaseListener {
    void serviceRegistered(DNSSDRegistration registration, int flags, String serviceName, String regType, String domain);
}
