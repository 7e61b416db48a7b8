/*
 * The ways to obtain TVs: request the home list, wait for the active scan, or start a new scan.
 */
package com.rennevel.touping.voice

enum class TvSearchAction {
    REQUEST_HOME_DEVICE_LIST,
    WAIT_FOR_ACTIVE_SCAN,
    START_NEW_SCAN
}
