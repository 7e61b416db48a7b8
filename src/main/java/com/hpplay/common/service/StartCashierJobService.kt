/*
 * Job that ends without asking for another run while casting is active, and otherwise finishes at
 * once while asking the scheduler to run it again.
 */
package com.hpplay.common.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager

/**
 * 未在投屏时结束任务并请求重新调度
 */
class StartCashierJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        LePlayLog.i(TAG, "onStartJob")
        // Returning false here tells the scheduler the job is done, with no reschedule request.
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            return false
        }
        jobFinished(params, true)
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    companion object {
        private const val TAG = "StartCashierJobService"
    }
}
