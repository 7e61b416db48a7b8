package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.objects.ext.HorizontalAlignment;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;

/**
 * A group of like columns of a matrix (m:mc): how many, and how their elements align.
 */
public class MatrixColumn {

	private final IntProperty count;
	private final EnumProperty<HorizontalAlignment> columnJc;

	public MatrixColumn(IntProperty count, EnumProperty<HorizontalAlignment> columnJc) {
		this.count = count;
		this.columnJc = columnJc;
	}

	public IntProperty Count() {
		return count;
	}

	public EnumProperty<HorizontalAlignment> ColumnJc() {
		return columnJc;
	}
}
