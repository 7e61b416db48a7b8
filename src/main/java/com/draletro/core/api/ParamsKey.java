/*
 * String key constants whose values match the parameter names of init and initAuth, such as appId,
 * bizId, uuid and nonce.
 */
package com.draletro.core.api;

public class ParamsKey {
    public static final String APP_ID = "appId";
    public static final String ACCESS_KEY = "accessKey";
    public static final String ACCESS_KEY_SECRET = "accessKeySecret";
    public static final String TOKEN = "token";
    public static final String BIZ_ID = "bizId";
    public static final String IS_PHONE = "isPhone";
    public static final String AUTH_TYPE = "authType";
    public static final String APP_USER_ID = "appUserId";
    public static final String UUID = "uuid";
    /**
     * SING holds the value "sign", matching the sign parameter of initAuth.
     */
    public static final String SING = "sign";
    public static final String TIMESTAMP = "timestamp";
    public static final String NONCE = "nonce";
}
