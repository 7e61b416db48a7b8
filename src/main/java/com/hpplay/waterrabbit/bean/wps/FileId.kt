/*
 * Pairs an open_id with a union_id; compared by identity, not data.
 */
package com.hpplay.waterrabbit.bean.wps

class FileId(
    var open_id: String,
    var union_id: String,
)
