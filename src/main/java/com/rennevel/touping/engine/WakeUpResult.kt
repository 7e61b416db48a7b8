/*
 * The four wake-up outcomes: already running, success, no method, or failure.
 */
package com.rennevel.touping.engine

/** 唤起结果 */
enum class WakeUpResult {
    AlreadyRunning,
    Success,
    NoMethod,
    Failed,
}
