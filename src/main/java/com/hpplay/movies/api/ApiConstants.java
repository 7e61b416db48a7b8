/*
 * Builds the movie service's endpoint URLs by joining fixed paths to one base URL, which is read
 * from the server manager once, when the class is first loaded.
 */
package com.hpplay.movies.api;

import com.hpplay.common.manager.ServerManager;

public class ApiConstants {

    /**
     * Because this is static final, every URL below keeps the server chosen at class load, and a
     * later server change does not reach them.
     */
    private static final String BASE_URL = ServerManager.getInstance().getServer().getSASSApiUrl();
    public static final String SASS_AUTH = BASE_URL + "/api/lebo-auth/oauth/token";
    public static int currentMoviePlayPosition = 0;


    static final String GET_TOP_TAB = BASE_URL + "/api/lebo-vod/endpoint/vod/v2/topTab";

    static final String GET_MOVIES = BASE_URL + "/api/lebo-vod/endpoint/vod/v2/listMedia";

    static final String GET_MOVIES_BY_MEDIA_ID = BASE_URL + "/api/lebo-vod/endpoint/vod/v2/getMediaInfo";

    static final String ADD_COLLECTION = BASE_URL + "/api/lebo-vod/endpoint/vod/v2/collection/add";

    static final String REMOVE_COLLECTION = BASE_URL + "/api/lebo-vod/endpoint/vod/v2/collection/remove";

    static final String REPORT_BEHAVIOR = BASE_URL + "/api/lebo-vod/endpoint/vod/v2/behavior";

    static final String INSTALL_REPORT = BASE_URL + "/api/lebo-vod/endpoint/vod/v2/installReport";

    static final String GET_COLLECTIONS = BASE_URL + "/api//lebo-vod/endpoint/vod/v2/collection";

}
