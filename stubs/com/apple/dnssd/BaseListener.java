/* Stand-in for Apple's Java DNS-SD API (not the vendor's code): failure callback shared by all listeners. */
package com.apple.dnssd;

public interface BaseListener {
    void operationFailed(DNSSDService service, int errorCode);
}
