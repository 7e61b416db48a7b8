/*
 * Holds what the user picked for casting in one shared, lazily created INSTANCE: file entries,
 * image paths, share links, a web link, an edit-permission flag and a source type string. clean
 * resets it all so the object can be reused for the next selection.
 */
package com.hpplay.waterrabbit.control

import com.zenbetro.filepicker.model.EssFile
import com.hpplay.event.ShareLinkBean

class CastContentData {
    var sourceType: String ="0"
    private var webLink: String? = null
    var mEditPermission:Boolean? = false
    @JvmField
    var essFileList: ArrayList<EssFile>? = ArrayList()

    @JvmField
    var imagePaths: ArrayList<String?>? = ArrayList()

    @JvmField
    var wpsLinkList: ArrayList<ShareLinkBean?>? = ArrayList()

    /**
     * The lists are cleared in place rather than replaced, so any code holding a reference to them
     * also sees them empty.
     */
    fun clean() {
        essFileList?.clear()
        imagePaths?.clear()
        wpsLinkList?.clear()
        webLink = null
        mEditPermission = false
        sourceType = ""
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creates exactly one instance even on a concurrent first access; reads
         * and writes of its fields are not synchronized.
         */
        val INSTANCE: CastContentData by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CastContentData() }
        const val SOURCE_PHONE_DOC = "1"
        const val SOURCE_PHONE_PHOTO = "9"
        const val SOURCE_WX = "2"
        const val SOURCE_DINGDING = "3"
        const val SOURCE_QQ = "4"
        const val SOURCE_LARK = "5"
        const val SOURCE_WPS_PERSONAL = "6"
    }

    fun getWebLink(): String?{
        return webLink
    }

    fun setWebLink(webLink:String?){
        this.webLink = webLink
    }
}
