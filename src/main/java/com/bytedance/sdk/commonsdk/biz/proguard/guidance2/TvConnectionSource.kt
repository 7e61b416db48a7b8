/*
 * Exposes three read-only properties, status, remote and connection, each a distinct type.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

interface TvConnectionSource {
    val status: UiAction
    val remote: ResultObservation
    val connection: GuideAction
}
