/*
 * Marks a property map as a table's; clone casts the superclass clone to TableProperties, so
 * callers need no cast.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * Properties of a table (ids 1000..1099).
 */
public class TableProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	@Override
	public TableProperties clone() throws CloneNotSupportedException {
		return (TableProperties) super.clone();
	}
}
