package com.lanrobex.office.powerpoint.properties;

/**
 * The properties of a table (its style and display flags) by key.
 */
public class TableProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;
}
