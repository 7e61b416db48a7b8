package com.draletro.lpestimate.config;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the network estimate gets its speed-test config and where it puts the downloaded file.
 */
public class EstimateConfig {
    /** asked for when the caller gives no config URL: the speed-test config of the play server. */
    public static final String DEFAULT_CONFIG_URL = "http://127.0.0.1/speed_test/config";
    /** size of the test download, in bytes. */
    public static final long DOWNLOAD_LIMIT_BYTES = 10L * 1024 * 1024;

    public static String getSuggestUrl(String configUrl) {
        return configUrl == null || configUrl.isEmpty() ? DEFAULT_CONFIG_URL : configUrl;
    }

    public static String getDownloadPath(Context context) {
        File dir = new File(context.getCacheDir(), "lp_estimate");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Request headers of the test download. */
    public static Map<String, String> getDownloadParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Cache-Control", "no-cache");
        params.put("Range", "bytes=0-" + (DOWNLOAD_LIMIT_BYTES - 1));
        return params;
    }
}
