/*
 * Rejects any hostname listed in hostnames and otherwise defers to the platform's default HTTPS
 * hostname verifier.
 */
package com.lantedex.utils.net;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HostnameBlacklistVerifier implements HostnameVerifier {
    public final List<String> hostnames = new ArrayList<>();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // With an empty list, every hostname goes straight to the default verifier.
        return (hostnames.isEmpty() || !hostnames.contains(hostname))
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
