/*
 * Pairs a total count with a list of CultureWallBeanListData records.
 */
package com.hpplay.waterrabbit.bean

data class CultureWallBean constructor(
    var total: Int,
    var records: ArrayList<CultureWallBeanListData>
)
