package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import android.os.Environment
import com.bytedance.sdk.commonsdk.biz.proguard.coroutines.Dispatchers
import com.bytedance.sdk.commonsdk.biz.proguard.coroutines.withContext
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.ScreenRecordBean
import java.io.File

/**
 * 录屏启动流程：检查剩余空间与存储目录，删除旧文件后开始录屏。
 */
suspend fun ScreenRecordManager.startRecordTask() {
    val freeSpace = withContext(Dispatchers.c()) {
        Environment.getExternalStorageDirectory().freeSpace
    }
    // 至少需要 50 MB 剩余空间
    if (freeSpace < 52428800L) {
        // Every early exit calls finishTransition first, like the failure handler below.
        finishTransition()
        showToast("存储空间不足")
        return
    }
    val context = Utils.getContext()
    val path = ScreenRecordUtil.getVideoFilePath(context)
    if (path.isEmpty()) {
        finishTransition()
        showToast("存储目录不可用")
        return
    }
    val file = File(path)
    val deleted = withContext(Dispatchers.c()) {
        // A missing file counts as success; otherwise the old file must be deleted, so recording
        // starts only after it is gone.
        !file.exists() || file.delete()
    }
    if (!deleted) {
        finishTransition()
        showToast("无法删除旧文件，请稍后再试")
        return
    }
    LePlayLog.i("ScreenRecord", "startRecord path=$path")
    val bean = ScreenRecordBean().apply { this.path = path }
    // Only exceptions thrown by the start call are caught; they end the transition and show a
    // toast.
    runCatching {
        LelinkSourceSDK.getInstance().startScreenRecord(bean, listener)
    }.onFailure {
        LePlayLog.w("ScreenRecord", "startScreenRecord fail: ${it.message}")
        finishTransition()
        showToast("启动录屏失败")
    }
}
