package com.lanrobex.office.powerpoint.properties;

/**
 * The properties of a span of characters by key (1xx: 101 its font, 104 its size, ...).
 */
public class SpanProperties extends ElementProperties {

	private static final long serialVersionUID = 1L;
}
