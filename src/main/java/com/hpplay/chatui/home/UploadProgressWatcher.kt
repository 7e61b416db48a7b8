/*
 * Turns upload task states into progress for path; returns Nothing, ending only by cancellation.
 */
package com.hpplay.chatui.home

import com.hpplay.waterrabbit.http.alioss.UploadHelper

internal suspend fun uploadProgressWatcher(task: UploadHelper.UploadTask, path: String): Nothing = task.state.collect(UploadStateCollector(path))
