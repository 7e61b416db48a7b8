/*
 * Holds one culture wall record's stored-file fields; title is the only nullable property, so
 * every other field needs a non-null value when built.
 */
package com.hpplay.waterrabbit.bean

class CultureWallBeanListData constructor(
    var bucket: String,
    var createBy: String,
    var createTime: String,
    var etag: String,
    var url: String,
    var thumbnailPicUrl: String,
    var id: Int,
    var originFileName: String,
    var ossFileName: String,
    var remark: String,
    var title: String?,
    var type: String,
    var updateBy: String,
    var updateTime: String
) {


}
