package com.rennevel.tvinstaller.sdk

/** Identify depth preset. */
enum class IdentifyHint {
    QUICK,

    FULL
}
