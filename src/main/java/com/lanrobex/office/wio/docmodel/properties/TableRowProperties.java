package com.lanrobex.office.wio.docmodel.properties;

/**
 * Properties of a table row (ids 1100..1199).
 */
public class TableRowProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * Boolean: the row repeats as a header on each page.
	 */
	public static final int RepeatHeader = 1105;

	@Override
	public TableRowProperties clone() throws CloneNotSupportedException {
		return (TableRowProperties) super.clone();
	}
}
