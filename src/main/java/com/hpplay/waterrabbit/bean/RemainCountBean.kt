package com.hpplay.waterrabbit.bean

/**
 * Remaining count, null until set.
 */
class RemainCountBean {
    var remainCount: Int? = null
}
