/*
 * Returns the wrapped upload task's current isFinished flag whenever called.
 */
package com.hpplay.waterrabbit.http.alioss

internal class UploadTaskMd5Check(private val task: UploadHelper.UploadTask) : () -> Boolean {

    override fun invoke(): Boolean {
        return task.isFinished
    }

}
