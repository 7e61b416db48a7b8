/*
 * HTTP callback for the photo URL lookup started from a list item click. A non-empty result opens
 * its first URL through toH5, titled with the clicked item held in the shared AtomicReference,
 * which is read only when the response arrives. An empty result or a failure shows the
 * open-failure toast.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.CultureWallBeanListData
import com.hpplay.waterrabbit.http.HttpCallBack

import java.util.concurrent.atomic.AtomicReference

class CultureWallActivityOnCreateOnItemClickClosure4x1(
    private val activity: CultureWallActivity,
    private val bean: AtomicReference<CultureWallBeanListData?>
) :
    HttpCallBack<List<String?>>() {
    override fun onSuccess(t: List<String?>?) {
        LePlayLog.i(activity.TAG, "getPhotoEtagUrl,success: $t")
        // A null list and an empty list both count as failure, so t[0] below always exists.
        if (t.isNullOrEmpty()) {
            ToastUtils.toastMessage(R.string.culture_wall_open_fail)
            return
        }
        // The reference must hold an item by now, because !! throws on null.
        activity.toH5(bean.get()!!.title, t[0])
    }

    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i(activity.TAG, "getPhotoEtagUrl,onFailure code:$code,msg:$msg")
        ToastUtils.toastMessage(R.string.culture_wall_open_fail)
    }
}
