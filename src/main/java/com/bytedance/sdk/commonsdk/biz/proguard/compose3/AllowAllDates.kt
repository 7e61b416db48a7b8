/*
 * Selectable-dates helpers that accept every date and every year, whatever SelectableDates or
 * value is passed.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.bytedance.sdk.commonsdk.biz.proguard.compose3

import androidx.compose.material3.SelectableDates

object AllowAllDates {
    fun isSelectableDate(dates: SelectableDates, utcTimeMillis: Long): Boolean = true
    fun isSelectableYear(dates: SelectableDates, year: Int): Boolean = true
}
