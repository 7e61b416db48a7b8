/*
 * Supplies the base addresses of every backend the app calls, for a development, test or
 * production environment chosen by the static SERVER field. getServer builds one IServerUrl
 * implementation on its first call and keeps it for the singleton's lifetime. Each getter works
 * out its address on every call, and several read values stored through SpUtils. Because of that,
 * setServerUrl can redirect them later by writing an SDK auth response's addresses under the same
 * keys, without rebuilding the cached server.
 */
package com.hpplay.common.manager;

import android.text.TextUtils;

import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.UrlUtils;
import com.hpplay.entity.SDKAuthEntity;

public class ServerManager {
    /**
     * Environment key read by getServer; only its value at the first getServer call matters, since
     * the chosen server is cached afterwards.
     */
    public static String SERVER = ServerKey.PRO;
    private volatile static ServerManager mInstance;
    private volatile IServerUrl mServer;

    /**
     * Resets SERVER to production, so a value assigned before the first getInstance call is
     * overwritten; another environment must be set after getInstance and before getServer.
     */
    private ServerManager() {
        SERVER = ServerKey.PRO;
    }

    /**
     * Takes the class lock on every call, not only on first creation, so concurrent first callers
     * still share one instance.
     */
    public static ServerManager getInstance() {
        synchronized (ServerManager.class) {
            if (mInstance == null) {
                mInstance = new ServerManager();
            }
        }
        return mInstance;
    }

    /**
     * The volatile field lets later calls skip the lock, and the second null check inside it stops
     * two threads from each building a server.
     */
    public IServerUrl getServer() {
        if (mServer == null) {
            synchronized (this) {
                if (mServer == null) {
                    // Exact, case-sensitive match against the three keys; any other value, such as
                    // "staging", falls through to the development server.
                    if (SERVER.equals(ServerKey.DEV)) {
                        mServer = new DevServer();
                    } else if (SERVER.equals(ServerKey.TEST)) {
                        mServer = new TestServer();
                    } else if (SERVER.equals(ServerKey.PRO)) {
                        mServer = new ProServer();
                    } else
                        mServer = new DevServer();
                }
            }
        }
        return mServer;
    }

    /**
     * Base addresses of the app's backends; every implementation passes each address through
     * ServerAddress.of on each call.
     */
    public interface IServerUrl {
        String getUserApiUrl();

        String getMemberApiUrl();

        String getGslbApiUrl();

        String getSASSApiUrl();

        String getQrParseApiUrl();

        String getLogApiUrl();

        String getH5Domain();

        String getAIH5Domain();

        String getAppUpGradeApiUrl();

        String getVipAuthApiUrl();
    }

    private static class ServerKey {
        static final String DEV = "dev";
        static final String TEST = "test";
        static final String PRO = "pro";
    }

    /**
     * 开发服务器
     */
    public class DevServer implements IServerUrl {
        public String getUserApiUrl() {
            return ServerAddress.of("https://test02-userapi.castsvc.example");
        }

        public String getMemberApiUrl() {
            return ServerAddress.of("https://test02-tvapp.castsvc.example");
        }

        /**
         * In development only the gslb address can come from storage; the literal is passed as the
         * default for the gslb_ssl2 key.
         */
        public String getGslbApiUrl() {
            return ServerAddress.of(SpUtils.getString("gslb_ssl2", "https://test02-gslb.castcloud.example"));
        }

        public String getSASSApiUrl() {
            return ServerAddress.of("https://test02-saas.castsvc.example");
        }

        public String getQrParseApiUrl() {
            return ServerAddress.of("https://test02-sl.castsvc.example");
        }

        public String getLogApiUrl() {
            return ServerAddress.of("https://test02-logu.castsvc.example");
        }

        public String getH5Domain() {
            return ServerAddress.of("https://test02-h5.castsvc-portal.example");
        }

        public String getAIH5Domain() {
            return ServerAddress.of("https://test02-h5.castsvc.example");
        }

        public String getAppUpGradeApiUrl() {
            return ServerAddress.of("http://test02-hotupgrade.castsvc.example");
        }

        public String getVipAuthApiUrl() {
            return ServerAddress.of("https://test02-vipauth.castsvc.example/VipAuth");
        }
    }

    /**
     * 测试服务器
     */
    public class TestServer implements IServerUrl {
        public String getUserApiUrl() {
            return ServerAddress.of("https://test01-userapi.castsvc.example");
        }

        public String getMemberApiUrl() {
            return ServerAddress.of("https://test01-tvapp.castsvc.example");
        }

        /**
         * As in the development server, gslb is the one address here that setServerUrl can change.
         */
        public String getGslbApiUrl() {
            return ServerAddress.of(SpUtils.getString("gslb_ssl2", "https://test01-gslb.castcloud.example"));
        }

        public String getSASSApiUrl() {
            return ServerAddress.of("https://test01-saas.castsvc.example");
        }

        public String getQrParseApiUrl() {
            return ServerAddress.of("https://test01-sl.castsvc.example");
        }

        public String getLogApiUrl() {
            return ServerAddress.of("https://test01-logu.castsvc.example");
        }

        public String getH5Domain() {
            return ServerAddress.of("https://test01-h5.castsvc-portal.example");
        }

        public String getAIH5Domain() {
            return ServerAddress.of("https://test01-h5.castsvc.example");
        }

        public String getAppUpGradeApiUrl() {
            return ServerAddress.of("http://test01-hotupgrade.castsvc.example");
        }

        public String getVipAuthApiUrl() {
            return ServerAddress.of("https://test01-vipauth.castsvc.example/VipAuth");
        }
    }

    /**
     * 线上服务器
     */
    public class ProServer implements IServerUrl {
        public String getUserApiUrl() {
            return ServerAddress.of("https://api.castcloud.example");
        }

        public String getMemberApiUrl() {
            return ServerAddress.of("https://tvapp.castcloud.example");
        }

        /**
         * In production four addresses (gslb, saas, short-url parsing, log reporting) read storage
         * first, matching the four keys setServerUrl writes; the rest are fixed.
         */
        public String getGslbApiUrl() {
            return ServerAddress.of(SpUtils.getString("gslb_ssl2", "https://gslb.castcloud.example"));
        }

        public String getSASSApiUrl() {
            return ServerAddress.of(SpUtils.getString("saas_ssl2", "https://saas.castsvc.example"));
        }

        public String getQrParseApiUrl() {
            return ServerAddress.of(SpUtils.getString("shorturl_ssl2", "https://api.castcloud.example/sl"));
        }

        public String getLogApiUrl() {
            return ServerAddress.of(SpUtils.getString("logreport_ssl2", "https://logu.castcloud.example"));
        }

        public String getH5Domain() {
            return ServerAddress.of("https://h5.castsvc-portal.example");
        }

        public String getAIH5Domain() {
            return ServerAddress.of("https://h5.castsvc.example");
        }

        public String getAppUpGradeApiUrl() {
            return ServerAddress.of("https://api.castsvc.example/hotupgrade");
        }

        public String getVipAuthApiUrl() {
            return ServerAddress.of("https://vipauth.castcloud.example/VipAuth");
        }
    }

    /**
     * Returns at once for a null server. Each entry is converted by UrlUtils.covertUrl and stored
     * under its own name, which the matching getter picks up on its next call. Names outside the
     * four handled keys are ignored, and for a repeated name the last non-empty entry wins because
     * each put overwrites.
     */
    public void setServerUrl(SDKAuthEntity.Data.Server server) {
        if (server == null) {
            return;
        }
        for (SDKAuthEntity.Data.Server.URL url : server.url_list) {
            String newUrl = UrlUtils.covertUrl(url.url);
            // TextUtils.isEmpty covers null and "", so a blank converted value never replaces an
            // address already stored.
            if (TextUtils.isEmpty(newUrl)) {
                continue;
            }
            switch (url.name) {
                case "gslb_ssl2":
                    SpUtils.putString("gslb_ssl2", newUrl);
                    break;
                case "saas_ssl2":
                    SpUtils.putString("saas_ssl2", newUrl);
                    break;
                case "shorturl_ssl2":
                    SpUtils.putString("shorturl_ssl2", newUrl);
                    break;
                case "logreport_ssl2":
                    SpUtils.putString("logreport_ssl2", newUrl);
                    break;
            }
        }
    }
}
