/*
 * Copies six constructor values into mutable properties, and loadMore is false unless given.
 */
package com.hpplay.waterrabbit.bean

class VideoData(name: String, imageUrl: String, description: String, mediaId: String, msId: String, loadMore: Boolean = false) {
    var name :String
    var imageUrl: String
    var description :String
    var loadMore :Boolean
    var mediaId: String
    var msId:String

    /**
     * The properties have no initializers, so each must be assigned here or compilation fails.
     */
    init {
        this.loadMore = loadMore
        this.imageUrl = imageUrl
        this.description = description
        this.mediaId = mediaId
        this.msId = msId
        this.name = name
    }
}
