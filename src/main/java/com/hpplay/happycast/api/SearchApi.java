package com.hpplay.happycast.api;

import com.hpplay.happycast.request.TVAppSearchRequest;

/**
 * Searches the TV app market; blocks, so callers run it off the main thread.
 */
public class SearchApi {

    /**
     * The list of MarketAppBean found on the page, or null when nothing was found or the request
     * failed.
     */
    public static Object search(String keyword, int pageIndex) {
        return TVAppSearchRequest.searchTVApp(keyword, pageIndex);
    }
}
