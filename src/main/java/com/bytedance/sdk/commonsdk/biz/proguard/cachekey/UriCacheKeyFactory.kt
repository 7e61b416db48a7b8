/*
 * Builds a cache key from a Uri's string form. For android.resource Uris it appends "-" and a key
 * that Utils.configurationKey derives from the current resource configuration, so the same
 * resource Uri gets separate keys under different configurations.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cachekey

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import com.bytedance.sdk.commonsdk.biz.proguard.util.Utils

class UriCacheKeyFactory : CacheKeyFactory<Uri> {
    override fun generateKey(data: Uri, options: Options): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            data.toString() + "-" + Utils.configurationKey(options.context.resources.configuration)
        } else {
            data.toString()
        }
    }
}
