package com.hpplay.common.manager;

/**
 * The one setting that points the app's servers somewhere else, e.g. at a stand-in on this machine:
 * the system property {@code happycast.server} ("http://127.0.0.1:8080"). The code's base URLs and
 * fixed addresses go through {@link #of}, which keeps their path and query and takes scheme, host
 * and port from the setting; while it is unset every address stays as written.
 */
public final class ServerAddress {
    public static final String PROPERTY = "happycast.server";

    private ServerAddress() {
    }

    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int host = url.indexOf("://");
        if (host < 0) {
            return url;
        }
        int rest = host + 3;
        while (rest < url.length() && "/?#".indexOf(url.charAt(rest)) < 0) {
            rest++;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(rest);
    }
}
