package com.hpplay.waterrabbit.http.wps

/**
 * The WPS open API's answers that WpsHelper reads: the editable share link of a file, and the
 * id of an uploaded file.
 */
data class WithEditTokenBean(
    var external_link_with_edit_token: String? = null,
)

data class UploadBean(
    var id: String? = null,
)
