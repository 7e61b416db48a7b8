/*
 * Declares a per-platform hook for setting up TLS on an SSLSocket with OkHttp protocols and for
 * reading back the selected protocol. Trust-manager extraction is optional and by default reports
 * unsupported and returns null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

public interface TlsSocketAdapter {
    public val isSupported: Boolean

    public fun isSocketSupported(sslSocket: SSLSocket): Boolean

    public fun getSelectedProtocol(sslSocket: SSLSocket): String?

    public fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    public fun isTrustManagerSupported(sslSocketFactory: SSLSocketFactory): Boolean = false

    public fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? = null
}
