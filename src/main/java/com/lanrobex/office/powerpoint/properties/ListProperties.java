package com.lanrobex.office.powerpoint.properties;

/**
 * A text list style: the paragraph properties of each list level by key.
 */
public class ListProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;
}
