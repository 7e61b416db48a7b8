package com.hpplay.waterrabbit.bean

import java.io.Serializable

/**
 * A file of the meeting desk: as the room server lists it (fId, names, links, etag), and while
 * it uploads from this phone (id, type 1 started .. 4 failed, progressBean, the local path).
 * fileType is one of the codes of DeskFileExt (DOC_PDF .. SCREEN).
 */
open class DeskFileBean : Serializable {
    var id: String? = null
    var fileId: String? = null
    var fId: String? = null
    var type: Int = 0
    var fileType: String? = null
    var fileName: String? = null
    var originFileName: String? = null
    var fileUrl: String? = null
    var localUrl: String? = null
    var parseUrl: String? = null
    var etag: String? = null
    var fileMd5: String? = null
    var fileLength: Long = 0
    var createTime: String? = null
    var uid: String? = null
    var userName: String? = null
    var isFull: Boolean = false
    /** The edit permission the file is saved to the desk with. */
    var permissions: String? = null

    @Transient
    var progressBean: ProgressBean? = null
}
