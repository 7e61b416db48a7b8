/* Stand-in for Apple's Java DNS-SD API (not the vendor's code): a service registration. */
package com.apple.dnssd;

public interface DNSSDRegistration extends DNSSDService {
}
