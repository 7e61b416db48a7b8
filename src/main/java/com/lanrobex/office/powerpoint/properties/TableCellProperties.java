package com.lanrobex.office.powerpoint.properties;

/**
 * The properties of a table cell by key (5xx: 504 its grid span, ...).
 */
public class TableCellProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;
}
