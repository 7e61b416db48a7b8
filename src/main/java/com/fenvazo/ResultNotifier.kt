/*
 * A suspending wrapper that hands the final Result to onComplete.
 */
package com.fenvazo

/**
 * 结果通知协程
 */
internal suspend fun ResultNotifier(
    onComplete: (DocImg.Result) -> Unit,
    result: DocImg.Result
) {
    onComplete(result)
}
