/* Stand-in for the Volcengine anti-fraud SDK (not the vendor's code): a signed-request description and its builder,
 * which keeps what is set. */
package ms.bz.bd.c.Pgl;

import java.util.HashMap;
import java.util.Map;

public class pblv {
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
