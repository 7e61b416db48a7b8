/*
 * Holds the endpoint addresses of the cloud document open API. Each one is built once, by joining
 * the base address with a path, when the object is first used.
 */
package com.hpplay.waterrabbit.http.wps

object WpsUrl {
    private var BASE_URL = "https://developer.kdocs.cn/"

    val ACCESS_TOKEN = BASE_URL + "api/v1/oauth2/access_token"

    val REFRESH_TOKEN = BASE_URL + "api/v1/oauth2/refresh_token"

    val GET_PERSONAL_FILES = BASE_URL + "api/v1/openapi/personal/files"

    val GET_PERSONAL_APP_FILES = BASE_URL + "api/v1/openapi/personal/apps/files"

    val UPLOAD_FILE = BASE_URL + "api/v1/openapi/personal/files/upload"

    /**
     * The same path as GET_PERSONAL_FILES.
     */
    val CREATE_EDIT_LINK = BASE_URL + "api/v1/openapi/personal/files"

    val GET_USER_BASIC = BASE_URL + "api/v1/openapi/user/basic"

}
