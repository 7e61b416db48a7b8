/* Stand-in for the JD ad SDK (not the vendor's code): a native ad; never created here. */
package com.jd.ad.sdk.nativead;

public class JADNative {
}
