/*
 * Wraps a nullable, replaceable list of RowConfig entries.
 */
package com.hpplay.waterrabbit.bean.configui

data class UIConfigBean(
    var rowConfig: List<RowConfig>?,
)
