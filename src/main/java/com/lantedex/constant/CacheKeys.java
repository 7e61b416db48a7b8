/*
 * Holds string key constants, each beginning with umt_. PLACEMENT_AD_ID_PREFIX ends with an
 * underscore, unlike the full keys above it.
 */
package com.lantedex.constant;

public class CacheKeys {

    public final static String CID_CACHE_KEY = "umt_cid";
    public final static String OID_CACHE_KEY = "umt_oid";
    public final static String OID_SESSION_TIME_KEY = "umt_oid_s_t";

    public final static String AID_CACHE_KEY = "umt_aid";
    public final static String AID_SESSION_TIME_KEY = "umt_aid_s_t";
    public final static String PLACEMENT_AD_ID_PREFIX = "umt_p_a_i_";

}
