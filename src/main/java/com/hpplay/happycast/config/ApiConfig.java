package com.hpplay.happycast.config;

import com.hpplay.common.AppUrl;
import com.hpplay.happycast.netconn.Constant;

/**
 * Server addresses of the account and help pages, taken from the app's {@link AppUrl}.
 */
public class ApiConfig {
    /**
     * Ends with "/", so a path such as "phoneapi/login.do" is appended directly.
     */
    public static final String BASE_URL = AppUrl.INSTANCE.getBASE_URL_LOCAL() + "/";
    public static final String HELP_URL = AppUrl.H5_HELP_CENTER;
    public static final String NO_DEVICE_HELP_URL = AppUrl.H5_HELP_FIND_DEVICE;
    /** The older TV-content server, asked with "c=...&a=..." parameters (as the TV-app market's requests). */
    public static final String TV_API_URL = Constant.getHttpUrl();
}
