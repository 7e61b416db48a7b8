/* Stand-in for the Volcengine anti-fraud SDK (not the vendor's code): its token store answers that no request is
 * bound and no token is issued here; the request builder keeps what is set. */
package ms.bz.bd.c;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Pgl {
    public abstract static class p0 implements q0.pgla {
    }

    public static class pblz {
        public static int b = 0;
    }

    public static class q0 {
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

    public static class pblv {
        protected String url;
        protected String method;
        protected String channel;
        protected int type;
        protected int timeout;
        protected String body;
        protected String tag;
        protected final Map<String, String> headers = new HashMap<>();

        @SuppressWarnings("unchecked")
        public static class pgla<T extends pgla<T>> extends pblv {
            public pgla(String url, String method, int type) {
                this(url, method, null, type);
            }

            public pgla(String url, String method, String channel, int type) {
                this.url = url;
                this.method = method;
                this.channel = channel;
                this.type = type;
            }

            protected pgla<T> b() {
                return this;
            }

            protected T f(String url) {
                this.url = url;
                return (T) this;
            }

            protected T g(int timeout) {
                this.timeout = timeout;
                return (T) this;
            }

            protected T h(Map<String, String> headers) {
                this.headers.clear();
                if (headers != null) {
                    this.headers.putAll(headers);
                }
                return (T) this;
            }

            protected T i(String body) {
                this.body = body;
                return (T) this;
            }

            protected T j(String method) {
                this.method = method;
                return (T) this;
            }

            protected T c(String key, String value) {
                this.headers.put(key, value);
                return (T) this;
            }

            protected T l(String tag) {
                this.tag = tag;
                return (T) this;
            }
        }
    }
}
