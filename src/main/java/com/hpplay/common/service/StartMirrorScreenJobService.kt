/*
 * Job that, when the shared isTimerOver flag is set, opens the casting page on the main thread and
 * clears the flag there.
 */
package com.hpplay.common.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Handler
import android.os.Looper
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog

/**
 * 计时结束后跳转到投屏界面的任务
 */
class StartMirrorScreenJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        LePlayLog.i(TAG, "onStartJob")
        if (!isTimerOver) {
            LePlayLog.i(TAG, "onStartJob: isTimerOver = false")
            return false
        }
        Handler(Looper.getMainLooper()).post {
            PageController.gotoCastingPage(isTimerOver = true)
            isTimerOver = false
            LePlayLog.i(TAG, "onStartJob: isTimerOver jump to object page")
        }
        // The flag is cleared only when the posted block runs, so a run that starts before then
        // still sees it set.
        jobFinished(params, true)
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    companion object {
        const val TAG = "StartMirrorScreenJobService"
        var isTimerOver = false
    }
}
