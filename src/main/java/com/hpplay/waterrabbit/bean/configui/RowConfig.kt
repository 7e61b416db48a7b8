/*
 * Groups the ordered RowItem entries that make up one row.
 */
package com.hpplay.waterrabbit.bean.configui

class RowConfig(var rowInfo: List<RowItem>)
