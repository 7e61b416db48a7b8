/*
 * Reacts to the mirror-forbid check. onStop pauses the fragment's mirroring, and onStart resumes
 * it there. While the fragment still reports mirroring, onStart also resumes it on the
 * LelinkHelper singleton.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.common.util.CloudMirrorForbidCheckUtil
import com.hpplay.waterrabbit.helper.LelinkHelper

class CastSpaceFragmentMeetingCallbackOnMirrorStartClosure1x1(private val fragment: CastSpaceFragment) :
    CloudMirrorForbidCheckUtil.CloudMirrorForbidListener {
    override fun onStop() {
        fragment.pauseMirror()
    }

    override fun onStart() {
        fragment.resumeMirror()
        if (fragment.isMirroring) {
            LelinkHelper.getInstance().resumeMirror()
        }
    }
}
