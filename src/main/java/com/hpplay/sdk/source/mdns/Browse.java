/*
 * Browses one DNS-SD service type through a single JmDNS instance bound to the phone's local
 * address, and forwards resolved and removed services to a DNSSDListener. start creates JmDNS on
 * first use and attaches a listener. close detaches it and shuts JmDNS down, after which start
 * creates a fresh one.
 */
package com.hpplay.sdk.source.mdns;

import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

/**
 * A DNS-SD browse of one service type on the phone's local network, handed on to JmDNS. Resolved
 * services go to the listener as they appear and leave; close ends the browse.
 */
public class Browse {
    private static final String TAG = "MDNSBrowse";
    private final String serviceType;
    private JmDNS jmDNS;
    private ServiceListener serviceListener;
    private String errorMsg;

    public Browse(String serviceType) {
        // Normalises to a fully qualified type: "_http._tcp" and "_http._tcp." both become
        // "_http._tcp.local.".
        String type = serviceType.endsWith(".") ? serviceType : serviceType + ".";
        this.serviceType = type.endsWith(".local.") ? type : type + "local.";
    }

    public synchronized void start(final DNSSDListener listener) throws IOException {
        if (jmDNS == null) {
            try {
                // On failure the message is kept for getErrorMsg and jmDNS stays null, so a later
                // start tries again.
                jmDNS = JmDNS.create(InetAddress.getByName(HapplayUtils.getLoaclIp()));
            } catch (IOException e) {
                errorMsg = e.getMessage();
                throw e;
            }
        }
        // A repeated start replaces the earlier listener, so only the latest DNSSDListener gets
        // callbacks.
        if (serviceListener != null) {
            jmDNS.removeServiceListener(serviceType, serviceListener);
        }
        serviceListener = new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                // An added service has no address or port yet; asking for its info leads to
                // serviceResolved, which is where the listener first learns of it.
                event.getDNS().requestServiceInfo(event.getType(), event.getName());
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                listener.serviceRemoved(Browse.this, new ServiceInstance(event.getInfo()));
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
                try {
                    listener.serviceDiscovered(Browse.this, new ServiceInstance(event.getInfo()));
                } catch (Exception e) {
                    listener.handleException(Browse.this, e);
                }
            }
        };
        jmDNS.addServiceListener(serviceType, serviceListener);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public synchronized void close() throws IOException {
        if (jmDNS != null) {
            if (serviceListener != null) {
                jmDNS.removeServiceListener(serviceType, serviceListener);
            }
            serviceListener = null;
            JmDNS dns = jmDNS;
            jmDNS = null;
            dns.close();
            SourceLog.i(TAG, "closed " + serviceType);
        }
    }
}
