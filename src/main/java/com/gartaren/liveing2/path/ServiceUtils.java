package com.gartaren.liveing2.path;

import com.hpplay.common.manager.ServerAddress;

/**
 * Base addresses of the live-TV EPG services and the token sent with their requests.
 */
public class ServiceUtils {
    /** EPG listing, programs by date and play URLs. */
    public static final String EPGHSOT = ServerAddress.of("http://203.0.113.195:9060/ott/v2/epg/");
    /** Live channel list ("zhi_new.json"). */
    public static final String VAVILIVE = ServerAddress.of("http://203.0.113.195:9060/ott/v2/live/");
    /** Business support services. */
    public static final String EPGBSSHSOT = ServerAddress.of("http://203.0.113.195:9060/ott/v2/bss/");
    /** Home page services, as EpgHomeApiStores.HOST. */
    public static final String GDHOST = ServerAddress.of("http://203.0.113.195:9060/ott/v2/local/");
    /** Name of the header that carries {@link #userToken}. */
    public static final String AUTHORIZATION = "Authorization";
    /** The signed-in user's token, read on every request. */
    public static String userToken = "";
}
