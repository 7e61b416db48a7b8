package com.lanrobex.office.powerpoint.properties;

/**
 * The properties of a table row (its height) by key.
 */
public class TableRowProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;
}
