/* Stand-in for the Volcengine anti-fraud SDK token store (not the vendor's code): no request is bound and
 * no token is issued here, so lookups answer null/false and removal does nothing. */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.util.Map;

public class q0 {
    public static int d = 0;

    public interface pgla {
        Map<String, String> a(String s, byte[] bytes);

        void b(String s);

        void c(String s);

        void d(String s);

        void e(String s);

        void f(int i);

        String getToken();
    }

    public static p0 d(String requestId) {
        return null;
    }

    public static boolean c(Context context, pblv request) {
        return false;
    }

    public static void b(String requestId) {
    }
}
