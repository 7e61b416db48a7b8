/*
 * Holds an access token plus optional refresh token, expiry and app id.
 */
package com.hpplay.waterrabbit.bean.wps

data class WpsGetAccessTokenBean(
        var access_token: String?,
        var refresh_token: String? = null,
        var expires_in: String? = null,
        var app_id: String? = null
)
