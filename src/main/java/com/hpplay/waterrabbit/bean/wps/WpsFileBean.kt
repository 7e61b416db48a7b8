/*
 * Wraps a mutable ArrayList of WpsFile entries under files.
 */
package com.hpplay.waterrabbit.bean.wps

data class WpsFileBean(
    var files:ArrayList<WpsFile>
)
