package com.hpplay.sdk.source.mdns;

import com.hpplay.sdk.source.mdns.xbill.dns.Message;

/**
 * Callbacks of a DNS-SD browse; the first argument is the browse that calls.
 */
public interface DNSSDListener {

    void serviceDiscovered(Object id, ServiceInstance service);

    void serviceRemoved(Object id, ServiceInstance service);

    void receiveMessage(Object id, Message message);

    void handleException(Object id, Exception e);
}
