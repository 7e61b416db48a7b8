package com.zaltelio.proto;

/**
 * Where the mediation server is. The ADX server is outside this project and no address is given
 * here: a request with none fails as a network error, and the pipeline's error path runs.
 */
public class AdConfigHolder {
    public static class Endpoints {
        public static String baseUrl = System.getProperty("zaltelio.server", "");
    }
}
