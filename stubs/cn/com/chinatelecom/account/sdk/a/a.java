/* Stand-in for the China Telecom account login SDK (not the vendor's code): its cached login token; the carrier service is not available here, so none is ever cached. */
package cn.com.chinatelecom.account.sdk.a;

public class a {
    private static final a INSTANCE = new a();
    private volatile String cachedToken;

    public static a a() {
        return INSTANCE;
    }

    /** The cached login token, or null. */
    public String c() {
        return cachedToken;
    }
}
