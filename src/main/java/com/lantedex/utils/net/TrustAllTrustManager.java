/*
 * Checks client and server certificate chains by handing each call to the platform's default X509
 * trust manager. A fresh TrustManagerFactory is built and initialised for every check instead of
 * being cached.
 */
package com.lantedex.utils.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] xc, String string) throws CertificateException {
        systemTrustManager().checkClientTrusted(xc, string);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] xc, String string) throws CertificateException {
        // A rejection from the system check propagates, so an untrusted server chain fails the
        // handshake.
        systemTrustManager().checkServerTrusted(xc, string);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    // Certificates are validated against the platform's default trust store.
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager available");
    }
}
