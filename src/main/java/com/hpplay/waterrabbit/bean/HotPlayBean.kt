/*
 * Holds a total count plus a nullable, mutable list of ListData entries.
 */
package com.hpplay.waterrabbit.bean

import java.util.ArrayList

data class HotPlayBean(
    var totalNum:Int,
    var leboBillboardList: ArrayList<ListData>?,
)
