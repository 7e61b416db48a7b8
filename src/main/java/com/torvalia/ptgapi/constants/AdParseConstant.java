package com.torvalia.ptgapi.constants;

/**
 * Express styles the API's ads are drawn in.
 */
public class AdParseConstant {
    public static final String AD_BANNER = "banner";
    public static final String AD_FEED = "feed";
}
