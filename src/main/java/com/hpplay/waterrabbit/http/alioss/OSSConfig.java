/*
 * Holds bucket names, object path prefixes and server URLs used by uploads, and builds storage
 * clients from them. initOss pairs a fixed storage endpoint with a credentials provider whose
 * token URL ends in the bucket name, so each client fetches credentials for its own bucket.
 */
package com.hpplay.waterrabbit.http.alioss;

import android.content.Context;

import com.bytedance.sdk.commonsdk.biz.proguard.w5.OSS;
import com.bytedance.sdk.commonsdk.biz.proguard.w5.OSSClient;
import com.hpplay.waterrabbit.http.AppUrl;

public class OSSConfig {
    public static final String BUCKET_LEBOTOB = "lebotob";
    public static final String BUCKET_USER = "lebo-user";

    public static final String WR = "wr";
    public static final String PROFILE_PHOTO = "user/profilePhoto/";
    public static final String FEEDBACK_PHOTO = "user/feedback/";
    private static final String ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
    /**
     * Both URLs are built once when the class loads; the bucket name is appended to TOKEN_URL only
     * when initOss runs.
     */
    private static final String TOKEN_URL = AppUrl.INSTANCE.getBASE_URL_LOCAL() + "/api/lebo-resource/oss/endpoint/ali/upload/get-credential?code=";

    public static final String CALLBACK_SERVER = AppUrl.INSTANCE.getBASE_URL_LOCAL() + "/api/lebo-resource/oss/endpoint/ali-file-callback";

    /**
     * A new client is built on every call; nothing is cached here.
     */
    public OSS initOss(Context context, String bucket) {
        return new OSSClient(context, ENDPOINT, new com.bytedance.sdk.commonsdk.biz.proguard.z5.OSSAuthCredentialsProvider(TOKEN_URL + bucket));
    }
}
