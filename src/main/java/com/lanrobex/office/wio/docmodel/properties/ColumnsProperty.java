package com.lanrobex.office.wio.docmodel.properties;

import java.util.List;

/**
 * The columns of a section with unequal widths.
 */
public class ColumnsProperty extends ArrayProperty<ColumnElement> {

	private static final long serialVersionUID = 1L;

	public ColumnsProperty(List<ColumnElement> columns) {
		super(columns);
	}
}
