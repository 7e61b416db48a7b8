/*
 * Responds to the forbid check. onStop always pauses the mirror, while onStart resumes it only
 * when deskFragment reports that mirroring is active.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.common.util.CloudMirrorForbidCheckUtil
import com.hpplay.waterrabbit.helper.LelinkHelper

class MirrorForbidCallback(private val deskFragment: DeskFragment) :
    CloudMirrorForbidCheckUtil.CloudMirrorForbidListener {
    override fun onStart() {
        if (deskFragment.isMirroring) {
            LelinkHelper.instance.resumeMirror()
        }
    }

    override fun onStop() {
        LelinkHelper.instance.pauseMirror()
    }
}
