/*
 * Response holding a drama, episode statuses and a feed list. getData is overridden to return the
 * feed list, and a null list from the base class becomes an empty list.
 */
package com.bytedance.sdk.djx.proguard.drama

import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.model.Drama
import com.bytedance.sdk.djx.model.DramaFeed
import com.bytedance.sdk.djx.net.api.BaseDjxRsp

class DramaRsp : BaseDjxRsp() {

    var episodeStatuses: List<DJXEpisodeStatus>? = null
    var drama: Drama? = null

    public override fun getData(): Any? {
        return getDramaFeeds()
    }

    fun getDramaFeeds(): List<DramaFeed> {
        return super.getData() as List<DramaFeed>? ?: emptyList()
    }

}
