/*
 * Turns a list of picked photos into a call to DiscussTools.pickPhoto after flagging cast type 1.
 * It collects each entry's local path in order and maps local path to resource URL for entries
 * that have a URL. It stores that map in MediaCache, then opens the picker at the cast position
 * held in reCastInfo.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.mediacache.MediaCache
import com.hpplay.common.manager.PassMsgManager
import com.hpplay.common.manager.ReCastInfo
import com.hpplay.common.manager.ReCastPhotoInfo
import com.hpplay.waterrabbit.control.DiscussTools

internal class ReCastPhotoPickCallback(
    private val activity: Activity,
    private val reCastInfo: ReCastInfo
) : (ArrayList<ReCastPhotoInfo>) -> Unit {
    override operator fun invoke(mediaPaths: ArrayList<ReCastPhotoInfo>) {
        PassMsgManager.instance.notifyTvCastType(1)
        val pathsList: ArrayList<String> = arrayListOf()
        val pickList: HashMap<String, String> = hashMapOf()
        // A null path becomes "", so pathsList keeps one entry per photo. Two photos with null
        // paths share the key "" in pickList, and the later URL wins.
        for (entity in mediaPaths) {
            //local path
            val path: String = entity.path ?: ""
            pathsList.add(path)
            //res url
            val resUrl = entity.url
            if (!resUrl.isNullOrEmpty()){
                pickList[entity.path ?: ""] = resUrl
            }
        }
        // When no entry has a URL, this call does not write extras, so whatever MediaCache already
        // holds stays in place.
        if (pickList.isNotEmpty()) {
            MediaCache.getInstance().extras = pickList
        }
        DiscussTools.INSTANCE.pickPhoto(
            activity,
            true,
            pathsList,
            reCastInfo.castFilePosition,
            true,
            false,
            1,
            0,
        )
    }
}
