/*
 * List extensions that skip feed items other than DramaDetail and return the first or last one, or
 * null when there is none.
 */
package com.bytedance.sdk.djx.proguard.drama

import com.bytedance.sdk.djx.model.DramaDetail
import com.bytedance.sdk.djx.model.DramaFeed

internal fun List<DramaFeed>.getFirstDramaDetail(): DramaDetail? {
    return filterIsInstance<DramaDetail>().firstOrNull()
}

internal fun List<DramaFeed>.getLastDramaDetail(): DramaDetail? {
    return filterIsInstance<DramaDetail>().lastOrNull()
}
