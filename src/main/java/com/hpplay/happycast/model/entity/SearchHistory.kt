/*
 * Pairs a nullable keyword with an epoch-millisecond time taken at construction.
 */
package com.hpplay.happycast.model.entity

data class SearchHistory(
    val keyword: String?,
    val timestamp: Long = System.currentTimeMillis()
)
