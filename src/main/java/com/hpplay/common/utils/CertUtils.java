package com.hpplay.common.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CertUtils {

    /**
     * An http or https connection to url; https is checked against the system's certificates.
     */
    public static HttpURLConnection getHttpURLConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
