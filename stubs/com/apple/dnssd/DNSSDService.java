/* Stand-in for Apple's Java DNS-SD API (not the vendor's code): a running browse, resolve, query or registration. */
package com.apple.dnssd;

public interface DNSSDService {
    void stop();
}
